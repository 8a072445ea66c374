package com.belrorix.SkinModBenTen.config;

/**
 * App-wide settings read by SkinActivity. The fields are not final so that they can be changed
 * before the screen is created.
 */
public class Settings {
    // "1" or "2" picks the server of the remote JSON document.
    public static String SELECT_SERVER_JSON = "1";
    // "1" loads the lists from the remote JSON document, "0" from the bundled asset.
    public static String ON_OFF_DATA = "0";
    // Number of columns of the skin grid.
    public static int INTERVAL_ROW_FOR_SKIN = 2;
    // "1" shuffles the skins.
    public static String RANDOM_SKIN = "0";

    /**
     * Every field here is static and mutable, so a change lasts for the whole process. The tests
     * put ON_OFF_DATA back after changing it.
     */
    public static String SELECT_ADS = "ADMOB";
    public static String SELECT_BACKUP_ADS = "STARTAPP";
    public static String MAIN_ADS_BANNER = "YOUR_MAIN_BANNER_ID";
    public static String BACKUP_ADS_BANNER = "YOUR_BACKUP_BANNER_ID";
    public static String MAIN_ADS_INTER = "YOUR_MAIN_INTERSTITIAL_ID";
    public static String BACKUP_ADS_INTER = "YOUR_BACKUP_INTERSTITIAL_ID";
    public static String HIGH_PAYING_KEYWORD1 = "skin";
    public static String HIGH_PAYING_KEYWORD2 = "game";
    public static String HIGH_PAYING_KEYWORD3 = "mod";
    public static String HIGH_PAYING_KEYWORD4 = "map";
    public static String HIGH_PAYING_KEYWORD5 = "addon";
}
