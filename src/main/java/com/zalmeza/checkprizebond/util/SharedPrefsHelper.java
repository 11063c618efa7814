/*
 * Wraps one private SharedPreferences file behind a static instance. init must create that
 * instance before getInstance is used, and until then getInstance returns null. Values are saved
 * with apply, so reads see them at once while the disk write happens in the background. The login
 * user is stored as Gson JSON under one key and read back the same way.
 */
package com.zalmeza.checkprizebond.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalmeza.checkprizebond.bean.UserLoginBean;

/**
 * The app's saved values, kept in its SharedPreferences. PrizeBondApp hands it the context at
 * start-up.
 */
public class SharedPrefsHelper {
    private static final String PREFS_NAME = "checkprizebond";
    private static final String LOGIN_USER = "login_user";
    private static SharedPrefsHelper instance;
    private final SharedPreferences prefs;

    private SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SharedPrefsHelper(context);
    }

    public static SharedPrefsHelper getInstance() {
        return instance;
    }

    /**
     * A Boolean or Integer value, defValue when none is saved.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        // defValue picks the type, so it must be a non-null Boolean or Integer; anything else
        // falls through to the Integer cast and throws.
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        }
        return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public boolean has(String key) {
        return prefs.contains(key);
    }

    public void save(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveLoginUser(UserLoginBean user) {
        save(LOGIN_USER, new Gson().toJson(user));
    }

    public UserLoginBean getLoginUser() {
        // With no saved user, get returns null and Gson turns that into null, which the logout
        // test relies on.
        return new Gson().fromJson(get(LOGIN_USER), UserLoginBean.class);
    }

    public void clearAllData() {
        prefs.edit().clear().apply();
    }
}
