package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Manages the SQLite database creation and version management for video cache data.
 */
public class VideoDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created once from the first caller's context.
     */
    public static VideoDatabaseHelper instance;

    public VideoDatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    /**
     * Gets a readable or writable database from the shared helper instance.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context, boolean isRead) {
        if (instance == null) {
            instance = new VideoDatabaseHelper(context, "ColorFlashData.db", null, 1);
        }
        return isRead ? instance.getReadableDatabase() : instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the primary key, so inserting a duplicate id violates the constraint.
        db.execSQL("create table video (id text primary key not null," +
                "srcVideoPath text," +
                "srcImgPath text)");
    }

    /**
     * With no upgrade steps, raising the version keeps the old table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade logic
    }
}
