/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it only lets
 * the app's calls run. No ad network is reached.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String devId, String appId) {
	}
}
