package com.tellavex.oldphone.ringtone.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardCallback {

    /**
     * This method is called when rewarded ad have loaded
     * */
    void onRewardedAdLoaded();

    /**
     * This method is called when a user has successfully completed watching a rewarded video ad.
     * @param rewardItem - reward item
     * */
    void onUserEarnedReward(
            RewardItem rewardItem
    );

    /**
     * Invoked through RewardedVideoManager.notifyRewardDismissed().
     */
    void onRewardedAdDismissed();
}
