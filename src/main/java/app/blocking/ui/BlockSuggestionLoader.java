/*
 * Builds time-limit and interval-block suggestions for distracting, heavily used apps that do not
 * already have a block of that kind. loadBlocks must run first: it stores the existing blocks,
 * resets both result lists, loads the candidate packages, and fills the lists that the getters
 * return (null before the first call). One readable database handle, opened in the constructor,
 * serves every query. buildSuggestionMap is a separate static path that groups time-limit
 * suggestions, either under one distracting-apps key or per social, video and game category.
 */
package app.blocking.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeLimitRationalePerApp;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.ui.AppUsageHelper;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.limits.CategoryThreshold;

public class BlockSuggestionLoader {

    /**
     * Profile key passed to getUsageForDay when loading today's sessions.
     */
    String profileKey;
    Context context;
    List<AppLimitBlock> limitBlocks;
    List<AppSessionBlock> intervalBlocks;
    /**
     * Raw lists of BlockEntry, filled by the add methods and exposed through the getters.
     */
    List sessionSuggestions;
    List limitSuggestions;
    /**
     * Candidate list from loadTopUsedApps; the suggestion loops read its elements as package
     * strings.
     */
    List appPackages;


    SQLiteDatabase database;
    InstalledAppsHelper installedAppsProvider;
    UsageStatsUpdateForNotification usageStats;
    AppUsageHelper appUsageHelper;

    public BlockSuggestionLoader(Context context, String profileKey) {
        this.context = context;
        this.profileKey = profileKey;
        database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        installedAppsProvider = InstalledAppsHelper.getInstance(context);
        appUsageHelper = AppUsageHelper.getInstance(context);
    }



    /**
     * For each candidate without an existing time limit, reads the latest daily average and skips
     * the app when none exists. Only apps above their category threshold get a duration limit and
     * the reason and summary text, and an entry is kept only when getDurationLimit() ends up
     * positive.
     */
    private void addAppLimitSuggestions() {

        for (int i = 0; i < appPackages.size(); i++) {

            String appPackage = (String) appPackages.get(i);

            if(!isAlreadyBlocked("block_feature_timelimit", appPackage)){


                String reason = "";
                String summary = "";

                DailyAverage dailyAverage = DailyAverage.fetchLatestAverageForApp(database, appPackage);

                if(dailyAverage != null){

                    AppLimitBlock limitBlock = new AppLimitBlock();
                    limitBlock.setAppPackage(appPackage);
                    limitBlock.setInstalledAppData(installedAppsProvider.getAppDataFromPackageManager(appPackage));


                    if (CategoryThreshold.isAboveCategoryThreshold(context, database, appPackage, dailyAverage.getAverageSoFarMinutes())) {

                        // percentageCalculator yields a Long, which is truncated to whole int
                        // minutes for the limit.
                        limitBlock.setDurationLimit((int) DailyAverage.percentageCalculator(dailyAverage.getAverageSoFarMinutes(), DailyAverage.TimeSavingPercentage.MODERATE).longValue());
                        reason = context.getString(R.string.high_daily_average) + context.getString(R.string.space) + dailyAverage.getAverageSoFarMinutes() + context.getString(R.string.minutes);
                        summary = context.getString(R.string.this_will_decrease_average);
                    }

                    // The last argument is the average truncated to an int.
                    BlockEntry entry = new BlockEntry("block_feature_timelimit", BlockItemCard.blockTypeApp, limitBlock, reason, summary, (int) dailyAverage.getAverageSoFarMinutes());

                    if(limitBlock.getDurationLimit() > 0){
                        limitSuggestions.add(entry);
                    }
                }

            }

        }

    }

