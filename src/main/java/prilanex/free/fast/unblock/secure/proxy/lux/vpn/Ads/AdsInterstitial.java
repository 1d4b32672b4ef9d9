/*
 * Loads and shows full-screen ads from the network chosen by "line", and uses them to hold back a
 * VPN connect. A caller sets MainActivity's connectState flag and calls showInterstitial. The
 * connect then starts when the ad closes, fails to show, or is not ready. The flag is cleared
 * before each connect. When no connect is waiting and the VPN is down, a closed ad triggers
 * loading the next one. No ad is loaded or shown while StrongSwanApplication reports a connection.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Connection.Connect;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;
import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

public class AdsInterstitial {
    public static InterstitialAd admobInterstitial;
    public static InterstitialListener ironSourceInterstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        }

        @Override
        public void onInterstitialAdOpened() {
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            // No close follows a failed show, so a pending connect starts here.
            if (MainActivity.getInstance().connectState) {
                // Clearing the flag before connecting means a later callback finds nothing pending
                // and cannot connect a second time.
                MainActivity.getInstance().connectState = false;
                new Connect().connectVpn(false);
            }
        }

        @Override
        public void onInterstitialAdClicked() {
        }

        // A pending connect waits for the ad to close; otherwise preload the next one
        @Override
        public void onInterstitialAdClosed() {
            if (MainActivity.getInstance().connectState) {
                MainActivity.getInstance().connectState = false;
                new Connect().connectVpn(false);
            } else {
                // Preloads only while the VPN is down, matching showInterstitial, which shows
                // nothing while connected.
                if (!StrongSwanApplication.getConnectState()) {
                    IronSource.loadInterstitial();
                }
            }
        }
    };


    public static void init(Activity activity) {
        int adsLine = StrongSwanApplication.adsNet.getInt("line", 0);

        switch (adsLine) {
            case 0:
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Same handshake as the IronSource close handler: a waiting connect runs
                        // first, otherwise the next ad is preloaded.
                        if (MainActivity.getInstance().connectState) {
                            MainActivity.getInstance().connectState = false;
                            new Connect().connectVpn(false);
                        } else {
                            if (!StrongSwanApplication.getConnectState()) {
                                admobInterstitial.loadAd(AdsTools.makeAdmobRequest());
                            }
                        }

                    }
                });
                if (!StrongSwanApplication.getConnectState()) {
                    admobInterstitial.loadAd(AdsTools.makeAdmobRequest());
                }
                break;
            case 1:
                IronSource.setInterstitialListener(ironSourceInterstitialListener);
                if (!StrongSwanApplication.getConnectState()) {
                    IronSource.loadInterstitial();
                }
                break;
        }
    }

    /**
     * Requests an ad only when none is ready, so repeated calls do not reload a loaded one. When
     * AdMob was never set up, init creates the ad through MainActivity's activity and loads it.
     */
    public static void loadInterstitial() {
        int adsLine = StrongSwanApplication.adsNet.getInt("line", 0);

        switch (adsLine) {
            case 0:
                if (admobInterstitial == null) {
                    init(MainActivity.getActivity());
                    break;
                }
                if (!admobInterstitial.isLoaded()) {
                    admobInterstitial.loadAd(AdsTools.makeAdmobRequest());
                }
                break;
            case 1:
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                }
                break;
        }
    }

    public static void showInterstitial() {
        Log.d("INT!!!!", "SHOW");
        // While connected, nothing is shown and a pending connectState flag is left as it is.
        if (StrongSwanApplication.getConnectState()) return;

        int adsLine = StrongSwanApplication.adsNet.getInt("line", 0);

        switch (adsLine) {
            case 0:
                if (admobInterstitial == null) {
                    init(MainActivity.getActivity());
                }

                // When no ad is ready, a load starts for next time and a waiting connect goes
                // ahead at once instead of waiting for a close.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    admobInterstitial.loadAd(AdsTools.makeAdmobRequest());
                    if (MainActivity.getInstance().connectState) {
                        MainActivity.getInstance().connectState = false;
                        new Connect().connectVpn(false);
                    }
                }
                break;
            case 1:
                if (IronSource.isInterstitialReady()) {
                    // Errors thrown while showing are printed, not rethrown, and end the show as
                    // a failed one.
                    try {
                        IronSource.showInterstitial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ironSourceInterstitialListener.onInterstitialAdShowFailed(null);
                    }
                } else {
                    // Same fallback as AdMob: request an ad, then release any waiting connect at
                    // once.
                    IronSource.loadInterstitial();
                    if (MainActivity.getInstance().connectState) {
                        MainActivity.getInstance().connectState = false;
                        new Connect().connectVpn(false);
                    }
                }
                break;
        }
    }
}
