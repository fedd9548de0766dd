/*
 * A static store over four private SharedPreferences files: user data (token, phone, chosen
 * product), per-loan tutorial read times, a first-run flag, and the device IMEI. init must run
 * before any other method, because every accessor reaches the files through the stored context.
 * Each write uses commit, which writes to disk synchronously on the calling thread.
 */
package com.solrafen.eden_app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class DataPreference {
    /**
     * Only the application context is kept, so an Activity passed to init is not held past its
     * lifetime.
     */
    private static Context mAppContext;

    public static synchronized void init(@NonNull Context context) {
        mAppContext = context.getApplicationContext();
    }

    private static SharedPreferences getUserPreference() {
        return mAppContext.getSharedPreferences("preference.user", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getTutorialPreference() {
        return mAppContext.getSharedPreferences("preference.tutorial", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getFirstRunPreference() {
        return mAppContext.getSharedPreferences("preference.first.run", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDevicePreference() {
        return mAppContext.getSharedPreferences("preference.device", Context.MODE_PRIVATE);
    }

    /**
     * The three user keys are overwritten with empty strings rather than removed. The getters also
     * default to an empty string, so a cleared value looks the same as one never saved.
     */
    public static void logout() {
        getUserPreference().edit().putString("access_token", "")
                .putString("user_phone", "").putString("match_product_id", "")
                .commit();
    }

    //用户token
    public static void saveToken(String token) {
        SharedPreferences preference = getUserPreference();
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("access_token", token);
        editor.commit();
    }

    public static String getToken() {
        return getUserPreference().getString("access_token", "");
    }

    //用户主动选择的产品
    public static void saveMatchId(String matchId) {
        SharedPreferences preference = getUserPreference();
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("match_product_id", matchId);
        editor.commit();
    }

    public static String getMatchId() {
        return getUserPreference().getString("match_product_id", "");
    }

    //用户手机号
    public static void savePhone(String phone) {
        SharedPreferences preference = getUserPreference();
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("user_phone", phone);
        editor.commit();
    }

    public static String getPhone() {
        return getUserPreference().getString("user_phone", "");
    }

    /**
     * Each entry is keyed by the loan id and stores whatever time the caller passes in.
     * getTutorialReadTime returns 0 for a loan never recorded.
     */
    public static void readTutorial(String loanId, long time) {
        SharedPreferences preference = getTutorialPreference();
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(loanId, time);
        editor.commit();
    }

    public static long getTutorialReadTime(String loanId) {
        return getTutorialPreference().getLong(loanId, 0);
    }

    public static void saveFirstRun(boolean isFirstRun) {
        SharedPreferences preference = getFirstRunPreference();
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("first_run", isFirstRun);
        editor.commit();
    }

    public static boolean isFirstRun() {
        // The default is true, so a fresh install counts as a first run until saveFirstRun(false)
        // is stored.
        return getFirstRunPreference().getBoolean("first_run", true);
    }

    public static void saveIMEI(String imei) {
        SharedPreferences preference = getDevicePreference();
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("device_imei", imei);
        editor.commit();
    }

    public static String getIMEI() {
        return getDevicePreference().getString("device_imei", "");
    }
}
