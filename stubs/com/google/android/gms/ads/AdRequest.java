/*
 * Stand-in for AdMob's ad request (com.google.android.gms.ads.AdRequest and its Builder). AdMob is an
 * ad service and is not served here: only the members StageSelection calls, carrying nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
