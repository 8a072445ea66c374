/*
 * Stand-in for the ad library's banner class, which cannot be had here. It shows no ad and calls
 * no network: each method leaves the banner container as it is.
 */
package com.aliendroid.alienads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AliendroidBanner {

    /**
     * Every argument, the ad IDs and keywords included, is ignored in this stub; the library uses
     * them to request a banner into layAds.
     */
    public static void SmallBannerAdmob(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                        String idBanner, String idBackupBanner, String hpk1, String hpk2,
                                        String hpk3, String hpk4, String hpk5) {
    }

    public static void SmallBannerStartApp(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                           String idBanner, String idBackupBanner) {
    }

    public static void SmallBannerFAN(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                      String idBanner, String idBackupBanner) {
    }

    public static void SmallBannerApplovinDis(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                              String idBanner, String idBackupBanner) {
    }

    public static void SmallBannerApplovinMax(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                              String idBanner, String idBackupBanner) {
    }

    public static void SmallBannerMopub(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                        String idBanner, String idBackupBanner) {
    }

    public static void SmallBannerIron(Activity activity, RelativeLayout layAds, String selectBackupAds,
                                       String idBanner, String idBackupBanner) {
    }
}
