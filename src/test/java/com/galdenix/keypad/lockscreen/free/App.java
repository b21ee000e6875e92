/*
 * Test helpers that drive the app as a user would. launch starts Settings from the package's
 * launcher intent, and click finds a preference's row in the Settings list and clicks it.
 * previewController clicks the preview entry and builds LockScreenActivity from the intent that
 * click started. swipe feeds the pager a drag made of synthetic touch events. click and swipe end
 * with idle, which runs queued main-looper work so posted results are visible.
 */
package com.galdenix.keypad.lockscreen.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Uses the app as a person would: from its launcher entry, by clicks and swipes. */
final class App {

	static Settings launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galdenix.keypad.lockscreen.free");
		// setup takes the activity through create, start, postCreate, resume and visible, so the
		// returned Settings is on screen.
		return Robolectric.buildActivity(Settings.class, launcher).setup().get();
	}

	static void click(Settings settings, String key) {
		ListView list = settings.getListView();
		Preference preference = settings.findPreference(key);
		for (int i = 0; i < list.getCount(); i++) {
			// Compares by identity and clicks by list position, so the list's own item-click path
			// runs just as a tap would.
			if (list.getItemAtPosition(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
	}

	static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static LockScreenActivity openLockScreen() {
		return preview(launch());
	}

	static LockScreenActivity preview(Settings settings) {
		return previewController(settings).get();
	}

	static ActivityController<LockScreenActivity> previewController(Settings settings) {
		click(settings, "previewLockscreen");
		// Pops the intent the preview click recorded, which is the oldest start not yet read.
		return Robolectric.buildActivity(LockScreenActivity.class, nextStartedActivity()).setup();
	}

	static void swipe(View pager, boolean toLeftPage) {
		// Starts 20 px inside one edge and ends 20 px inside the other; a left-page swipe drags
		// rightward, e.g. on a 480 px pager from x=20 to x=460.
		float from = toLeftPage ? 20 : pager.getWidth() - 20;
		float to = toLeftPage ? pager.getWidth() - 20 : 20;
		float y = pager.getHeight() / 10f;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// Ten moves 10 ms apart, each one tenth further along; on that pager, move 5 lands at 20 +
		// 440*5/10 = 240.
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 10, y, 0));
		}
		// Lifts at t+110, 10 ms after the last move at t+100, so the gesture has a steady speed.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
