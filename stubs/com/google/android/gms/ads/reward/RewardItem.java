// Stand-in for Google Mobile Ads' old reward.RewardItem (same data as the rewarded one).
package com.google.android.gms.ads.reward;

public final class RewardItem extends com.google.android.gms.ads.rewarded.RewardItem {
    public RewardItem(int amount, String type) {
        super(amount, type);
    }
}
