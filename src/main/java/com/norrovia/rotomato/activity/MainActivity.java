/*
 * Hosts the app's three swipeable pages (history, timer and tasks) in a JazzyViewPager, with tab
 * images and a sliding cursor above them. onCreate first copies the stored settings into
 * TimerFragment's static fields. It then builds the cursor, the tabs and the pager, and exits at
 * once if it was started with the "Exit me" extra. The options menu opens the secondary screens
 * without finishing this one. The back key ends the app through exitApp without asking.
 */
package com.norrovia.rotomato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.adapter.TabPagerAdapter;
import com.norrovia.rotomato.service.YypService;
import com.norrovia.rotomato.utils.JazzyViewPager;
import com.norrovia.rotomato.utils.TransitionEffect;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MainActivity extends android.support.v4.app.FragmentActivity {


	ImageView cursor;
	private ImageView historyTag, timerTag, taskTag;

	/**
	 * Width in pixels of the tab background bitmap, and the left inset that centres it inside one
	 * tab; both are set by initCursor.
	 */
	int cursorWidth;
	int cursorOffset = 0;
	int pageIndex = 0;


	private void initViewPager(TransitionEffect effect) {
		viewPager = (JazzyViewPager) findViewById(R.id.vPager);
		viewPager.setTransitionEffect(effect);
		
		//vPager宽度与屏幕一致，高度为屏幕高度减241
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080x1920 screen gives a 1080 by 1679 pager. The 241 is a fixed pixel count
		// and is not scaled by density.
		RelativeLayout.LayoutParams pages = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels-241);
		viewPager.setLayoutParams(pages);
		
		// List order fixes the page indexes: 0 is history, 1 is timer and 2 is tasks. initTabs
		// hands these same indexes to the tab listeners.
		fragments = new ArrayList();
		HistoryFragment history = HistoryFragment.newInstance();
		TimerFragment timer = TimerFragment.newInstance();
		TaskFragment task = TaskFragment.newInstance();

		fragments.add(history);
		fragments.add(timer);
		fragments.add(task);

		viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// The app opens on the timer page rather than the first page.
		viewPager.setCurrentItem(1);
	}

	private void loadSettings() {
		SharedPreferences pref = getSharedPreferences("sys_info",
				MODE_PRIVATE);

		// Settings are stored as the strings "1" and "0". A missing keepScreen counts as off and a
		// missing OnSound counts as on.
		if ("1".equals(pref.getString("keepScreen", "0"))) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// soundOn is only ever cleared here; a stored "1" leaves its current value untouched.
		if ("0".equals(pref.getString("OnSound", "1"))) {
			TimerFragment.soundOn = false;
		}

		TimerFragment.timerMinutes = pref.getInt("timerMins", 25);
	}

	private void initTabs() {
		historyTag = (ImageView) findViewById(R.id.history_tag);
		timerTag = (ImageView) findViewById(R.id.timer_tag);
		taskTag = (ImageView) findViewById(R.id.task_tag);

		historyTag.setOnClickListener(new TabClickListener(this, 0));
		timerTag.setOnClickListener(new TabClickListener(this, 1));
		taskTag.setOnClickListener(new TabClickListener(this, 2));
	}

	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		Bitmap bmpTab1 = BitmapFactory.decodeResource(getResources(),R.drawable.tabbg);
		cursorWidth = bmpTab1.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the bitmap inside one third of the screen. For a 1080 pixel wide screen and a
		// 200 pixel bitmap: (360 - 200) / 2 = 80. A bitmap wider than a third gives a negative
		// offset.
		cursorOffset = (dm.widthPixels / 3 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips the confirmation dialog and exits the whole app at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showExitDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("退出ROtomato")
				.setMessage("确定退出程序？")
				.setPositiveButton("确定", new ConfirmDialogListener(this))
				.setNegativeButton("取消", new NoOpDialogListener(this))
				.create().show();
	}

	public void exitApp() {
		// Stops the music service, then ends this app's own process.
		this.stopService(new Intent(this, YypService.class));
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before initViewPager creates the fragments, so TimerFragment's static settings are
		// already in place when they are built.
		loadSettings();

		setContentView(R.layout.activity_main);

		initCursor();
		initTabs();
		initViewPager(TransitionEffect.Tablet);
		
		ImageButton openMenuBtn = (ImageButton) findViewById(R.id.btnSetting);

		openMenuBtn.setOnClickListener(new OpenMenuListener(this));
		
		//退出程序
		boolean exit = this.getIntent().getBooleanExtra("Exit me", false);
		
		// The extra is set by returnToMain in the secondary screens. The full setup above still
		// runs before exiting.
		if (exit) {
			exitApp();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);

		return true;
	}

	/**
	 * Unlike the secondary screens, this menu does not finish MainActivity, so it stays beneath
	 * the screen it opens.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = true;
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.aboutTomato:
			intent.setClass(MainActivity.this, AboutTomatoActivity.class);
			startActivity(intent);
			break;
		case R.id.systemSetting:
			intent.setClass(MainActivity.this, SystemSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutMe:
			intent.setClass(MainActivity.this, AboutMeActivity.class);
			startActivity(intent);
			break;
		case R.id.exit:
			showExitDialog(this);
			break;
		default:
			ok = false;
		}
		return ok;
	}

	@Override
	protected void onDestroy() {
		Log.i("onDestroy", "onDestroy");
		super.onDestroy();
	}

	/**
	 * Static, so it refers to the pager of the most recently created MainActivity.
	 */
	public static JazzyViewPager viewPager; // 3个子页面的水平viewpager
	private ArrayList fragments; // 3个子页面
}
