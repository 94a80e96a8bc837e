package com.norrovia.rotomato.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.norrovia.rotomato.R;

/**
 * Background music: loops from the moment the service is created (started or bound) until it is
 * destroyed.
 */
public class YypService extends Service {

	MediaPlayer player;

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, R.raw.bg_music);
		player.setLooping(true);
		player.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding also creates the service, so a bind alone starts the music.
		return new Binder();
	}

	@Override
	public void onDestroy() {
		// The player is stopped before it is released and is not used afterwards.
		player.stop();
		player.release();
		super.onDestroy();
	}
}