    /**
     * Loads today's usage for profileKey, takes up to 20 top sessions, and groups those of at
     * least 10 minutes by package, but only for candidate apps not already interval-blocked. Each
     * package gets one entry whose tag lists its qualifying session lengths.
     */
    private void addSessionSuggestions() {

        usageStats = appUsageHelper.getUsageForDay(context, "", false, profileKey, false);
        Map<String , String> sessionsPerApp = new HashMap<>();

        List<AppSession> topSessions = usageStats.getTopSessions(context, 20);

        if(topSessions != null && topSessions.size() > 0){

            for (int i = 0; i < topSessions.size(); i++) {

                AppSession session = topSessions.get(i);

                if(!isAlreadyBlocked("block_feature_interval", session.getAppPackage())){

                    // toMinutes truncates, so a 9 min 59 s session counts as 9 and is excluded.
                    if((TimeUnit.MILLISECONDS.toMinutes(session.getDuration()) >= 10) && appPackages.contains(session.getAppPackage())){

                        // The first qualifying session starts the tag; later ones are appended in
                        // topSessions order, so sessions of 12 and 15 minutes give "12" + minutes,
                        // then comma, space, "15" + minutes.
                        if(sessionsPerApp.get(session.getAppPackage()) != null){
                            sessionsPerApp.put(session.getAppPackage(), sessionsPerApp.get(session.getAppPackage()).concat(context.getString(R.string.comma) + context.getString(R.string.space) + TimeUnit.MILLISECONDS.toMinutes(session.getDuration()) + context.getString(R.string.minutes)));
                        }else{
                            sessionsPerApp.put(session.getAppPackage(), TimeUnit.MILLISECONDS.toMinutes(session.getDuration()) + context.getString(R.string.minutes));
                        }
                    }

                }


            }

            // One reason string is shared by every session suggestion.
            String reason =  context.getString(R.string.long_sessions_detected);

            // HashMap iteration order is unspecified, so the order of sessionSuggestions can vary
            // between runs.
            for (Map.Entry<String, String> stringStringEntry : sessionsPerApp.entrySet()) {
                String key = (String) ((Map.Entry) stringStringEntry).getKey();
                String tag = (String) ((Map.Entry) stringStringEntry).getValue();

                AppSessionBlock sessionBlock = new AppSessionBlock();
                // Every suggestion gets the same fixed values, 10 and 30, whatever its observed
                // session lengths.
                sessionBlock.setSessionDurationLimit(10);
                sessionBlock.setBreakDurationMinutes(30);
                sessionBlock.setInstalledAppData(installedAppsProvider.getAppDataFromPackageManager(key));

                // The joined session-length tag becomes the summary, and the numeric field is 0.
                BlockEntry entry = new BlockEntry("block_feature_interval", BlockItemCard.blockTypeApp, sessionBlock, reason, tag, 0);
                sessionSuggestions.add(entry);

            }

        }
    }



    /**
     * Returns null when there are no distracting packages, and the caller checks for that;
     * otherwise it returns whatever getTopUsedAppsFromList gives, and the earlier ArrayList
     * allocations are simply replaced.
     */
    private List loadTopUsedApps() {
        List topUsedAppsFiltered = new ArrayList();
        List packagesToFetch = AppCategory.getDistractingPackages(database, context);

        if(packagesToFetch.size() > 0){
            topUsedAppsFiltered = new ArrayList();
            topUsedAppsFiltered = InstalledAppData.getTopUsedAppsFromList(database, packagesToFetch);

            return topUsedAppsFiltered;
        }
        return null;
    }


