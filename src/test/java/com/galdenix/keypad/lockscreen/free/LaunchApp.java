/*
 * Runs the app end to end and prints what a user would see: the title of each Settings row, then,
 * after opening the preview and broadcasting a battery level of 80, the lock screen's time, am/pm,
 * date and battery texts.
 */
package com.galdenix.keypad.lockscreen.free;

import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric, its host here (the README's start command); not a test. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() {
		Settings settings = App.launch();
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("Settings: " + ((Preference) list.getItemAtPosition(i)).getTitle());
		}
		LockScreenActivity lock = App.preview(settings);
		// idle lets the lock screen's battery receiver handle the broadcast before the texts are
		// read.
		lock.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
		App.idle();
		for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textViewPerChat }) {
			System.out.println("Lock screen: " + ((TextView) lock.findViewById(id)).getText());
		}
	}
}
