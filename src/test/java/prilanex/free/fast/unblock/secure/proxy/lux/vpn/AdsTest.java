/*
 * Robolectric tests of the ad and consent setup. Each test stores GDPR answers or an ad-network
 * line, launches the app, and checks what the ad SDK classes recorded: consent values, the banner
 * request's npa extra, which banner view is shown, and how a connect waits on an interstitial.
 * They reuse MainScreenExample.launch and the click and open helpers from VpnClientTest. Settings
 * are written with commit before launch, so onCreate reads them.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.logic.StrongSwanApplication;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads.AdsInterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static prilanex.free.fast.unblock.secure.proxy.lux.vpn.VpnClientTest.click;
import static prilanex.free.fast.unblock.secure.proxy.lux.vpn.VpnClientTest.open;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * eea says whether the user is in the EEA, and personalized whether they agreed. The answer is
     * also marked as given. commit writes synchronously, so the next launch reads these values.
     */
    static void gdpr(boolean eea, boolean personalized) {
        StrongSwanApplication.gdprPrefs.edit().putBoolean("EEA", eea).putBoolean("answered", true)
                .putBoolean("PERSONALIZED", personalized).commit();
    }

    /** The npa extra of the AdMob banner request made on the servers screen. */
    static String bannerNpa() {
        MainActivity activity = MainScreenExample.launch();
        open(activity, R.id.menu_servers);
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Returns null when the request has no AdMob extras at all, which the tests treat the same
        // as having no npa flag.
        Bundle extras = banner.request.getNetworkExtrasBundle(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void consentIsWithdrawnOnlyForAnEeaUserWhoDeclined() {
        AdColonyAppOptions adColony = AdColonyMediationAdapter.getAppOptions();
        // Both answers run with eea true in the same test. The second pass checks that each
        // network follows the new answer rather than keeping the first. Tapjoy and AdColony get
        // "1" or "0"; the other networks get a boolean or an opt-in value.
        for (boolean personalized : new boolean[]{false, true}) {
            gdpr(true, personalized);
            MainScreenExample.launch();
            String consent = personalized ? "1" : "0";
            assertEquals(personalized, IronSource.consent);
            assertEquals(consent, Tapjoy.userConsent);
            assertEquals(consent, adColony.gdprConsentString);
            assertEquals(personalized, MetaData.committed.get("gdpr.consent"));
            assertEquals(personalized ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, VungleConsent.consent);
        }
    }

    @Test
    public void admobBannerAsksNonPersonalizedOnlyForAnEeaUserWhoDidNotAgree() {
        // Only the EEA-and-declined case yields npa "1". A non-EEA user who declined still gets a
        // request with no npa flag.
        gdpr(true, false);
        assertEquals("1", bannerNpa());
        gdpr(true, true);
        assertNull(bannerNpa());
        gdpr(false, false);
        assertNull(bannerNpa());
    }

    @Test
    public void ironSourceBannerShowsOnLineOne() {
        StrongSwanApplication.adsNet.edit().putInt("line", 1).commit();
        MainActivity activity = MainScreenExample.launch();
        open(activity, R.id.menu_servers);
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(activity.getString(R.string.ironsource_app_key), IronSource.appKey);
    }

    @Test
    public void connectWaitsForAReadyInterstitialToCloseOrStartsAtOnce() {
        MainActivity activity = MainScreenExample.launch();
        // Launch preloads an interstitial. The first click shows and uses it, and the connect has
        // already started when click returns: the flag is cleared and serviceB is running. The
        // second click disconnects, and because disconnectB gets userAction true, a new ad is
        // loaded.
        assertTrue(AdsInterstitial.admobInterstitial.isLoaded());
        click(activity, R.id.connect_button);
        assertFalse(AdsInterstitial.admobInterstitial.isLoaded());
        assertFalse(activity.connectState);
        assertTrue(activity.serviceB.isRunning());

        click(activity, R.id.connect_button);
        assertTrue(AdsInterstitial.admobInterstitial.isLoaded());
        // An unloaded InterstitialAd stands for "none ready". The connect must still start at
        // once, and a new ad is loaded again.
        AdsInterstitial.admobInterstitial = new InterstitialAd(activity);
        click(activity, R.id.connect_button);
        assertTrue(activity.serviceB.isRunning());
        assertTrue(AdsInterstitial.admobInterstitial.isLoaded());
    }

    @Test
    public void connectStartsWhenTheIronSourceInterstitialFailsToShow() {
        StrongSwanApplication.adsNet.edit().putInt("line", 1).commit();
        MainActivity activity = MainScreenExample.launch();
        // Sets the pending flag directly and then fires the show-failure callback. The connect
        // must still start and clear the flag, so a failed ad doesn't block connecting.
        activity.connectState = true;
        AdsInterstitial.ironSourceInterstitialListener.onInterstitialAdShowFailed(new IronSourceError());
        assertFalse(activity.connectState);
        assertTrue(activity.serviceB.isRunning());
    }
}