    /**
     * With a non-empty topUsedAppsFiltered, builds one limit suggestion per app from its first
     * matching entry in packages and its category threshold, all under the distracting-apps key.
     * Otherwise it asks AppCategory for suggestions within the social, video and game categories,
     * keyed by category name. When no entry in packages matches, the existing limit stays 0.
     */
    public static Map buildSuggestionMap(
            List<TimeLimitRationalePerApp> rationales,
            List<TimeLimitRationalePerApp> packages,
            List all, List topUsedAppsFiltered,
            SQLiteDatabase database,Context context,
            InstalledAppsHelper installedAppsProvider) {

        Map suggestionMap = new HashMap();

        if (topUsedAppsFiltered.size() > 0) {
            List topUsedAppsWithSuggestions = new ArrayList();

            for (InstalledAppData topUsedApp : (List<InstalledAppData>) topUsedAppsFiltered) {
                // Only the first package match is used below.
                List filtered = (List) packages.stream().filter(p -> matchesLimitPackage(topUsedApp, p)).collect(Collectors.toList());
                List list1 = (List) rationales.stream().filter(c -> matchesRationalePackage(topUsedApp, c)).collect(Collectors.toList());
                AppLimitBlock limitBlock = new AppLimitBlock();
                limitBlock.setAppPackage(topUsedApp.getAppPackage());
                limitBlock.setInstalledAppData(installedAppsProvider.getAppDataFromPackageManager(topUsedApp.getAppPackage()));

                // Default summary, kept whenever the existing limit is below the threshold.
                String summary = context.getString(R.string.default_suggested_limit_per_category);
                long suggestedTimeLimit = 0L, existingTimeLimit = 0L;
                if (filtered != null && filtered.size() > 0) {
                    TimeLimitRationalePerApp suggestedTimeLimitRationalePerApp = (TimeLimitRationalePerApp) filtered.get(0);
                    existingTimeLimit = suggestedTimeLimitRationalePerApp.getMinutes();
                    suggestedTimeLimit = DailyAverage.percentageCalculator(suggestedTimeLimitRationalePerApp.getMinutes(), DailyAverage.TimeSavingPercentage.MODERATE);
                }

                // The category name is compared with the localized category strings, so it must
                // match them exactly.
                String appCategory = AppCategory.getCategoryNameForPackage(database, topUsedApp.getAppPackage());

                if (appCategory.equals(context.getString(R.string.cat_video))) {
                    int videoMinutesThreshold = CategoryThreshold.VIDEO.thresholdMinutes;
                    // At or above the threshold the limit becomes the moderate percentage of the
                    // existing minutes.
                    if (existingTimeLimit >= videoMinutesThreshold) {
                        limitBlock.setDurationLimit((int) suggestedTimeLimit);
                        summary = context.getString(R.string.we_will_decrease_your_high_daily_average);
                    } else {
                        // In this branch existing is below the threshold, so max always yields the
                        // threshold; for example, existing 30 with a threshold of 45 gives 45.
                        limitBlock.setDurationLimit((int) Math.max(videoMinutesThreshold, existingTimeLimit));
                    }
                } else if (appCategory.equals(context.getString(R.string.cat_social))) {
                    int socialMinutesThreshold = CategoryThreshold.SOCIAL.thresholdMinutes;
                    if (existingTimeLimit >= socialMinutesThreshold) {
                        limitBlock.setDurationLimit((int) suggestedTimeLimit);
                        summary = context.getString(R.string.we_will_decrease_your_high_daily_average);
                    } else {
                        limitBlock.setDurationLimit((int) Math.max(socialMinutesThreshold, existingTimeLimit));
                    }
                } else if (appCategory.equals(context.getString(R.string.cat_game))) {

                    int gamingMinutesThreshold = CategoryThreshold.GAMES.thresholdMinutes;
                    if (existingTimeLimit >= gamingMinutesThreshold) {
                        limitBlock.setDurationLimit((int) suggestedTimeLimit);
                        summary = context.getString(R.string.we_will_decrease_your_high_daily_average);
                    } else {
                        limitBlock.setDurationLimit((int) Math.max(gamingMinutesThreshold, existingTimeLimit));
                    }

                } else {

                    // Apps outside the three named categories use the DEFAULT threshold.
                    int gamingMinutesThreshold = CategoryThreshold.DEFAULT.thresholdMinutes;

                    if (existingTimeLimit >= gamingMinutesThreshold) {
                        limitBlock.setDurationLimit((int) suggestedTimeLimit);
                        summary = context.getString(R.string.we_will_decrease_your_high_daily_average);
                    } else {
                        limitBlock.setDurationLimit((int) Math.max(gamingMinutesThreshold, existingTimeLimit));
                    }

                }

                // The summary fills both the reason and summary slots, and the existing limit is
                // carried as the numeric value.
                BlockEntry blockEntry = new BlockEntry("block_feature_timelimit", BlockItemCard.blockTypeApp, limitBlock, summary, summary, (int) existingTimeLimit);
                // The suggestion is attached to the app object itself, which is then collected
                // into the list.
                topUsedApp.setBlockSuggestion(blockEntry);

                topUsedAppsWithSuggestions.add(topUsedApp);
            }
            suggestionMap.put(context.getString(R.string.distracting_apps), topUsedAppsWithSuggestions);
        } else {
            List socialCategoryPackagesWithSuggestions;
            List videoCategoryPackagesWithSuggestions;
            List gameCategoryPackagesWithSuggestions;
            AppCategory gameCategory;
            // Categories are looked up by their localized names; each list is later stored under
            // the name the database returns.
            AppCategory social = AppCategory.getCategoryByName(database, context.getString(R.string.cat_social));

            AppCategory video = AppCategory.getCategoryByName(database, context.getString(R.string.cat_video));

            gameCategory = AppCategory.getCategoryByName(database, context.getString(R.string.cat_game));


            socialCategoryPackagesWithSuggestions = AppCategory.getLimitSuggestions(all, CategoryThreshold.SOCIAL.thresholdMinutes, database, social.getId(), installedAppsProvider, context);
            suggestionMap.put(social.getName(), socialCategoryPackagesWithSuggestions);

            videoCategoryPackagesWithSuggestions = AppCategory.getLimitSuggestions(all, CategoryThreshold.VIDEO.thresholdMinutes, database, video.getId(), installedAppsProvider, context);
            suggestionMap.put(video.getName(), videoCategoryPackagesWithSuggestions);

            gameCategoryPackagesWithSuggestions = AppCategory.getLimitSuggestions(all, CategoryThreshold.GAMES.thresholdMinutes, database, gameCategory.getId(), installedAppsProvider, context);
            suggestionMap.put(gameCategory.getName(), gameCategoryPackagesWithSuggestions);

        }

        return suggestionMap;
    }

