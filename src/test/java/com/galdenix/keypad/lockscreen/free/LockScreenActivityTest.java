/*
 * Exercises the lock screen opened from the Settings preview: clock, date and battery display, the
 * settings that change them, slide and PIN unlocking, the control-centre toggles in the sliding
 * drawer, lifecycle handling of battery, camera and phone listener, and the brightness, launcher
 * and camera buttons. Each test opens the screen through App, after writing any needed preferences
 * with edit(). Clock texts are matched against readings taken before and after opening, so
 * crossing a minute in between does not fail a test.
 */
package com.galdenix.keypad.lockscreen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void runBackgroundTasksAtOnce() {
		// Runs AsyncTask work on the calling thread at execute, so background results are in place
		// before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private SharedPreferences.Editor edit() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	private static int imageOf(LockScreenActivity lock, int id) {
		// Yields the resource id the view's drawable was created from, so images are compared by
		// id.
		return shadowOf(((ImageView) lock.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(LockScreenActivity lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	private static String now(String pattern) {
		// Formats the current moment in the default time zone and locale, which is what the
		// screen's texts are checked against.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	@Test
	public void showsTwelveHourTimeDateBatteryAndPromo() {
		String before = now("hh:mm");
		LockScreenActivity lock = App.openLockScreen();
		// Either reading may match: if before is 09:59 and the screen was filled after the minute
		// turned, it shows 10:00, which equals the second reading.
		assertTrue(Arrays.asList(before, now("hh:mm")).contains(text(lock, R.id.textView1)));
		// Pattern a is the am/pm marker, which sits in its own view in twelve-hour mode.
		assertEquals(now("a"), text(lock, R.id.textView2));
		// Five pattern letters give full day and month names, followed by a two-digit day.
		assertEquals(now("EEEEE, MMMMM dd"), text(lock, R.id.textView3));
		assertEquals(View.GONE, lock.findViewById(R.id.customNotifications).getVisibility());
		assertEquals("Yes", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		lock.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		// Power-connected switches the charge icon to battery_charge_on, and power-disconnected
		// switches it back.
		lock.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		App.idle();
		assertEquals("57%", text(lock, R.id.textViewPerChat));
		assertEquals(57, ((ProgressBar) lock.findViewById(R.id.progressBarBat)).getProgress());
		assertEquals(R.drawable.battery_charge_on, imageOf(lock, R.id.imageView1Chat));
		lock.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		App.idle();
		assertEquals(R.drawable.battery_charge, imageOf(lock, R.id.imageView1Chat));

		ShadowDialog.getLatestDialog().dismiss();
		// After the dialog is dismissed, Back leaves a dialog showing and does not finish, so Back
		// cannot close the lock screen.
		lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(lock.isFinishing());
	}

	@Test
	public void clockFollowsTheTimeWhileShown() {
		// The default zone is saved so the finally block restores it for later tests.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"));
			LockScreenActivity lock = App.openLockScreen();
			// Going from -03:30 to +05:30 shifts local time by nine hours, so the clock only
			// matches if the time-tick broadcast made the screen reformat it.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
			String before = now("hh:mm");
			lock.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			App.idle();
			assertTrue(Arrays.asList(before, now("hh:mm")).contains(text(lock, R.id.textView1)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void settingsChooseTwentyFourHoursAndTheStatusBar() {
		Settings settings = App.launch();
		App.click(settings, "dateFormat");
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Position 1 in the format choice list is the twenty-four-hour option, as the HH:mm check
		// below shows.
		choices.performItemClick(null, 1, 1);
		App.idle();
		App.click(settings, "notificationsBarEnabled");

		String before = now("HH:mm");
		LockScreenActivity lock = App.openLockScreen();
		assertTrue(Arrays.asList(before, now("HH:mm")).contains(text(lock, R.id.textView1)));
		// In twenty-four-hour mode the am/pm view is hidden.
		assertEquals(View.GONE, lock.findViewById(R.id.textView2).getVisibility());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.customNotifications).getVisibility());
	}

	@Test
	public void slideUnlocksWithoutPinWithSoundAndVibration() {
		edit().putBoolean("lockSound", true).putBoolean("vibrate", true).commit();
		MediaPlayer[] played = new MediaPlayer[1];
		// Each data source reports a 200 ms duration with no preparation delay, so the shadow
		// player can prepare and play at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Keeps the player the screen creates, so its playing state can be checked after
		// unlocking.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
		LockScreenActivity lock = App.openLockScreen();

		// With no PIN lock, a swipe toward the left page unlocks.
		App.swipe(lock.findViewById(R.id.pagerID), true);
		assertTrue(lock.isFinishing());
		assertTrue(played[0].isPlaying());
		assertTrue(shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void pinKeypadHoldsThePagerUntilCancel() {
		edit().putBoolean("pinLockEnabled", true).putString("pincode", "2580").commit();
		LockScreenActivity lock = App.openLockScreen();
		CustomViewPager pager = lock.findViewById(R.id.pagerID);

		// With the PIN lock on, swipes in both directions leave the pager on page 0.
		App.swipe(pager, true);
		assertEquals(0, pager.getCurrentItem());
		App.swipe(pager, false);
		assertEquals(0, pager.getCurrentItem());
		assertFalse(lock.isFinishing());

		// Clicking this view moves the pager to page 1, and after that a swipe brings it back to
		// page 0.
		lock.findViewById(R.id.textView1Cav).performClick();
		App.idle();
		assertEquals(1, pager.getCurrentItem());
		App.swipe(pager, true);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void pinKeypadRejectsAWrongPinAndUnlocksWithTheRightOne() {
		edit().putBoolean("pinLockEnabled", true).putString("pincode", "2580").commit();
		LockScreenActivity lock = App.openLockScreen();
		App.swipe(lock.findViewById(R.id.pagerID), true);
		// Only right matches the stored 2580, and it ends with the zero button.
		int[] wrong = { R.id.Button001, R.id.Button002, R.id.Button003 , R.id.Button004 };
		int[] right = { R.id.Button002, R.id.Button005, R.id.Button008, R.id.Button0000 };

		for (int id : wrong) {
			lock.findViewById(id).performClick();
		}
		assertEquals("Wrong pin!", ShadowToast.getTextOfLatestToast());
		// A rejected entry turns the first PIN dot back off and vibrates.
		assertEquals(R.drawable.pin_step_off, imageOf(lock, R.id.ImageViewSo1));
		assertTrue(shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertFalse(lock.isFinishing());

		for (int id : right) {
			lock.findViewById(id).performClick();
		}
		assertTrue(lock.isFinishing());
	}

	@Test
	public void controlCentreTogglesSwitchTheirSettings() {
		// Reports a camera flash so the flash toggle has hardware to switch.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		LockScreenActivity lock = App.openLockScreen();
		SlidingDrawer drawer = lock.findViewById(R.id.slidingDrawer1);
		drawer.open();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Starting states are read first, so each toggle can be checked as inverting its own
		// state.
		boolean wifiWas = wifi.isWifiEnabled();
		boolean bluetoothWas = BluetoothAdapter.getDefaultAdapter().isEnabled();
		boolean silentWas = audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;

		for (int id : new int[] { R.id.imageViewwifi, R.id.imageViewblutooth, R.id.imageViewSol,
				R.id.imageViewair, R.id.ImageView003 }) {
			lock.findViewById(id).performClick();
		}
		App.idle();
		assertEquals(!wifiWas, wifi.isWifiEnabled());
		assertEquals(!bluetoothWas, BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(!silentWas, audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
		// Airplane mode is checked for 1 rather than for an inversion, so it is expected to start
		// off.
		assertEquals(1, android.provider.Settings.System.getInt(app.getContentResolver(),
				android.provider.Settings.System.AIRPLANE_MODE_ON, 0));
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, lock.cam.getParameters().getFlashMode());
		// Each icon shows the new state: e.g. wifi on before the click means the off drawable
		// after.
		assertEquals(wifiWas ? R.drawable.wifi_btn_off : R.drawable.wifi_btn_on, imageOf(lock, R.id.imageViewwifi));
		assertEquals(bluetoothWas ? R.drawable.bt_btn_off : R.drawable.bt_btn_on, imageOf(lock, R.id.imageViewblutooth));
		assertEquals(silentWas ? R.drawable.silent_btn_off : R.drawable.silent_btn_on, imageOf(lock, R.id.imageViewSol));
		assertEquals(R.drawable.air_btn_on, imageOf(lock, R.id.imageViewair));
		assertEquals(R.drawable.flash_btn_on, imageOf(lock, R.id.ImageView003));
	}

	@Test
	public void pausingAndResumingKeepBatteryCameraFlashAndOnePhoneListener() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// The controller is kept so the test can drive pause, stop, resume and destroy.
		ActivityController<LockScreenActivity> controller = App.previewController(App.launch());
		LockScreenActivity lock = controller.get();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// The listener registered on open is kept to check that resuming does not register
		// another.
		PhoneStateListener listener = phone.getListener();

		// After a full pause-to-resume cycle the battery text still updates, so the battery
		// receiver is live again.
		controller.pause().stop().start().resume();
		lock.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		App.idle();
		assertEquals("42%", text(lock, R.id.textViewPerChat));
		Camera camera = lock.cam;
		controller.pause();
		// Pausing releases the camera held in cam.
		assertTrue(shadowOf(camera).isReleased());

		controller.resume();
		((SlidingDrawer) lock.findViewById(R.id.slidingDrawer1)).open();
		lock.findViewById(R.id.ImageView003).performClick();
		App.idle();
		// After resuming, the flash toggle works again, so a camera is opened anew.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, lock.cam.getParameters().getFlashMode());
		assertSame(listener, phone.getListener());
		controller.pause().stop().destroy();
		// Destroying registers the phone listener with LISTEN_NONE, so it stops receiving
		// phone-state events.
		assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
	}

	private static IntentFilter launcherFilter() {
		// ACTION_MAIN plus CATEGORY_LAUNCHER is what the package manager looks for when resolving
		// a launch intent.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return filter;
	}

	@Test
	public void brightnessLaunchersAndCameraButtons() {
		LockScreenActivity lock = App.openLockScreen();
		((SeekBar) lock.findViewById(R.id.seekBar1)).setProgress(30);
		// Seek bar progress 30 becomes window brightness 0.3.
		assertEquals(0.3f, lock.getWindow().getAttributes().screenBrightness, 0.001f);

		lock.findViewById(R.id.ImageView04).performClick();
		// With no calculator installed, the button shows a toast.
		assertEquals("App Not Found", ShadowToast.getTextOfLatestToast());
		// Resetting makes the next check see only the second button's toast.
		ShadowToast.reset();
		lock.findViewById(R.id.ImageView002).performClick();
		assertEquals("App Not Found", ShadowToast.getTextOfLatestToast());

		ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(calculator);
		// Registering a calculator activity with a launcher filter lets the same button start it.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(calculator, launcherFilter());
		lock.findViewById(R.id.ImageView04).performClick();
		assertEquals(calculator, shadowOf(lock).getNextStartedActivity().getComponent());

		// Both camera buttons start an image-capture activity for a result.
		for (int id : new int[] { R.id.handleCamImage, R.id.ImageView001 }) {
			lock.findViewById(id).performClick();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(lock).getNextStartedActivityForResult().intent.getAction());
		}
	}
}
