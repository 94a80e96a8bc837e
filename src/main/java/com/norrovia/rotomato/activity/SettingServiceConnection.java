/*
 * Service connection held by the settings screen. Both its connect and disconnect callbacks are
 * empty, so binding with it keeps no reference to the returned binder.
 */
package com.norrovia.rotomato.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SettingServiceConnection implements ServiceConnection{

	final SystemSettingActivity activity;
	
	SettingServiceConnection(SystemSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		//noThing
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		//noThing
		
	}

}
