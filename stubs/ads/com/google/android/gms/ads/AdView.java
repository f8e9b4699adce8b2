// Stand-in for the ad service's banner view: a plain, empty view that layouts can hold.
// No ads are fetched or shown; loadAd does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/**
	 * Unlike Google's AdView, this constructor reads no ad size or ad unit id from attrs.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
