/*
 * Stand-in for AdMob's banner view (com.google.android.gms.ads.AdView). AdMob is an ad service and is
 * not served here: this is a plain, empty View that the layout can hold, with only the member
 * StageSelection calls. It shows no ad and reaches no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing, unlike AdMob, which loads a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
