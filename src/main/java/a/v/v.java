package a.v;

import android.content.Context;

/**
 * Reads and writes the "ColorCallUtil" preferences.
 */
public class v {

    public static boolean a(Context context, String key, boolean def) {
        return context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void b(Context context, String key, boolean value) {
        context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void a(Context context, String key, String value) {
        context.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
