/*
 * On screen-on or boot, reads the "lookScreenEnabled" preference. When it is set, it turns off the
 * system keyguard, briefly holds a wake lock that switches the screen on, and starts
 * LockScreenActivity in a new task.
 */
package com.galdenix.keypad.lockscreen.free;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

public class LockBroadcastReceiver extends BroadcastReceiver {

	SharedPreferences sh = null;

	PowerManager.WakeLock wakeLock = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
				|| intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			sh = PreferenceManager.getDefaultSharedPreferences(context);

			Log.d("LOOL Activity", "I'm here Bro");

			boolean lockScreenEnabled = sh
					.getBoolean("lookScreenEnabled", false);

			// A missing key reads as false, so nothing happens until the setting has been stored
			// as true.
			if (lockScreenEnabled) {
				KeyguardManager.KeyguardLock keyguardLock = ((KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE))
						.newKeyguardLock("MyKeyguardLock");
				keyguardLock.disableKeyguard();
				// ACQUIRE_CAUSES_WAKEUP lights the screen when the lock is acquired, and
				// ON_AFTER_RELEASE keeps it lit a little after the release below.
				wakeLock = ((PowerManager) context
						.getSystemService(Context.POWER_SERVICE)).newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.FULL_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP
								| PowerManager.ON_AFTER_RELEASE,
						"MyWakeLock");
				wakeLock.acquire();
				Intent intent2 = new Intent(context, LockScreenActivity.class);
				// A receiver's context is not an Activity, so starting one from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
				wakeLock.release();
			}
		}
	}
}
