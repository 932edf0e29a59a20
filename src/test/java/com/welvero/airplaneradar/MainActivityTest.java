/*
 * Robolectric tests that run MainActivity through its lifecycle and check the screen layout, the
 * map URL, the scripts run into the page, the ad calls, and the two ways a missing connection
 * stops loading. Each test calls start(), which keeps the controller, activity and web view in
 * fields so later steps can destroy the activity or inspect views. The ad classes log under tags
 * that the tests read back.
 */
package com.welvero.airplaneradar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private WebView webView;

	/**
	 * setup() runs create, start, resume and visible, so anything the activity does on startup,
	 * such as the first map script, has already happened when this returns. Call it before using
	 * the fields.
	 */
	private ShadowWebView start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		webView = activity.findViewById(R.id.webView);
		return shadowOf(webView);
	}

	@Test
	public void screenShowsMapAboveBanner() {
		start();
		ViewGroup root = (ViewGroup) webView.getParent();
		assertTrue(root.getChildAt(0) instanceof WebView);
		assertTrue(root.getChildAt(1) instanceof AdView);
	}

	@Test
	public void startLoadsLiveMapWithJavaScript() {
		ShadowWebView web = start();
		assertEquals("https://tr.flightaware.com/live/map", web.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void finishedPageGetsCleanedUp() {
		ShadowWebView web = start();
		// No real page loads under Robolectric, so the page-finished callback is called by hand,
		// and the cleanup script only shows up after this call.
		web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
		String js = web.getLastEvaluatedJavascript();
		assertTrue(js.contains("ScaleLine_16').style.display='none'"));
		assertTrue(js.contains("Attribution_5") && js.contains("$('#1').trigger('click')"));
		assertTrue(js.contains("getElementById('mapLayerSwitcher').style.display='none'"));
	}

	@Test
	public void mapMarksAreHiddenAgainEveryTwoSeconds() {
		ShadowWebView web = start();
		assertTrue(web.getLastEvaluatedJavascript().contains("circles[j].style.display='none'"));
		// Evaluating an empty script sets the last evaluated script to "", so a later non-empty
		// value proves that a new evaluation ran.
		webView.evaluateJavascript("", null);
		// At 1999 ms nothing has run again, and one more millisecond brings the repeat, which
		// fixes the interval at exactly 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertEquals("", web.getLastEvaluatedJavascript());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(web.getLastEvaluatedJavascript().contains("tspan[j].style.display='none'"));
		// After destroy, a full 2000 ms passes with no new script, so the repeat stops with the
		// activity.
		controller.destroy();
		webView.evaluateJavascript("", null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals("", web.getLastEvaluatedJavascript());
	}

	@Test
	public void bannerLoadsTestRequest() {
		start();
		AdView ad = activity.findViewById(R.id.adView);
		assertTrue(ad.getBackground() instanceof ColorDrawable);
		// The first AdView log entry includes the request's list of test devices.
		assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.contains("YOUR_TEST_DEVICE_ID"));
	}

	@Test
	public void interstitialShowsOnceLoaded() {
		start();
		// The interstitial's load callback is posted to the main looper, and this expects it to
		// have run and called show by the time start() returns.
		assertEquals("shown: YOUR_AD_UNIT_ID", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@Test
	public void noConnectivityServiceToastsAndLoadsNothing() {
		ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
		// Without the connectivity service the activity loads no URL and shows a toast instead.
		context.removeSystemService(Context.CONNECTIVITY_SERVICE);
		assertNull(start().getLastLoadedUrl());
		assertEquals("Check your connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noConnectedEntryLoadsNothingSilently() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The only registered network entry is a disconnected mobile one, so the activity skips
		// loading without a toast.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertNull(start().getLastLoadedUrl());
		assertNull(ShadowToast.getLatestToast());
	}
}
