/*
 * Stand-in for the mobile ads service's RewardItem (a plain stand-in). Written from the app's
 * calls only: what a watched ad rewards; the app reads nothing from it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {

    RewardItem() {
    }
}
