/*
 * Builds AdMob requests that follow the stored consent choice, and passes activity pause and
 * resume on to IronSource. For example, with EEA true and gdprUserPersonalized false, the request
 * carries an extras bundle with "npa" set to "1"; any other combination gives a plain request.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.MainActivity;

import org.strongswan.android.logic.StrongSwanApplication;

public class AdsTools {

    public static AdRequest makeAdmobRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Non-personalized ads for EEA users without consent
        if (StrongSwanApplication.gdprPrefs.getBoolean("EEA", false)) {
            // The personalization flag is read from MainActivity's live instance, not from
            // gdprPrefs.
            if (!MainActivity.getInstance().gdprUserPersonalized) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                return builder
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
        }
        return builder.build();
    }


    /**
     * The host activity should call these two methods from its own onPause and onResume so that
     * IronSource follows the lifecycle.
     */
    public static void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public static void onResume(Activity activity) {
        IronSource.onResume(activity);
    }
}
