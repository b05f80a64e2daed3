/*
 * Opens one SharedPreferences file by name and mode; no code here sets the static instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance = null;
    public SharedPreferences preferences = null;

    public PreferenceStore(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }
}
