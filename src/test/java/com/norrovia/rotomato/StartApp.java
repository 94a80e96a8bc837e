/*
 * Launches MainActivity as a plain smoke run rather than a check: nothing is asserted, and the run
 * only fails if setup, drawing or writing the image throws.
 */
package com.norrovia.rotomato;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.norrovia.rotomato.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (mvn -q test -Dtest=StartApp): opens MainActivity, writes its
 * screen to target/screen.png and prints the page shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Running the queued main-looper work first lets posted setup finish before the screen is
		// measured and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a zero width or height would make
		// createBitmap throw, so layout must be done by now.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Names follow the pager's index order, history at 0, timer at 1 and tasks at 2, so the
		// current item picks its name.
		String[] pages = { "history", "timer", "tasks" };
		System.out.println("ROtomato shows the " + pages[MainActivity.viewPager.getCurrentItem()] + " page; screen in target/screen.png");
	}
}
