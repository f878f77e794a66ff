/*
 * Static access to the app's private ColorCallUtil preferences file, which is opened by name on
 * each call; reads fall back to the given default for a missing key, and writes use apply.
 */
package app.prefs;

import android.content.Context;

/**
 * Reads and writes the "ColorCallUtil" preferences.
 */
public class PrefUtils {

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * apply updates the in-memory values at once and saves them to disk in the background, without
     * reporting a failure.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
