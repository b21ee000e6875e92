/*
 * Checks that, with the PinActivity service running, screen-on and boot broadcasts start
 * LockScreenActivity only after the lock-screen setting is switched on. Each broadcast holds a
 * wake lock exactly once and releases it, and after the service is destroyed, screen-on starts
 * nothing.
 */
package com.galdenix.keypad.lockscreen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LockBroadcastReceiverTest {

	@Test
	public void screenOnAndBootShowTheLockScreenOnlyWhenItIsOn() {
		Settings settings = App.launch();
		// Launching Settings records a service start. Robolectric does not run it by itself, so
		// the test builds the service from that intent and drives create and startCommand.
		ServiceController<PinActivity> service = Robolectric.buildService(PinActivity.class,
				shadowOf(settings).getNextStartedService()).create().startCommand(0, 1);

		settings.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		App.idle();
		assertNull(App.nextStartedActivity());

		App.click(settings, "lookScreenEnabled");
		for (String action : new String[] { Intent.ACTION_SCREEN_ON, Intent.ACTION_BOOT_COMPLETED }) {
			// Clearing wake locks first makes getLatestWakeLock refer to the one taken for this
			// broadcast.
			ShadowPowerManager.clearWakeLocks();
			settings.sendBroadcast(new Intent(action));
			App.idle();
			assertEquals(action, LockScreenActivity.class.getName(),
					App.nextStartedActivity().getComponent().getClassName());
			assertEquals(action, 1, shadowOf(ShadowPowerManager.getLatestWakeLock()).getTimesHeld());
			assertFalse(action, ShadowPowerManager.getLatestWakeLock().isHeld());
			// Exactly one activity start per broadcast; a second start would show up here.
			assertNull(action, App.nextStartedActivity());
		}

		// onDestroy unregisters the screen-on receiver, so the broadcast below reaches nothing.
		service.destroy();
		settings.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		App.idle();
		assertNull(App.nextStartedActivity());
	}
}
