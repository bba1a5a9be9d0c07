/*
 * Holds one block suggestion: the app, the suggestion and description text, a wins count, and
 * either a limit block or a session block, set by the matching constructor. Getters that need the
 * block check the session block first, then the limit block, and fall back to null or 0 when
 * neither is set.
 */
package app.blocking.ui;

import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.InstalledAppData;

public class BlockEntry {

    String suggestion, description;
    int wins;
    public String appPackage, appName;
    AppSessionBlock sessionBlock;
    AppLimitBlock limitBlock;

    /**
     * Limit constructor; sessionBlock stays null.
     */
    public BlockEntry(String appPackage,
                      String appName,
                      AppLimitBlock limitBlock,
                      String suggestion,
                      String description,
                      int wins) {

        this.appPackage = appPackage;
        this.appName = appName;
        this.limitBlock = limitBlock;
        this.suggestion = suggestion;
        this.description = description;
        this.wins = wins;
    }

    public AppLimitBlock getLimitBlock() {
        return limitBlock;
    }

    public AppSessionBlock getSessionBlock() {
        return sessionBlock;
    }

    public int getWins() {
        return wins;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public InstalledAppData getInstalledAppData() {
        // The session block takes precedence if both are set; the result is null when neither is
        // set.
        if(sessionBlock != null) return sessionBlock.getInstalledAppData();
        if(limitBlock != null) return limitBlock.getInstalledAppData();
        return null;
    }

    public int getDurationLimit() {
        if(sessionBlock != null) return sessionBlock.getSessionDurationLimit();
        if(limitBlock != null) return limitBlock.getDurationLimit();
        // Returns 0 when the entry holds no block.
        return 0;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getDescription() {
        return description;
    }

    public int getBreakDurationMinutes() {
        if(sessionBlock != null) return sessionBlock.getBreakDurationMinutes();
        // Limit entries have no break duration, so they report 0.
        return 0;
    }

    /**
     * Session constructor; limitBlock stays null.
     */
    public BlockEntry(String appPackage, String appName,
                      AppSessionBlock sessionBlock,
                      String suggestion,
                      String description,
                      int wins) {

        this.appPackage = appPackage;
        this.appName = appName;
        this.sessionBlock = sessionBlock;
        this.suggestion = suggestion;
        this.description = description;
        this.wins = wins;
    }
}
