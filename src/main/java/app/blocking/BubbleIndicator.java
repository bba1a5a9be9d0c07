/*
 * Shows a floating overlay bubble, added through the window manager, with the current app's usage
 * time, open count, icon, a progress ring and a running session time. Settings come from the
 * database into the settings field. inflateShapeLayout picks a layout by shape and tags its root
 * with that shape, and applySettingsStyle colours, fades and scales it. createBubble wires the
 * handlers, adds a trash overlay and a coordinator, then adds the bubble window; removeBubble
 * tears it down and nulls bubbleLayout, which most entry points check before rebuilding. The
 * service drives it through onAppUsageUpdate and onSessionTick, while startSession and
 * restartSession toggle sessionActive.
 */
package app.blocking;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.IndicatorSettings;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubbleTrashLayout;
import com.txusballesteros.bubbles.BubblesLayoutCoordinator;

import database.AppTimerDbHelper;

import app.ui.FeatureManager;

import app.helpers.AppConstants;
import app.helpers.Logger;
import app.helpers.TimeFormatter;

public class BubbleIndicator {

    /**
     * Prefix for debug log messages; removeBubble appends its own label to it.
     */
    public static String logTag = "BubbleBuilder, ";
    private WindowManager windowManager;
    private Context context;
    private BubblesLayoutCoordinator layoutCoordinator;

    /**
     * Null means no bubble exists; inflateShapeLayout assigns it and removeBubble clears it only
     * after its window removal succeeds.
     */
    BubbleLayout bubbleLayout;
    ProgressBar progressBar;
    TextView currentAppTimeView, sessionTimeView, timesOpenedView;
    InstalledAppData appData;
    ImageView appIconView;

    private NewService service;
    private BubbleTrashLayout trashView;
    private IndicatorSettings settings;
    /**
     * Set by startSession and cleared by restartSession; while true, live tracking being off does
     * not disable the bubble, and onSessionTick writes the session time before any settings check.
     */
    boolean sessionActive = false;
    String appPackage;
    /**
     * Starting window offsets, read only when a bubble is created, so each new bubble starts at
     * the same place; with START|CENTER_VERTICAL gravity, y = -1000 asks for 1000 px above the
     * vertical centre.
     */
    int bubbleX = -100;
    int bubbleY = -1000;

    /**
     * Settings are loaded at once, so every method that reads settings finds it set; the window
     * manager is fetched lazily on first use.
     */
    public BubbleIndicator(Context context, NewService service) {
        this.context = context;
        this.service = service;
        loadSettings();
    }

    /**
     * The view is looked up again when null because inflateShapeLayout resets it on each inflation
     * and only fills it when session time is enabled; here it is made visible regardless of that
     * setting.
     */
    private void updateSessionTime(long totalSessionSeconds) {
        if (sessionTimeView == null) {
            sessionTimeView = bubbleLayout.findViewById(R.id.sessionTimeTv);
            sessionTimeView.setVisibility(View.VISIBLE);
            sessionTimeView.setTextColor(Color.parseColor(settings.getTextColor()));
        }
        if (sessionTimeView != null) {
            sessionTimeView.setText(TimeFormatter.formatSecondsFull(totalSessionSeconds));
        }
    }

    private void ensureBubble() {
        if (bubbleLayout == null) {
            createBubble();
        }
    }

