/*
 * Stores a first-launch flag in the private "StrangerGroup" preferences file. isFirstTimeLaunch
 * reads true until setFirstTimeLaunch has written a value.
 */
package com.calbetia.strangergroup.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    Context _context;
    // Shared preferences file name
    private static final String PREF_NAME = "StrangerGroup";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit() writes to disk synchronously before returning, unlike apply().
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

}
