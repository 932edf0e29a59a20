/*
 * Loads a live flight map into a WebView, cleans up the page by injecting scripts, and shows a
 * banner ad and an interstitial ad. The script run after each page load hides the map's controls
 * and selects a layer. A separate Runnable stored in the refresh field hides the map's markers
 * every two seconds by posting itself again on the WebView. onDestroy removes that same Runnable
 * from the WebView.
 */
package com.welvero.airplaneradar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.InetAddress;

public class MainActivity extends Activity {
	private WebView webView;
	private InetAddress ipAddr;
	/**
	 * Kept in a field so the Runnable can repost itself by name and onDestroy can remove the same
	 * instance.
	 */
	Runnable refresh;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		webView = findViewById(R.id.webView);

		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Setup runs once for each network whose state is CONNECTED, so the page, the refresh and
		// the ads all depend on finding at least one.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {

						// JavaScript must be on both for the map page itself and for the scripts
						// injected below.
						webView.getSettings().setJavaScriptEnabled(true);
						webView.setWebViewClient(new WebViewClient() {
							@SuppressLint("NewApi")
							@Override
							public void onPageFinished(WebView view, String url) {
								
								// Hide the map's controls and layer switcher once the page is loaded
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								    // evaluateJavascript exists only from KITKAT, so older
								    // versions run the same script as a javascript: URL. The
								    // script gives each li its index as id, e.g. li[1].id = 1, so
								    // $('#1') matches the second li and clicks it; this needs the
								    // page's own $ function.
								    view.evaluateJavascript("javascript:document.getElementById('OpenLayers_Control_ScaleLine_16').style.display='none';document.getElementById('OpenLayers_Control_Attribution_5').style.display='none';var li = document.getElementsByTagName('li');for (j = 0; j < li.length; j++) { li[j].id = j;}$('#1').trigger('click');document.getElementById('mapLayerSwitcher').style.display='none';document.getElementById('LayerSwitcherHolder').style.display='none';document.getElementById('mapLayerSwitcherControl').style.display='none';" , null);
								} else {
									view.loadUrl("javascript:document.getElementById('OpenLayers_Control_ScaleLine_16').style.display='none';document.getElementById('OpenLayers_Control_Attribution_5').style.display='none';var li = document.getElementsByTagName('li');for (j = 0; j < li.length; j++) { li[j].id = j;}$('#1').trigger('click');document.getElementById('mapLayerSwitcher').style.display='none';document.getElementById('LayerSwitcherHolder').style.display='none';document.getElementById('mapLayerSwitcherControl').style.display='none';");
								}
								
								super.onPageFinished(view, url);
							}

							@SuppressLint("NewApi")
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {
								super.onPageStarted(view, url, favicon);

							}

							@SuppressLint("NewApi")
							public void onLoadResource(WebView view, String url) {
								super.onLoadResource(view, url);
							}

						});
						webView.loadUrl("https://tr.flightaware.com/live/map");

						
						// Every 2 seconds hide the circles and labels drawn on the map
						 refresh = new Runnable() {
							
							 @SuppressLint("NewApi")
							public void run() {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								    // Markers and labels are redrawn as the map updates, so hiding
								    // them once would not last; the script reruns on each cycle.
								    webView.evaluateJavascript("javascript:var circles = document.getElementsByTagName('circle');for (j = 0; j < circles.length; j++) { circles[j].style.display='none';}var tspan = document.getElementsByTagName('tspan');for (j = 0; j < tspan.length; j++) { tspan[j].style.display='none';}" , null);
								} else {
									// Older versions remove the elements instead of hiding them,
									// looping backwards because the collection is live and shrinks
									// with each removal.
									webView.loadUrl("javascript:var circles = document.getElementsByTagName('circle');for (j = circles.length - 1; j >= 0; j--) { circles[j].parentNode.removeChild(circles[j]);}var tspan = document.getElementsByTagName('tspan');for (j = tspan.length - 1; j >= 0; j--) { tspan[j].parentNode.removeChild(tspan[j]);}");
								}
								// Posting itself again after 2000 ms keeps the cycle going; the
								// first run is posted immediately below.
								webView.postDelayed(refresh, 2000);
							}
						};
						webView.post(refresh);

						// BANNER CODE --------------------------
						AdView adView = this.findViewById(R.id.adView);
						AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
						adView.loadAd(adRequest);

						
						// IRS CODE ---------------------------
						final InterstitialAd inter = new InterstitialAd(getApplicationContext()); 
						inter.setAdUnitId("YOUR_AD_UNIT_ID");
						AdRequest adReq = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build(); // addTestDevice is for preventing fake tiklamalar. This device get only test ads
						
						inter.loadAd(adReq);		
						// The listener shows the interstitial as soon as it finishes loading, with
						// no user action needed.
						inter.setAdListener(new AdListener() {
							
							public void onAdLoaded() {
								inter.show();
								super.onAdLoaded();
							}
							
						});
						

					}

				}
			}
		} else {
			// This message appears only when no ConnectivityManager is returned.
			Toast.makeText(getApplicationContext(), "Check your connection.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onDestroy() {
		// Stops the self-rescheduling refresh so it no longer holds the activity and WebView
		webView.removeCallbacks(refresh);
		super.onDestroy();
	}

}
