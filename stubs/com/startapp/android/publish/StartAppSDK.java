// Stand-in for StartApp's StartAppSDK: no ad network is reachable here, so init does nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	/**
	 * Ignores its arguments; the SDK's init sets it up with appId.
	 */
	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
