// Stand-in for IronSource's SDK (the ad service can't be had here): keeps consent and settings, an
// interstitial is ready after a load and, when shown, closes at once, calling its listener's close.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Fires ready at once on load, and on show only closed, skipping the opened and show-succeeded
 * calls the SDK makes; banners never load.
 */
public class IronSource {
    public static Boolean consent;
    public static String appKey;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static void setConsent(boolean given) {
        consent = given;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void init(Activity activity, String key) {
        appKey = key;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) ((android.view.ViewGroup) banner.getParent()).removeView(banner);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        interstitialReady = true;
        if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        interstitialReady = false;
        if (interstitialListener != null) interstitialListener.onInterstitialAdClosed();
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