    /**
     * Matches by exact package-name equality.
     */
    private static boolean matchesLimitPackage(InstalledAppData topUsedApp, TimeLimitRationalePerApp p) {
        return p.getAppPackage().equals(topUsedApp.getAppPackage());
    }

    /**
     * Same package equality used for the rationale list.
     */
    private static boolean matchesRationalePackage(InstalledAppData topUsedApp, TimeLimitRationalePerApp c) {
        return c.getAppPackage().equals(topUsedApp.getAppPackage());
    }




    /**
     * Package equality used by isAlreadyBlocked for interval blocks.
     */
    private static boolean isSessionBlockFor(String appPackage, AppSessionBlock l) {
        return l.getAppPackage().equals(appPackage);
    }

    private static boolean isLimitBlockFor(String appPackage, AppLimitBlock l) {
        return l.getAppPackage().equals(appPackage);
    }

    /**
     * Fresh result lists on each call mean repeated loads do not accumulate duplicates; with no
     * candidate packages both lists stay empty.
     */
    public void loadBlocks(List intervalBlocks, List limitBlocks){
        this.intervalBlocks = intervalBlocks;
        this.limitBlocks = limitBlocks;

        limitSuggestions = new ArrayList();
        sessionSuggestions = new ArrayList();

        appPackages = loadTopUsedApps();

        // Both add methods read appPackages, so they run only when the candidate list is non-null
        // and non-empty.
        if((appPackages != null) && (appPackages.size() > 0)){
            addAppLimitSuggestions();
            addSessionSuggestions();
        }
    }

    public List getSessionSuggestions() {
        return sessionSuggestions;
    }

    public List getLimitSuggestions() {
        return limitSuggestions;
    }

    /**
     * True when any stored block of the given feature has the same package; any other feature key
     * returns false. It relies on loadBlocks having stored the two block lists.
     */
    boolean isAlreadyBlocked(final String blockFeature, String blockableString){

        if(blockFeature.equals("block_feature_interval")){
            return  intervalBlocks.stream().anyMatch(l -> BlockSuggestionLoader.isSessionBlockFor(blockableString, l));
        }else if(blockFeature.equals("block_feature_timelimit")){
            return  limitBlocks.stream().anyMatch(l -> BlockSuggestionLoader.isLimitBlockFor(blockableString, l));
        }else{
            return false;
        }
    }

}