    /**
     * Order matters: the layout must be inflated before listeners and params attach to it, the
     * trash view must exist before createCoordinator hands it to the coordinator, and params and
     * coordinator must be set before addBubbleView reads getViewParams.
     */
    private void createBubble() {
        inflateShapeLayout();
        bubbleLayout.setShouldStickToWall(true);
        bubbleLayout.setOnBubbleRemoveListener(new BubbleLayout.OnBubbleRemoveListener() {
            @Override
            public void onBubbleRemoved(BubbleLayout bubble) {

            }
        });
        bubbleLayout.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
            @Override
            public void onBubbleClick(BubbleLayout bubble) {}
        });
        // A single click does nothing; a double click opens the readings list unless the last
        // reported package is this app's own.
        bubbleLayout.setOnBubbleDoubleClickListener(new BubbleLayout.OnBubbleDoubleClickListener() {
            @Override
            public void onBubbleDoubleClick(BubbleLayout bubble) {
                // equals is called on the constant, so a null appPackage (no usage update yet)
                // just opens the list.
                if(!AppConstants.appPackageName.equals(appPackage)) openReadingsList();
            }
        });
        // Builds a new trash overlay and replaces the trashView field each time a bubble is
        // created.
        showTrash(R.layout.bubble_trash_layout);
        createCoordinator();
        WindowManager.LayoutParams params = createLayoutParams(bubbleX,bubbleY);
        bubbleLayout.setWindowManager(getWindowManager());
        bubbleLayout.setViewParams(params);
        bubbleLayout.setLayoutCoordinator(layoutCoordinator);
        addBubbleView();
    }

    /**
     * The trash window is added only while the indicator is enabled; if the system refuses the
     * window, the BadTokenException is printed and the trash view stays detached.
     */
    private void addTrashView(BubbleTrashLayout trashView) {
        try {
            if (settings.isIndicatorEnabled())
                getWindowManager().addView(trashView, trashView.getViewParams());
        } catch (WindowManager.BadTokenException e) {
        e.printStackTrace();
        }
    }

    /**
     * On BadTokenException removeBubble runs; its removeView on a view that never attached throws
     * IllegalArgumentException, which removeBubble logs.
     */
    private void addBubbleView() {
        try {
            getWindowManager().addView(bubbleLayout, bubbleLayout.getViewParams());
        } catch (WindowManager.BadTokenException e) {
            removeBubble();
            e.printStackTrace();
        }
    }

    /**
     * TYPE_PHONE below Android O and TYPE_APPLICATION_OVERLAY from O on, since apps may only use
     * the overlay type there; FLAG_NOT_FOCUSABLE lets key input reach the app behind the bubble.
     */
    private WindowManager.LayoutParams createLayoutParams(int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_PHONE :
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        // With this gravity x is measured from the start edge and y from the vertical centre of
        // the screen.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params.x = x;
        params.y = y;

        return params;
    }

    /**
     * Full-screen window for the trash overlay, with the same type and flags as the bubble and no
     * gravity set.
     */
    private WindowManager.LayoutParams createFullScreenParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_PHONE :
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        params.x = 0;
        params.y = 0;
        return params;

    }

    private WindowManager getWindowManager() {
        if (windowManager == null)
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager;
    }

    /**
     * Starts the readings list through a PendingIntent; NEW_TASK is needed when starting from a
     * non-activity context, and CLEAR_TASK replaces any existing task of that activity.
     */
    private void openReadingsList() {
        Intent notifIntent = new Intent(context, ReadingsListActivity.class);
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE exists from API 23 (M), so older versions pass 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {e.printStackTrace();}
    }

    /**
     * Steps run in order: remove the bubble window, notify the bubble library, null the field,
     * remove the trash window; an IllegalArgumentException from either removeView (view not
     * attached) is logged and stops the remaining steps, so bubbleLayout keeps its value if the
     * first removal fails.
     */
    private void removeBubble() {
        String TAG = logTag + "performRecyclingBubble, ";
        try {
            Logger.logDebug(TAG);
            getWindowManager().removeView(bubbleLayout);
            bubbleLayout.notifyBubbleRemoved();
            bubbleLayout = null;
            getWindowManager().removeView(trashView);
        } catch (IllegalArgumentException e) {
            Logger.logDebug(TAG + "IllegalArgumentException e: " + e.getMessage());
        }
    }

    /**
     * Builds a bubble only when the indicator and session time are both enabled and none exists,
     * so repeated calls add no second window.
     */
    public void showSessionBubbleIfEnabled() {
        if (!settings.isIndicatorEnabled()) return;
        if (!settings.isShowSessionTime()) return;
        if (bubbleLayout != null) return;
        createBubble();
    }

    /**
     * Rebuilding through removeBubble then ensureBubble inflates a fresh layout, which also resets
     * sessionTimeView.
     */
    public void startSession() {
        sessionActive = true;
        removeBubble();
        ensureBubble();
    }

    /**
     * 0 is not a valid resource id, so nothing is built; the trash starts GONE and is left to the
     * coordinator to show.
     */
    public void showTrash(int layoutId) {
        if (layoutId == 0) { return; }
        this.trashView = new BubbleTrashLayout(context);
        trashView.setWindowManager(windowManager);
        trashView.setViewParams(createFullScreenParams());
        trashView.setVisibility(View.GONE);
        // attachToRoot is true, so the inflated content becomes the trash layout's children.
        LayoutInflater.from(context).inflate(layoutId, trashView, true);
        addTrashView(trashView);
    }

    /**
     * appPackage is recorded before the enabled check, so the double-click test sees the latest
     * package even while the indicator is off. If live tracking is off and no session is running,
     * the indicator is switched off and the bubble removed; otherwise a bubble is created if
     * absent and its views refreshed.
     */
    public void onAppUsageUpdate(InstalledAppData appdata, UsageStatsUpdateForNotification usageStatsUpdateForNotification, FeatureManager featureManager) {
        if (appdata == null) return;
        appPackage = appdata.getAppPackage();
        if (!settings.isIndicatorEnabled()) {return;}
        if (!featureManager.isLiveTrackingEnabled()) {
            if (!sessionActive) {
                // After this, later calls stop at the enabled check until settings are replaced by
                // loadSettings or setSettings.
                settings.setIndicatorEnabled(false);
                disableBubble();
                return;
            }
        }

        if (bubbleLayout==null) createBubble();

        updateBubbleViews(settings, usageStatsUpdateForNotification, appdata);

    }

    /**
     * The oval layout's gradient layer is itself a LayerDrawable while other shape-tagged layouts
     * use a GradientDrawable, hence the two casts. Icon alpha is the 0-255 setting scaled plus
     * 0.15: a setting of 170 gives 0.667 + 0.15 = 0.817. The icon fade is skipped for the oval and
     * only-icon tags.
     */
    public void applyAlpha(IndicatorSettings settings, BubbleLayout b) {
        if (b.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL)) {
            LayerDrawable bubbleDrawable = (LayerDrawable) b.findViewById(R.id.indicatorViewToScale).getBackground();
            LayerDrawable gradientLayer = ((LayerDrawable)  bubbleDrawable.findDrawableByLayerId(R.id.gradientDrawble));
            gradientLayer.setAlpha((int) settings.getAlpha());
        } else if (hasShapeTag(b)) {
            LayerDrawable bubbleDrawable = (LayerDrawable) b.findViewById(R.id.indicatorViewToScale).getBackground();
            GradientDrawable gradientLayer = ((GradientDrawable)  bubbleDrawable.findDrawableByLayerId(R.id.gradientDrawble));
            gradientLayer.setAlpha((int) settings.getAlpha());
        }
        if (!b.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL)
                && !((String) b.getTag()).contains(IndicatorSettings.INDICATOR_SETTING_ONLY_ICON)) {
            if (appIconView!=null)appIconView.setAlpha(settings.getAlpha()/255f + 0.15f);
        }
    }

    /**
     * Returns when there is no bubble or no tag. The oval gets a two-colour linear gradient from
     * the background colours, other shape tags a solid colour; both get a 0.6 dp outline, then
     * alpha and the scale factor are applied and the actual view scaling is posted.
     */
    public void applySettingsStyle(IndicatorSettings settings) {
        if (bubbleLayout==null) return;
        if (bubbleLayout.getTag()==null) return;
        LayerDrawable bubbleDrawable = null;
        if (bubbleLayout.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL)) {
            bubbleDrawable = (LayerDrawable) bubbleLayout.findViewById(R.id.indicatorViewToScale).getBackground();
            LayerDrawable gradientLayer = ((LayerDrawable)  bubbleDrawable.findDrawableByLayerId(R.id.gradientDrawble));
            GradientDrawable backgroundDrawable = (GradientDrawable) gradientLayer.findDrawableByLayerId(R.id.gradientDrawableBackground);
            backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            backgroundDrawable.setColors(new int[]{Color.parseColor(settings.getBackgroundColor()), Color.parseColor(settings.getBackgroundColorGradient())});
        } else if (hasShapeTag(bubbleLayout)) {
            bubbleDrawable = (LayerDrawable) bubbleLayout.findViewById(R.id.indicatorViewToScale).getBackground();
            GradientDrawable gradientDrawable = ((GradientDrawable)  bubbleDrawable.findDrawableByLayerId(R.id.gradientDrawble));
            gradientDrawable.setColor(Color.parseColor(settings.getBackgroundColor()));
        }
        if (bubbleDrawable!=null) {
            GradientDrawable gradientDrawableBorderFull = ((GradientDrawable)  bubbleDrawable.findDrawableByLayerId(R.id.gradientDrawableStrokeFull));
            // 0.6 dp times density, truncated to whole pixels: density 3.0 gives 1.8, so 1 px;
            // density 1.0 gives 0.6, so 0 px.
            float strokeWidthDpFloat = 0.600f;
            float densityScaledStrokeWidth = strokeWidthDpFloat * (context.getResources().getDisplayMetrics().density);
            int strokeWidthPx = (int) densityScaledStrokeWidth;
            gradientDrawableBorderFull.setStroke(strokeWidthPx, Color.parseColor(settings.getOutlineColor()));
        }
        applyAlpha(settings, bubbleLayout);
        bubbleLayout.setSettingScale(settings.getScale()/100f);
        Logger.logDebug("addedToWindowManager " + true);
        // Posted so scaleBubble runs after layout, when getWidth and getHeight are measured; the
        // runnable reads the field at run time, and if it is null by then the exception is
        // swallowed inside scaleBubble.
        bubbleLayout.post(new Runnable() {
            @Override
            public void run() {
                scaleBubble(settings, bubbleLayout);
            }
        });
    }

    /**
     * Inflates a new bubble into the field without adding a window, fills it from appData, and
     * returns it; setAppData must come first when time, opens or icon are shown.
     */
    public BubbleLayout getBubbleLayout() {
        inflateShapeLayout();
        updateBubbleViewsFromSettings();
        return bubbleLayout;
    }

    /**
     * Each enabled element is made visible and filled; disabled ones keep the layout's default
     * visibility. Time is hours and minutes, opens get an x prefix (7 becomes "x7"). With a limit,
     * the progress drawable is chosen by shape tag and its max set to the limit in seconds.
     */
    public void updateBubbleViews(IndicatorSettings settings, UsageStatsUpdateForNotification usageStatsUpdateForNotification, InstalledAppData appdata) {
        if (settings.isShowCurrentAppTime()) {
            currentAppTimeView = bubbleLayout.findViewById(R.id.timeTv);
            currentAppTimeView.setVisibility(View.VISIBLE);
            currentAppTimeView.setText(TimeFormatter.formatSecondsHm(usageStatsUpdateForNotification.getCurrentAppSeconds()));
            currentAppTimeView.setTextColor(Color.parseColor(settings.getTextColor()));
        }
        if (settings.isNumberOpens()) {
            timesOpenedView = bubbleLayout.findViewById(R.id.timesOpenedTv);
            timesOpenedView.setVisibility(View.VISIBLE);
            timesOpenedView.setTextColor(Color.parseColor(settings.getTextColor()));
            timesOpenedView.setText("x" + usageStatsUpdateForNotification.getCurrentAppOpens());
        }
        if (settings.isShowIcon()) {
            appIconView = bubbleLayout.findViewById(R.id.appIconIv);
            appIconView.setVisibility(View.VISIBLE);
            appIconView.setImageDrawable(appdata.getAppIcon());
        }
        if (settings.isShowProgressAnimation()) {
            progressBar = bubbleLayout.findViewById(R.id.indicatorProgress);
            progressBar.setVisibility(View.VISIBLE);
            if (appdata.isLimitEnabled() && bubbleLayout.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL)) {
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.circular_progress_bar_show_limit_progress));
                // Max is the limit in seconds, so a 3600 s limit with progress 45 fills 45/3600 =
                // 1.25% of the ring; without a limit the layout's own max applies.
                progressBar.setMax((int) appdata.getSecondsLimit());
           } else if (appdata.isLimitEnabled() && (bubbleLayout.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_RECT)
                    || bubbleLayout.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_ROUND_RECT)
                    || bubbleLayout.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_VERY_ROUND_RECT)
                    || bubbleLayout.getTag().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_LONG_RECT))) {
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.rect_and_round_rec_limi_progress));
               progressBar.setMax((int) appdata.getSecondsLimit());
            }
            // setProgress(int, boolean) exists from API 24, which is what greater than M (23)
            // selects.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                progressBar.setProgress(45,true);
            } else {
                progressBar.setProgress(45);
            }
        }
    }

    /**
     * Same filling as updateBubbleViews, but from the stored appData's totals for today; the
     * progress drawable is not switched, and session text is the fixed "30 min".
     */
    public void updateBubbleViewsFromSettings() {
        if (settings.isShowCurrentAppTime()) {
            currentAppTimeView = bubbleLayout.findViewById(R.id.timeTv);
            currentAppTimeView.setVisibility(View.VISIBLE);
            currentAppTimeView.setText(TimeFormatter.formatSecondsHm(appData.getSecondsToday()));
            currentAppTimeView.setTextColor(Color.parseColor(settings.getTextColor()));
        }
        if (settings.isNumberOpens()) {
            timesOpenedView = bubbleLayout.findViewById(R.id.timesOpenedTv);
            timesOpenedView.setVisibility(View.VISIBLE);
            timesOpenedView.setTextColor(Color.parseColor(settings.getTextColor()));
            timesOpenedView.setText("x" + appData.getTimesOpened());
        }
        if (settings.isShowIcon()) {
            appIconView = bubbleLayout.findViewById(R.id.appIconIv);
            appIconView.setVisibility(View.VISIBLE);
            appIconView.setImageDrawable(appData.getAppIcon());
        }
        if (settings.isShowProgressAnimation()) {
            progressBar = bubbleLayout.findViewById(R.id.indicatorProgress);
            progressBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                progressBar.setProgress(45,true);
            } else { progressBar.setProgress(45); }
        }
        if (settings.isShowSessionTime()) {
            sessionTimeView = bubbleLayout.findViewById(R.id.sessionTimeTv);
            sessionTimeView.setVisibility(View.VISIBLE);
            sessionTimeView.setTextColor(Color.parseColor(settings.getTextColor()));
            sessionTimeView.setText("30 min");
        }
    }

    /**
     * The root is tagged with its shape constant so later styling and progress code can branch on
     * getTag. An unmatched shape leaves bubbleLayout as it was. Inflating with a null parent means
     * the window params set later decide the size.
     */
    public void inflateShapeLayout() {
        if (settings.getShape().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_ROUND_RECT)) {
            bubbleLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.indicator_round_rectangle_with_session, null);
            bubbleLayout.setTag(IndicatorSettings.INDICATOR_SETTING_SHAPE_ROUND_RECT);
        } else if (settings.getShape().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL)) {
            bubbleLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.indicator_round_base, null);
            bubbleLayout.setTag(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL);
        } else if (settings.getShape().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_LONG_RECT)) {
            bubbleLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.indicator_long_rectangle_base, null);
            bubbleLayout.setTag(IndicatorSettings.INDICATOR_SETTING_SHAPE_LONG_RECT);
        } else if (settings.getShape().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_RECT)) {
            bubbleLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.indicator_rectangle_base, null);
            bubbleLayout.setTag(IndicatorSettings.INDICATOR_SETTING_SHAPE_RECT);
        } else if (settings.getShape().equals(IndicatorSettings.INDICATOR_SETTING_SHAPE_VERY_ROUND_RECT)) {
            bubbleLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.indicator_very_round_rectangle_base, null);
            bubbleLayout.setTag(IndicatorSettings.INDICATOR_SETTING_SHAPE_VERY_ROUND_RECT);
        }
        // The previous session view belongs to the replaced layout, so it is dropped before any
        // new lookup.
        sessionTimeView = null;
        if (settings.isShowSessionTime()) {
            sessionTimeView = bubbleLayout.findViewById(R.id.sessionTimeTv);
            sessionTimeView.setVisibility(View.VISIBLE);
            sessionTimeView.setTextColor(Color.parseColor(settings.getTextColor()));
        }
        // Styling runs here, so every inflation path comes out coloured and scaled.
        if(bubbleLayout!=null) applySettingsStyle(settings);
    }

    /**
     * The builder takes the trashView current at call time, so this must run after showTrash.
     */
    public void createCoordinator() {
        layoutCoordinator = new BubblesLayoutCoordinator.Builder(service)
                .setWindowManager(getWindowManager())
                .setTrashView(trashView)
                .build();
    }

    /**
     * The tag is cast to String, so any non-String tag throws ClassCastException.
     */
    boolean hasShapeTag(BubbleLayout b) {
        return ((String) b.getTag()).contains(IndicatorSettings.INDICATOR_SHAPE);
    }

    /**
     * Reloading settings from the database undoes in-memory changes such as a disabled indicator
     * before the bubble is removed and optionally shown again.
     */
    public void restartSession(boolean show) {
        sessionActive = false;
        loadSettings();
        removeBubble();
        if (show) showSessionBubbleIfEnabled();
    }


    public void loadSettings() {
        settings = IndicatorSettings.getIndicatorSettings(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context);
    }

    public void disableBubble() {
        removeBubble();
    }

    /**
     * Scale is the percent setting over 100, so 80 gives 0.8; the inner view is scaled, and its
     * margins are pulled in by half the size lost on each side. Any exception, such as a
     * non-FrameLayout params cast or a null bubble, is silently ignored.
     */
    public void scaleBubble(IndicatorSettings indicatorSettings, BubbleLayout b) {
        try {
            float scale = indicatorSettings.getScale() / 100f;
            View viewToScale = (RelativeLayout) b.findViewById(R.id.indicatorViewToScale);
            b.setSettingScale(scale);
            viewToScale.setScaleX(scale);
            viewToScale.setScaleY(scale);

            int newWidth = Math.round(b.getWidth() * scale);
            int newHeight = Math.round(b.getHeight() * scale);

            ViewGroup.LayoutParams params = b.getViewParams();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewToScale.getLayoutParams();

            // Example: a 200 x 100 bubble at 0.8 becomes 160 x 80, deltas 40 and 20, margins -20
            // and -10 on every side.
            int deltaWidth = b.getWidth() - newWidth;
            int deltaHeight = b.getHeight() - newHeight;

            // negative margins keep the scaled view centred in the bubble
            int newLeftMargin = -Math.round(deltaWidth / 2);
            // Division is integer before rounding, so an odd delta of 21 yields a margin of -10;
            // the same holds for the left margin above.
            int newTopMargin = -Math.round(deltaHeight / 2);

            layoutParams.setMargins(newLeftMargin, newTopMargin, newLeftMargin, newTopMargin);
            b.updateViewLayout(viewToScale, layoutParams);
        } catch (Exception ignored) {}
    }

    /**
     * Replaces the in-memory settings only; the bubble changes when applySettingsStyle or a
     * rebuild runs.
     */
    public void setSettings(IndicatorSettings settings) {
        this.settings = settings;
    }

    /**
     * Read only by updateBubbleViewsFromSettings, and through it getBubbleLayout.
     */
    public void setAppData(InstalledAppData appData) {
        this.appData = appData;
    }

    /**
     * During a session the time is written before any settings check, so it updates even if the
     * indicator or session display is disabled. The live-tracking rule then matches
     * onAppUsageUpdate, and the view is looked up lazily because inflation may have left it null.
     */
    public void onSessionTick(long totalSessionSeconds, FeatureManager featureManager) {
        if (bubbleLayout==null) return;
        if (sessionActive) updateSessionTime(totalSessionSeconds);
        if (!settings.isIndicatorEnabled()) {return;}
        if (!settings.isShowSessionTime()) {return;}
        if (!featureManager.isLiveTrackingEnabled()) {
            if (!sessionActive) {
                settings.setIndicatorEnabled(false);
                disableBubble();
                return;
            }
        }
        if (sessionTimeView == null) {
            sessionTimeView = bubbleLayout.findViewById(R.id.sessionTimeTv);
            sessionTimeView.setVisibility(View.VISIBLE);
            sessionTimeView.setTextColor(Color.parseColor(settings.getTextColor()));
        }
        if (sessionTimeView != null) {
            sessionTimeView.setText(TimeFormatter.formatSecondsFull(totalSessionSeconds));
        }
    }
}
