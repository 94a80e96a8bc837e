/*
 * Starts the service through Robolectric's controller, checks that its player plays in a loop,
 * then destroys the service and checks that the player's shadow reached End.
 */
package com.norrovia.rotomato.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The background music. */
@RunWith(RobolectricTestRunner.class)
public class YypServiceTest {

	@Test
	public void musicLoopsWhileTheServiceLivesAndIsReleasedAfter() {
		// Any source gets a 2000 ms duration and no preparation delay, so the shadow player can be
		// playing right after the start command.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(2000, 0));

		ServiceController<YypService> service = Robolectric.buildService(YypService.class).create().startCommand(0, 1);
		MediaPlayer player = service.get().player;
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());

		service.destroy();
		// A player reaches End after release(), so destroying the service must release it.
		assertEquals(State.END, shadowOf(player).getState());
	}
}
