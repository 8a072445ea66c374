/*
 * Stand-in for the ad library's interstitial class, which cannot be had here. It shows no ad and
 * calls no network.
 */
package com.aliendroid.alienads;

import android.app.Activity;

public class AliendroidIntertitial {

    /**
     * All arguments, interval among them, are ignored here, whereas the library uses them to load
     * and show a full-screen ad.
     */
    public static void ShowIntertitialAdmob(Activity activity, String selectBackupAds, String idIntertitial,
                                            String idBackupIntertitial, int interval, String hpk1, String hpk2,
                                            String hpk3, String hpk4, String hpk5) {
    }

    public static void ShowIntertitialSartApp(Activity activity, String selectBackupAds, String idIntertitial,
                                              String idBackupIntertitial, int interval) {
    }

    public static void ShowIntertitialFAN(Activity activity, String selectBackupAds, String idIntertitial,
                                          String idBackupIntertitial, int interval) {
    }

    public static void ShowIntertitialApplovinDis(Activity activity, String selectBackupAds, String idIntertitial,
                                                  String idBackupIntertitial, int interval) {
    }

    public static void ShowIntertitialApplovinMax(Activity activity, String selectBackupAds, String idIntertitial,
                                                  String idBackupIntertitial, int interval) {
    }

    public static void ShowIntertitialMopub(Activity activity, String selectBackupAds, String idIntertitial,
                                            String idBackupIntertitial, int interval) {
    }

    public static void ShowIntertitialIron(Activity activity, String selectBackupAds, String idIntertitial,
                                           String idBackupIntertitial, int interval) {
    }
}
