// Stand-in for Tapjoy's SDK: keeps the consent given.
package com.tapjoy;

public class Tapjoy {
    public static String userConsent;

    public static void setUserConsent(String consent) {
        userConsent = consent;
    }
}
