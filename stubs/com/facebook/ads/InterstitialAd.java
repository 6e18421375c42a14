// Stand-in for Facebook Audience Network's InterstitialAd: no ad network is reachable here, so
// every load fails with no fill and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onError synchronously within loadAd; the SDK reports load results later.
	 */
	public void loadAd() {
		if (listener != null) listener.onError(this, new AdError(1001, "No fill"));
	}

	public void show() {
	}

	public void destroy() {
		listener = null;
	}
}
