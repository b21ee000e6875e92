/*
 * Builds the app's preference screen from R.xml.begin, wires a click handler to each entry, and
 * drives the StartApp ad calls. Checking the "pinLockEnabled" box or tapping the pin entry opens
 * changePin, a dialog that saves a 4-character pin under "pincode" through the shared editor.
 * Other entries open LockScreenActivity, ThemesActivity or a Play Store page, and the promo
 * entries show an interstitial. Each onCreate also shows a promo dialog, and the back key is
 * intercepted by a rating dialog.
 */
package com.galdenix.keypad.lockscreen.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Settings extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	private PreferenceScreen prefScreen;
	Context context = this;
	SharedPreferences sh = null;
	SharedPreferences.Editor editor = null;
	/**
	 * Holds the running pin text that toAsterisks builds up across calls. It starts empty and is
	 * reset whenever toAsterisks gets an empty string.
	 */
	private String pincodeString = "";
	private Preference promo1, previewLockscreen, lockscreenPinPref,
			wallpaperActivity, rateAppPref, promo2;
	private CheckBoxPreference checkBoxLock;
	/**
	 * Created in onCreate; onResume and onPause forward to it, and showStartAppInterstitials
	 * reuses it for every interstitial.
	 */
	private StartAppAd startAppAd;

	private final String DEV_HASH = "YOUR_DEV_HASH";
	private final String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
	private static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.begin);

		startService(new Intent(context, PinActivity.class));
		prefScreen = getPreferenceScreen();
		sh = PreferenceManager.getDefaultSharedPreferences(context);
		editor = sh.edit();

		promo1 = prefScreen.findPreference("promo_1");
		previewLockscreen = prefScreen
				.findPreference("previewLockscreen");
		lockscreenPinPref = prefScreen
				.findPreference("pincodeTitle");
		wallpaperActivity = prefScreen
				.findPreference("wallPaperActivity");
		rateAppPref = prefScreen.findPreference("rateApp");
		promo2 = prefScreen.findPreference("promo_2");
		checkBoxLock = (CheckBoxPreference) prefScreen
				.findPreference("pinLockEnabled");
		// Only the checkbox gets this listener, so onPreferenceChange only has to test for it.
		checkBoxLock.setOnPreferenceChangeListener(this);
		// The SDK is initialised before the ad object is created and the splash is shown.
		StartAppSDK.init(this, STARTAPP_DEV_ID, STARTAPP_APP_ID);
		startAppAd = new StartAppAd(this);
		StartAppAd.showSplash(this, savedInstanceState);
		// Runs on every onCreate, so the promo dialog appears each time the activity is created.
		showAppPromoDialogNew();

		previewLockscreen
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent intent2 = new Intent(context,
								LockScreenActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
						showStartAppInterstitials();
						// Returning false from these click listeners marks the click as not
						// handled, so the preference's default click handling still runs
						// afterwards.
						return false;
					}
				});

		wallpaperActivity
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						startActivity(new Intent(getApplicationContext(),
								ThemesActivity.class));
						return false;
					}
				});

		lockscreenPinPref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Calling setChecked from code does not call onPreferenceChange, so
						// changePin opens only once here. The box stays checked if the dialog is
						// cancelled while it still holds text.
						checkBoxLock.setChecked(true);
						changePin();
						return false;
					}
				});

		promo1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				showStartAppInterstitials();
				return false;
			}
		});

		rateAppPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final String PACKAGE_NAME_GALDENIX = "com.galdenix.keypad.lockscreen.free";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="
						+ PACKAGE_NAME_GALDENIX));
				startActivity(intent);
				return false;
			}
		});

		promo2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				showStartAppInterstitials();
				return false;
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) {
		// The method returns true only for the checkbox, which lets its new value be saved. Any
		// other preference is rejected.
		boolean update = false;

		if (pref == checkBoxLock) {
			boolean checked = (Boolean) newValue;
			if (checked == true) {
				// Only checking opens the dialog. Unchecking saves false and leaves the stored
				// "pincode" as it was.
				changePin();
			}
			update = true;
		}
		return update;
	}

	/**
	 * Reuses the dialog, editText and button fields declared below, replacing them on each call.
	 * The listeners read those fields when they run, not when they are attached.
	 */
	public void changePin() {
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.restlockedit);
		okButton = (Button) dialog.findViewById(R.id.buttonOkDialog);
		cancelButton = (Button) dialog.findViewById(R.id.buttonCancelDialog);
		editText = (EditText) dialog.findViewById(R.id.editText1Dialog);
		dialog.setTitle("Change pin");
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Pre-filled with the saved pin, or left empty when none exists.
		editText.setText(sh.getString("pincode", ""));
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// keep the pin at most 4 characters long
				if (editText.getText().length() > 4) {
					// The setText call fires afterTextChanged again, but the length is then 4, so
					// the recursion stops. For example, "12345" becomes "1234".
					editText.setText(editText.getText().toString()
							.substring(0, 4));
				}
			}

		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String got = editText.getText().toString();
				// The watcher caps the text at 4 characters, so the else branch runs only for
				// exactly 4. The characters themselves are not checked here.
				if (got.length() < 4) {
					Toast.makeText(context, "Please enter 4 digits",
							Toast.LENGTH_LONG).show();
				} else {
					editor.putString("pincode", got);
					// commit writes synchronously, so the pin is stored before the dialog closes.
					editor.commit();
					dialog.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String got = editText.getText().toString();
				// Cancelling with an empty field unchecks the box, which undoes the check that
				// opened the dialog. With text present, both the box and the stored pin stay
				// unchanged.
				if (got.length() == 0) {
					checkBoxLock.setChecked(false);
				}
			}
		});

		dialog.show();
	}

	Dialog dialog = null;
	EditText editText = null;
	Button okButton = null;
	Button cancelButton = null;

	/**
	 * Returns one asterisk per character, up to 4, and updates pincodeString. For example, calls
	 * with "1", "12" and "123" append the last character each time, giving "1", "12" and "123".
	 * "12345" sets it to "1234" and returns "****", while "" resets it and returns "".
	 */
	public String toAsterisks(String pass) {
		String asterisks = "";
		if (pass.length() < 4) {
			if (pass.length() == 0) {
				pincodeString = pass;
			} else {
				pincodeString = pincodeString
						+ pass.charAt(pass.length() - 1);
			}

		} else {
			pincodeString = pass.substring(0, 4);
		}

		if (pass.length() == 0) {
			asterisks = "";
		} else if (pass.length() > 4) {
			asterisks = "****";
		} else {
			for (int i = 0; i < pass.length(); i++) {
				asterisks = asterisks + "*";
			}
		}
		Toast.makeText(context, pincodeString, Toast.LENGTH_SHORT).show();
		return asterisks;
	}

	@Override
	public void onBackPressed() {
		// Without a super call, the back key never closes the screen directly. Only the dialog's
		// "No" button finishes the activity.
		showRateAppDialog();
	}

	private void showRateAppDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Rate Us")
				.setMessage(
						"Thanks for using our app. Do you like our app and want to give us a good rating on google play?")
				.setPositiveButton("Yeah;-)",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Opens the store page and leaves this activity running.
								rateApp();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Settings.this.finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void rateApp() {
		Intent intent1 = new Intent(Intent.ACTION_VIEW);
		intent1.setData(Uri
				.parse("market://details?id=com.galdenix.keypad.lockscreen.free"));
		startActivity(intent1);
	}

	private void showStartAppInterstitials() {
		// Shows the interstitial that is already loaded, then loads the next one for the following
		// call.
		startAppAd.showAd();
		startAppAd.loadAd();
	}

	private void showAppPromoDialogNew() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// The positive button is labelled "No" and only dismisses. The negative button,
				// labelled "Yes", opens the store page.
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					break;

				case DialogInterface.BUTTON_NEGATIVE:

					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.setData(Uri
							.parse("market://details?id=com.galdenix.extreemetruck"));
					startActivity(intent1);

					break;
				}
			}
		};

		AlertDialog.Builder customBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, android.R.style.Theme_Dialog));
		customBuilder.setTitle("MONSTER TRUCK DRIVER");
		customBuilder.setIcon(R.drawable.truck);
		customBuilder
				.setMessage(
						"Check out this addictive 3D monster truck driver with unlimited levels.Download now!! Its FREE!")
				.setPositiveButton("No", dialogClickListener)
				.setNegativeButton("Yes", dialogClickListener);

		AlertDialog dialog = customBuilder.create();
		dialog.show();

		// getButton is called after show, because AlertDialog creates its buttons when it is
		// shown.
		Button b = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

		// setBackground only exists from API 16 onward, so older versions fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			b.setBackground(getResources().getDrawable(R.drawable.custom_button));
		} else {
			b.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custom_button));
		}
	}

	/**
	 * Opens the same game's store page through an https link and shows a toast about it.
	 */
	public void appPromo() {
		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://market.android.com/details?id=com.galdenix.extreemetruck"));
		startActivity(i);

		Toast.makeText(getApplicationContext(),"Most addictive truck driving game. Download now!!",Toast.LENGTH_LONG).show();
	}

}
