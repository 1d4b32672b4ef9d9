/*
 * Shows a banner ad from whichever network the stored "line" preference selects (0 for AdMob, 1
 * for IronSource), and releases it later. The static fields keep the current AdMob view and
 * IronSource layout so that destroyBanner can reach them after showBanner has run. The view passed
 * to showBanner must contain R.id.adView or R.id.bannerContainer, depending on the network.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn.Ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import prilanex.free.fast.unblock.secure.proxy.lux.vpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

public class AdsBanner {
    /**
     * Replaced on each IronSource showBanner call and released by destroyBanner.
     */
    public static IronSourceBannerLayout ironsourceBannerLayout;
    public static FrameLayout ironsourceBannerContainer;
    public static AdView admobBannerView;

    /**
     * The null checks let this run before any banner was shown, or when only one network was ever
     * used.
     */
    public static void destroyBanner() {
        if (admobBannerView != null) admobBannerView.destroy();
        if (ironsourceBannerLayout != null)
            IronSource.destroyBanner(ironsourceBannerLayout);
    }

    public static void showBanner(Activity activity, View v) {

        // 0 = AdMob, 1 = IronSource
        int adsLine = StrongSwanApplication.adsNet.getInt("line", 0);
        // Any value other than 0 or 1 matches no case, so no banner is shown.
        switch (adsLine) {
            case 0:
                // The AdMob view is looked up in the layout, not created here.
                admobBannerView = v.findViewById(R.id.adView);
                admobBannerView.setVisibility(View.VISIBLE);
                admobBannerView.loadAd(AdsTools.makeAdmobRequest());
                break;
            case 1:
                // The previous IronSource banner is destroyed before a new one is created, so
                // repeated calls leave only one loaded.
                if (ironsourceBannerLayout != null)
                    IronSource.destroyBanner(ironsourceBannerLayout);

                ironsourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
                ironsourceBannerContainer = v.findViewById(R.id.bannerContainer);
                ironsourceBannerContainer.setVisibility(View.VISIBLE);
                ironsourceBannerContainer.addView(ironsourceBannerLayout);
                IronSource.loadBanner(ironsourceBannerLayout);

                break;
        }

    }
}
