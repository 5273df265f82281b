/*
 * Keeps one shared instance per process that reads the device token from the private preferences
 * file "FCMSharedPref" under the key "tagtoken". Nothing here writes that key, so the token must
 * be stored elsewhere under the same file and key.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "FCMSharedPref";
    private static final String TAG_TOKEN = "tagtoken";
    private static SharedPrefManager mInstance;
    private final Context mCtx;

    private SharedPrefManager(Context context) {
        // Keeps the application context rather than the passed one, so the process-wide instance
        // never holds on to an Activity.
        mCtx = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling this first at the same time still create only one
     * instance; the context given on later calls is ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    /** The saved device token, or "" when none was saved. */
    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN, "");
    }
}
