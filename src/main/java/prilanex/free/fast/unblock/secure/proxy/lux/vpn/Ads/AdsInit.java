/*
 * Prepares the ad SDKs for an activity. It first records consent as granted for AdColony,
 * IronSource, Tapjoy, Unity and Vungle, and registers a test device with AdMob. It then switches
 * all five to declined when the stored GDPR preferences show an EEA user who answered and declined
 * personalized ads. Only after consent is settled does it initialize the single network chosen by
 * the "line" preference.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;

import java.util.Arrays;
import java.util.List;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

public class AdsInit {
    public static void init(Activity activity) {
        int adsLine = StrongSwanApplication.adsNet.getInt("line", 0);

        //GDPR-AdCOLONY
        AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
        // These are the mediation adapter's shared options, so the later switch to "0" edits the
        // same object.
        appOptions.setGDPRConsentString("1");
        appOptions.setGDPRRequired(true);
//        IronsourceGDPR
        IronSource.setConsent(true);
//        Tapjoy
        Tapjoy.setUserConsent("1");
//        Unity
        MetaData gdprMetaData = new MetaData(activity);
        // Unity reads the value only after commit, which is why both branches commit after they
        // set it.
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.commit();
//        Vungle
        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");

        // Lets IronSource follow network state changes for this activity.
        IronSource.shouldTrackNetworkState(activity, true);

        //Testmode
        List<String> testDeviceIds = Arrays.asList("35085DB0624BEDB0176D7E36A18004DE");
        // Requests from the listed device are served as test ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // EEA users who answered and declined personalized ads withdraw consent
        if (StrongSwanApplication.gdprPrefs.getBoolean("EEA", false)) {
            if (StrongSwanApplication.gdprPrefs.getBoolean("answered", false)) {
                if (!StrongSwanApplication.gdprPrefs.getBoolean("PERSONALIZED", false)) {
//                    Iron source
                    IronSource.setConsent(false);
//                    Tapjoy
                    Tapjoy.setUserConsent("0");
//                    Adcolony
                    appOptions.setGDPRConsentString("0");
//                    Unity
                    gdprMetaData.set("gdpr.consent", false);
                    gdprMetaData.commit();
//                    Vungle
                    VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");

                }
            }
        }


        // Values other than 0 or 1 initialize no network.
        switch (adsLine) {
            case 0:
                MobileAds.initialize(activity);
                break;
            case 1:
                IronSource.init(activity, activity.getString(R.string.ironsource_app_key));
                break;
        }

    }
}
