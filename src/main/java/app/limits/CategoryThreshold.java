package app.limits;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.R;

import database.AppCategory;

/**
 * Minute thresholds for usage. VIDEO, SOCIAL, GAMES and DEFAULT are daily-average thresholds per
 * app category, above which a time limit is suggested. HIGH_AVERAGE_MIN marks a high daily average
 * (and a long session); HIGH_DAY_TOTAL marks a high total for one app on one day.
 */
public enum CategoryThreshold {
    VIDEO(60),
    SOCIAL(60),
    GAMES(60),
    DEFAULT(120),
    HIGH_AVERAGE_MIN(30),
    HIGH_DAY_TOTAL(120);

    public final int thresholdMinutes;

    CategoryThreshold(int thresholdMinutes) {
        this.thresholdMinutes = thresholdMinutes;
    }

    /**
     * The category is the app's stored one, matched by its localized name as BlockSuggestionLoader
     * does; any other category, or none, uses DEFAULT. The threshold itself counts as above.
     */
    public static boolean isAboveCategoryThreshold(Context context, SQLiteDatabase db, String appPackage, long averageMinutes) {
        String category = AppCategory.getCategoryNameForPackage(db, appPackage);
        CategoryThreshold threshold;
        if (category.equals(context.getString(R.string.cat_video))) {
            threshold = VIDEO;
        } else if (category.equals(context.getString(R.string.cat_social))) {
            threshold = SOCIAL;
        } else if (category.equals(context.getString(R.string.cat_game))) {
            threshold = GAMES;
        } else {
            threshold = DEFAULT;
        }
        return averageMinutes >= threshold.thresholdMinutes;
    }
}
