package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records interstitial ad impressions to limit how often ads are shown.
 */
public class AdConfig {
    /**
     * Created from the first context passed to getInstance; later contexts are ignored.
     */
    public static AdConfig instance;
    public SharedPreferences numberPrefs;
    public SharedPreferences timePrefs;

    public AdConfig(Context context) {
        this.numberPrefs = context.getSharedPreferences("Adx_Numbers", Context.MODE_PRIVATE);
        this.timePrefs = context.getSharedPreferences("Adx_Times", Context.MODE_PRIVATE);
    }

    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig(context);
        }
        return instance;
    }

    /**
     * Returns true when ten impressions were recorded within the last 24 hours.
     */
    public boolean shouldShowAd() {
        int lastNumber = numberPrefs.getInt("Adxkey_number_", 0);
        if (lastNumber < 10) {
            return false;
        }

        // Impression keys are numbered from 1, so this is the tenth most recent entry; for
        // example, with a count of 15 it reads Adxkey_time_6, covering impressions 6 to 15.
        long recordedTime = timePrefs.getLong("Adxkey_time_" + (lastNumber - 9), 0L);
        long currentTime = System.currentTimeMillis();

        // A missing timestamp reads as 0, which is never within 24 hours.
        if (currentTime - recordedTime < 86400000) { // 86,400,000 ms = 24 hours
            return true;
        }
        return false;
    }

    /**
     * Increments the ad display count and records the current timestamp.
     */
    public void recordAdShown() {
        // The count is read and written in two steps, so the stored count and the newest time key
        // always share the same number.
        int currentNumber = numberPrefs.getInt("Adxkey_number_", 0);
        numberPrefs.edit().putInt("Adxkey_number_", currentNumber + 1).apply();

        long now = System.currentTimeMillis();
        timePrefs.edit().putLong("Adxkey_time_" + (currentNumber + 1), now).apply();
    }
}
