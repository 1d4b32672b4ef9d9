// Stand-in for AdMob's own mediation adapter: only its class names the extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
