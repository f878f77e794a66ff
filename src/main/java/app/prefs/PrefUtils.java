package app.prefs;

import android.content.Context;

/**
 * Reads ints from the "ColorCallUtil" preferences.
 */
public class PrefUtils {

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).getInt(key, def);
    }
}
