// Stand-in for Google Mobile Ads (play-services-ads, not served): names the AdMob network whose
// extras a request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
