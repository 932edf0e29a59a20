// Stand-in for the Google Mobile Ads SDK's banner: a loaded request shows as a solid strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded, test devices " + request.testDevices);
		setBackgroundColor(Color.DKGRAY);
	}
}
