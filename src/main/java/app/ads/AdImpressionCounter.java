/*
 * Keeps a rolling record of native banner impressions in two private preference files, apart from
 * AdConfig's. recordAdShown raises a stored counter and saves the current time under a key
 * suffixed with the new count, so suffixes run from 1 upward. shouldShowAd compares now with the
 * time saved eleven records back. One instance is created lazily from the first context given and
 * shared afterwards.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts native banner impressions separately from AdConfig's interstitials, under its own preference files.
 */
public class AdImpressionCounter {
    public static AdImpressionCounter instance;

    public SharedPreferences numberPrefs;
    public SharedPreferences timePrefs;

    public AdImpressionCounter(Context context) {
        this.numberPrefs = context.getSharedPreferences("FbNumbers", Context.MODE_PRIVATE);
        this.timePrefs = context.getSharedPreferences("FbTimes", Context.MODE_PRIVATE);
    }


    public static AdImpressionCounter getInstance(Context context) {
        if (instance == null) {
            instance = new AdImpressionCounter(context);
        }
        return instance;
    }


    // True when twelve impressions were recorded within the last 24 hours.
    public boolean shouldShowAd() {
        int count = numberPrefs.getInt("FbKey_number_", 0);
        if(count < 12){
            return false;
        }

        // With count 30 this reads suffix 19, the oldest of the last twelve records, 19 to 30.
        long recordedTime = timePrefs.getLong("FbKey_time_" + (count - 11), 0L);
        long now = System.currentTimeMillis();

        return now - recordedTime < 86400000;
    }


    public void recordAdShown() {
        int count = numberPrefs.getInt("FbKey_number_", 0);
        numberPrefs.edit().putInt("FbKey_number_", count + 1).apply();

        long now = System.currentTimeMillis();
        timePrefs.edit().putLong("FbKey_time_" + (count + 1), now).apply();
    }
}
