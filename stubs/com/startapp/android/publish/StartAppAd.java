/*
 * Stand-in for the StartApp ad SDK's ad, which is not rebuilt here: no ad
 * network is reached; showAd() shows a plain dialog in place of an
 * interstitial ad, the splash and the rest do nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public boolean showAd() {
		new AlertDialog.Builder(context).setMessage("Ad (stand-in)").show();
		return true;
	}

	public void loadAd() {
	}
}
