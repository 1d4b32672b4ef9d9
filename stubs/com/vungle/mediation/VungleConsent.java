// Stand-in for AdMob's Vungle mediation consent: keeps the status given.
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public class VungleConsent {
    public static Vungle.Consent consent;

    public static void updateConsentStatus(Vungle.Consent status, String version) {
        consent = status;
    }
}
