/*
 * Checks the Settings screen: its twelve preferences, the service started on launch, the dialog
 * shown at open, the PIN dialog and its limits, the PIN checkbox when that dialog is cancelled,
 * the entries that show a dialog before acting, the rate entry and the back-button dialog, and the
 * toAsterisks and appPromo helpers.
 */
package com.galdenix.keypad.lockscreen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static SharedPreferences prefs(Settings settings) {
		return PreferenceManager.getDefaultSharedPreferences(settings);
	}

	@Test
	public void opensWithPreferencesServiceAndPromoDialog() {
		Settings settings = App.launch();

		assertEquals(12, settings.getPreferenceScreen().getPreferenceCount());
		assertEquals(PinActivity.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
		AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
		// Positive closes the dialog and starts nothing, while negative, on a second launch, opens
		// the promoted game's store page.
		promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertFalse(promo.isShowing());
		assertNull(App.nextStartedActivity());

		// A new launch gives a fresh dialog for the other button.
		settings = App.launch();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.idle();
		assertEquals("market://details?id=com.galdenix.extreemetruck",
				App.nextStartedActivity().getDataString());
	}

	@Test
	public void pinDialogSavesFourDigitsOnly() {
		Settings settings = App.launch();
		App.click(settings, "pincodeTitle");
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.editText1Dialog);

		field.setText("12");
		dialog.findViewById(R.id.buttonOkDialog).performClick();
		// Two digits are refused with a toast, and nothing is stored.
		assertEquals("Please enter 4 digits", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs(settings).contains("pincode"));

		field.setText("123456");
		// The field keeps at most four characters, so 123456 is cut to 1234 before OK is pressed.
		assertEquals("1234", field.getText().toString());
		dialog.findViewById(R.id.buttonOkDialog).performClick();
		assertEquals("1234", prefs(settings).getString("pincode", ""));
		assertFalse(dialog.isShowing());
		// Saving a valid PIN also turns the PIN lock on.
		assertTrue(prefs(settings).getBoolean("pinLockEnabled", false));
	}

	@Test
	public void cancellingThePinDialogWithNoPinLeavesThePinLockOff() {
		Settings settings = App.launch();
		App.click(settings, "pinLockEnabled");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checking the box with no stored PIN opens the PIN dialog; cancelling it must leave the
		// box unchecked.
		dialog.findViewById(R.id.buttonCancelDialog).performClick();

		assertFalse(dialog.isShowing());
		assertFalse(((CheckBoxPreference) settings.findPreference("pinLockEnabled")).isChecked());
		// Default true makes this fail if the key is missing, so false must actually be stored.
		assertFalse(prefs(settings).getBoolean("pinLockEnabled", true));
	}

	@Test
	public void previewAndPromoEntriesShowAnInterstitial() {
		Settings settings = App.launch();
		for (String key : new String[] { "previewLockscreen", "promo_1", "promo_2" }) {
			Dialog promo = ShadowDialog.getLatestDialog();
			App.click(settings, key);
			// Each click must show a dialog other than the one showing before it.
			assertTrue(key, ShadowDialog.getLatestDialog() != promo && ShadowDialog.getLatestDialog().isShowing());
		}
		assertEquals(LockScreenActivity.class.getName(), App.nextStartedActivity().getComponent().getClassName());
		// Across the three clicks exactly one activity starts, and it is the lock screen.
		assertNull(App.nextStartedActivity());
	}

	@Test
	public void rateEntryAndBackLeadToTheMarketPage() {
		String page = "market://details?id=com.galdenix.keypad.lockscreen.free";
		Settings settings = App.launch();
		App.click(settings, "rateApp");
		assertEquals(page, App.nextStartedActivity().getDataString());

		settings.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals(page, App.nextStartedActivity().getDataString());
		assertFalse(settings.isFinishing());

		settings.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.idle();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void toAsterisksMasksThePinAndAppPromoOpensTheGame() {
		Settings settings = App.launch();
		assertEquals("", settings.toAsterisks(""));
		assertEquals("**", settings.toAsterisks("12"));
		assertEquals("****", settings.toAsterisks("1234"));
		// One asterisk per character up to four, so 123456 gives four.
		assertEquals("****", settings.toAsterisks("123456"));
		// toAsterisks also shows a toast; the last call's toast holds 1234, the first four
		// characters of its input.
		assertEquals("1234", ShadowToast.getTextOfLatestToast());

		settings.appPromo();
		Intent game = App.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, game.getAction());
		assertNotNull(game.getData());
		assertTrue(game.getDataString().endsWith("id=com.galdenix.extreemetruck"));
	}
}
