/*
 * A ServiceConnection whose callbacks ignore connect and disconnect events. Binding only needs an
 * object to pass to bindService and unbindService.
 */
package com.norrovia.rotomato.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TimerServiceConnection implements ServiceConnection {

	final TimerFragment timer;
	
	TimerServiceConnection(TimerFragment timer) {
		this.timer = timer;
	}
	
	@Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

	@Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
