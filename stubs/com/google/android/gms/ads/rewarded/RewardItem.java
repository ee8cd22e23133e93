// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads.rewarded;

/** The reward of a watched ad; no ad is ever watched in this stand-in. */
public interface RewardItem {
}
