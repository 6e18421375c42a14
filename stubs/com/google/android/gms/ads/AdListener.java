// Stand-in for Google Mobile Ads' AdListener: no ad network is reachable here.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared here; the SDK's class has more callbacks.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
