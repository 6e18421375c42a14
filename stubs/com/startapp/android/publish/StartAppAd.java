// Stand-in for StartApp's StartAppAd: no ad network is reachable here, so every call does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}

	/**
	 * Shows nothing, unlike the SDK's showAd.
	 */
	public void showAd() {
	}
}
