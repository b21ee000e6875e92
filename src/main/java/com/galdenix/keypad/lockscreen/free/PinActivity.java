/*
 * A service that, while it exists, watches for the screen turning on through a
 * LockBroadcastReceiver. The receiver is registered in onCreate and unregistered in onDestroy, and
 * onBind returns null, so the service is started rather than bound.
 */
package com.galdenix.keypad.lockscreen.free;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class PinActivity extends Service {

	LockBroadcastReceiver receiver = null;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new LockBroadcastReceiver();
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
