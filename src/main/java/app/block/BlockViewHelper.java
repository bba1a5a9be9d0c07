/*
 * Shows a full-width overlay window over other apps that blocks or delays their use, and leaves
 * block-specific data and side effects to subclasses through the abstract hooks. A subclass
 * inflates blockView, then calls setupViews to load an ad, fire onShown, wire the buttons and hide
 * the remaining views. Only after that should it call show. show adds the view to the
 * WindowManager and, after the fade-in chain, waits 0 or 1500 ms, sends the user home unless grace
 * mode holds it back, and fades the remaining views in. Grace state lives in graceStartTime,
 * graceMinutes and homeStartTime, which canShowGracePrompt2 and shouldGoHomeOnGrace read to decide
 * whether to prompt again or go home.
 */
package app.block;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.concurrent.TimeUnit;

import database.AppTimerDbHelper;

import app.ads.AdConsentChecker;
import app.ads.BannerAdLoader;
import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.ui.AdsConsentHelper;
import app.ui.AppPreferences;
import app.ui.NotificationHelper;
import app.ui.PermissionUtils;
import app.ui.SessionBlockBinder;

public abstract class BlockViewHelper {


    public static String UNLOCK_FEATURE_EXTRA = "unlock_feature_pending_intent";
    /**
     * Length in minutes of the current grace window. startGrace resets it to minutesPerHour and
     * the ten-minute button replaces it with maxBarValue; canShowGracePrompt2 reads it.
     */
    public int graceMinutes = AppConstants.minutesPerHour;
    /**
     * Hours after homeStartTime during which shouldGoHomeOnGrace keeps returning false.
     */
    public int graceHomeHours = AppConstants.minBarValue;
    public int skipCooldownHours = AppConstants.dailyLimitMinutes;
    /**
     * graceStartTime is stamped by startGrace and homeStartTime by goHome. Both stay 0 until then,
     * which makes the grace and home windows count as already elapsed.
     */
    public long graceStartTime, homeStartTime;
    /**
     * instantDisplay drops the delay in showDelayed from 1500 ms to 0; isShowing tracks whether
     * the overlay is meant to be on screen.
     */
    public boolean graceMode, paused = false, isShowing, instantDisplay;
    public UsageStatsUpdateForNotification usageStatsUpdate;
    public NestedScrollView blockView;
    String logTag = "BlockViewHelper, ";
    Context context;
    String featureName;
    SQLiteDatabase database;
    TextView winsTextView;
    /**
     * Both are looked up from blockView, remainingViewsLayout in setupViews and adParentLayout in
     * loadAd, so they are null until those run.
     */
    LinearLayout remainingViewsLayout, adParentLayout;
    private WindowManager windowManager;
    AdConsentChecker adsHelper;
    public BlockViewHelper(Context context, String featureName) {
        this.context = context;
        this.featureName = featureName;
        adsHelper = new AdConsentChecker(context);
    }

    /**
     * Gates ad loading on AdsConsentHelper.hasAdsConsent3; the overlay itself is gated separately
     * in showOverlay by PermissionUtils.
     */
    private boolean hasOverlayPermission(){
        return AdsConsentHelper.hasAdsConsent3(context);
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active connected
     * network, so loadAd skips the ad offline.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =  connManager != null
                ? connManager.getActiveNetworkInfo() : null;
        if(networkInfo != null && networkInfo.isConnected())
            return true;
        else return false;
    }
    private void showWhenLaidOut() {
        runOnLayout(() -> showDelayed());
    }



    /**
     * The subclass logs the unlock request before the overlay goes away, then the purchase screen
     * is opened.
     */
    private void onUnlockClick(View view) {
        logUnlockRequest();

        removeViewFromWindow();
        openUnlockFeature();
    }

    /**
     * Closes the prompt and widens the grace window to maxBarValue minutes. graceStartTime is left
     * as startGrace set it, so canShowGracePrompt2 measures the longer window from the original
     * start.
     */
    private void onTenMinutesClick(View view) {
        removeViewFromWindow();
        graceMinutes = AppConstants.maxBarValue;
    }

    /**
     * Only closes the prompt; the grace window started in setupViews keeps running.
     */
    private void onLaterClick(View view) {
        removeViewFromWindow();
    }

    /**
     * Non-grace OK button: the block closes and the user goes to the home screen, which also
     * stamps homeStartTime.
     */
    private void onOkClick(View view) {
        removeViewFromWindow();
        goHome();
    }

    private void onCheckStatsClick(View view) {
        removeViewFromWindow();
        openAppTimer();
    }



    /**
     * Ad unlock button, wired in bindNativeAd, takes the same path as the unlock button but
     * without the analytics hook.
     */
    private void onAdClick(View view) {
        removeViewFromWindow();
        openUnlockFeature();
    }

    /**
     * Called by BannerAdLoader once a native ad arrives, to route the ad view's unlock button to
     * onAdClick.
     */
    private void bindNativeAd(BannerAdLoader bannerAdLoader, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        bannerAdLoader.getAdView().getUnlockButton().setOnClickListener(view -> onAdClick(view));
    }
    /**
     * The overlay goes first, then onSkipped lets the subclass react. recordIgnoreOnce then stamps
     * the key that canShowIgnoreOnce reads, which keeps the button hidden until that period
     * passes.
     */
    private void onIgnoreOnceClick(int blockId, View view) {
        removeViewFromWindow();
        onSkipped();
        recordIgnoreOnce(blockId);
    }

    private void openAppTimer() {

        Logger.logDebug("openApptimerPendingIntent(), Open app from from");

            Intent intent = new Intent(context, ReadingsListActivity.class);

            // start the activity in a fresh task
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // create a PendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

            //  call the pendingIntent
            try {
                // If the PendingIntent was canceled, the trace is printed and nothing opens; the
                // caller has already removed the overlay.
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
    }


    private void showDelayed() {

        // Handler() binds to the calling thread's Looper. This runs on the main thread because
        // showOverlay starts the chain with blockView.post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Outside grace mode the user is always sent home. In grace mode that happens only
                // once shouldGoHomeOnGrace finds graceHomeHours have passed since the last goHome.
                // In both cases the remaining views then fade in from alpha 0.
                if(!graceMode || shouldGoHomeOnGrace())
                    goHome();

                remainingViewsLayout.setVisibility(View.VISIBLE);
                remainingViewsLayout.setAlpha(0f);
                AnimationHelper.fadeIn(remainingViewsLayout);
            }
        }, instantDisplay ? 0 : 1500);
    }

    private void openUnlockFeature() {
        Logger.logDebug("unlockFeaturePendingIntent(), Open app from from");

            Intent intent = new Intent(context, PurchaseActivity.class);

            // start the activity in a fresh task
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra(UNLOCK_FEATURE_EXTRA, true);

            // create a PendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

            //  call the pendingIntent
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
    }

    /**
     * Needs setupViews first, since showDelayed later reads remainingViewsLayout. Without overlay
     * permission nothing is added and isShowing keeps its previous value.
     */
    private void showOverlay() {

        // Draw overlay if permission is given!
        if (PermissionUtils.hasOverlayPermission(context)) {
            WindowManager.LayoutParams layoutParams = createLayoutParams();
            blockView.setLayoutParams(layoutParams);
            // The view is added hidden and revealed by the fade-in chain, which blockView.post
            // starts once the view is attached.
            blockView.setVisibility(View.GONE);
            getWindowManager().addView(blockView, blockView.getLayoutParams());
            blockView.post(() -> showWhenLaidOut());
            isShowing = true;
        } else {
            // Without the permission, notify the user instead
            NotificationHelper.showPermissionNotification(context);

        }
    }

    /**
     * Hands blockView and the step to AnimationHelper.fadeInThen; showWhenLaidOut uses this to
     * chain showDelayed onto the block view's fade-in.
     */
    private void runOnLayout(Runnable runnable) {
        AnimationHelper.fadeInThen(blockView, runnable);
    }

    /**
     * Sends the launcher home intent and stamps homeStartTime, which shouldGoHomeOnGrace measures
     * the next home window from.
     */
    private void goHome() {
        Logger.logDebug("goHome(), Open app from from");

            homeStartTime = System.currentTimeMillis();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startMain);
    }


    /**
     * Resets the grace window to minutesPerHour minutes from now; canShowGracePrompt2 stays false
     * until it ends.
     */
    public void startGrace() {
        graceMinutes = AppConstants.minutesPerHour;
        graceStartTime = System.currentTimeMillis();
    }


    /**
     * Must run after blockView is inflated and before show. The grace layout needs unlock,
     * ten-minute and later buttons, and the other layout needs an OK button; a missing id gives
     * null from findViewById and the listener call would throw.
     */
    public void setupViews() {
        loadAd();
        onShown();
        if(graceMode) {
            startGrace();
            ((LinearLayout)blockView.findViewById(R.id.unlockBtn)).setOnClickListener(view -> onUnlockClick(view));
            ((LinearLayout)blockView.findViewById(R.id.tenMinBtn)).setOnClickListener(view -> onTenMinutesClick(view));
            ((LinearLayout)blockView.findViewById(R.id.laterBtn)).setOnClickListener(view -> onLaterClick(view));
        } else {

            ((LinearLayout)blockView.findViewById(R.id.okBtn)).setOnClickListener(view -> onOkClick(view));
        }

        SessionBlockBinder viewsDelegate = new SessionBlockBinder(context);
        viewsDelegate.bindSessionBlockView(blockView, usageStatsUpdate, getSessionBlock());

        // getWinsText is read after onShown has run, so a subclass that counts in onShown shows
        // the updated number.
        winsTextView = blockView.findViewById(R.id.winsTv);
        winsTextView.setText(getWinsText());

        remainingViewsLayout = blockView.findViewById(R.id.remainingViewsLl);
        remainingViewsLayout.setVisibility(View.GONE);

        ((LinearLayout)blockView.findViewById(R.id.checkStatsBtn)).setOnClickListener(view -> onCheckStatsClick(view));
    }


    /**
     * True only when a skip timestamp greater than 0 is stored and now is at most
     * refreshIntervalMinutes past it. The end is inclusive: at exactly the limit the cooldown
     * still holds.
     */
    public boolean isSkipCooldownActive(String feature, int id) {
        long blockSkippedTimeStamp = AppPreferences.getSkippedBlockTimestamp(feature, id, context);
        Logger.logDebug(logTag + "isWithinSkippedCooldown(), feature and id: " + feature + ", " + id + ", blockSkippedTimeStamp: " + DateHelper.formatTimestamp(blockSkippedTimeStamp));
        return blockSkippedTimeStamp > 0 && System.currentTimeMillis() <= blockSkippedTimeStamp + TimeUnit.MINUTES.toMillis(AppConstants.refreshIntervalMinutes);
    }

    /**
     * Clears isShowing even when nothing is attached. Removal only happens when the view has a
     * parent, so repeated calls, or calls before show, do nothing more.
     */
    public void removeViewFromWindow() {
        isShowing = false;
        if (getWindowManager() != null && blockView != null && blockView.getParent() != null) {
            getWindowManager().removeView(blockView);
        }
    }

    public void dismiss() {
        removeViewFromWindow();
    }

    /**
     * Stores now under getFeatureId() + "-" + blockId, the same key canShowIgnoreOnce reads; e.g.
     * prefix P and block 7 give key P-7.
     */
    void recordIgnoreOnce(int blockId) {
         AppPreferences.setLongValue(getFeatureId() + "-" + blockId, context, System.currentTimeMillis());
    }

    /**
     * Needs a network, AdsConsentHelper consent and adsHelper.canShowAds(). If any of them fails,
     * the ad container keeps its layout visibility.
     */
    public void loadAd() {
        if(!isNetworkConnected() || !hasOverlayPermission() || !adsHelper.canShowAds())
            return;

        adParentLayout = blockView.findViewById(R.id.adParentLl);
        adParentLayout.setVisibility(View.VISIBLE);
        BannerAdLoader bannerAdLoader = new BannerAdLoader(context);
        bannerAdLoader.load(nativeAd -> bindNativeAd(bannerAdLoader, nativeAd), adsHelper, adParentLayout);
    }
    /**
     * The ignore-once button is revealed and wired only when canShowIgnoreOnce allows; otherwise
     * it keeps its layout visibility.
     */
    public void showIgnoreOnce(int blockId) {
        if(canShowIgnoreOnce(blockId)) {
            LinearLayout ignoreOnceButton = blockView.findViewById(R.id.ignoreOnceBtn);
            ignoreOnceButton.setVisibility(View.VISIBLE);
            ignoreOnceButton.setOnClickListener(view -> onIgnoreOnceClick(blockId, view));
        }
    }
    public void show() {
        showOverlay();
    }

    /**
     * Full-width, content-height window pinned to the top. It uses TYPE_PHONE before Android O and
     * TYPE_APPLICATION_OVERLAY from O on, where that is the overlay type apps must use.
     * FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the overlay still receives
     * touches.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
        );
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        return params;
    }

    /**
     * Subclass hooks. onShown runs in setupViews, onSkipped on ignore-once and logUnlockRequest on
     * unlock. canPause gates ignore-once, getSessionBlock feeds SessionBlockBinder, getFeatureId
     * prefixes the ignore-once key and getWinsText fills the wins text.
     */
    public abstract void onShown();
    public abstract void onSkipped();
    public abstract void logUnlockRequest();
    public abstract boolean canPause();
    public abstract AppSessionBlock getSessionBlock();
    public abstract String getFeatureId();
    public abstract String getWinsText();

    /**
     * True once graceStartTime plus graceMinutes minutes is at or before now. E.g. a grace started
     * at T with graceMinutes 10 allows a new prompt from T + 600,000 ms, and a never-started grace
     * (time 0) allows one at once.
     */
    public boolean canShowGracePrompt2() {
        Logger.logDebug(logTag + "canShowGracePrompt(), " + featureName + ", grace end: " + DateHelper.formatTimestamp(graceStartTime + TimeUnit.MINUTES.toMillis(graceMinutes)));
        if(graceStartTime + TimeUnit.MINUTES.toMillis(graceMinutes) <= System.currentTimeMillis()) {
            Logger.logDebug(logTag + "canShowGracePrompt(), YES");
            return true;
        }
        Logger.logDebug(logTag + "canShowGracePrompt(), NO");
        return false;
    }

    /**
     * False when the subclass cannot pause or in grace mode. Otherwise true when no ignore-once is
     * stored, or when dailyLimitMinutes, converted here as hours, have passed since it.
     */
    boolean canShowIgnoreOnce(int blockId) {
        if(!canPause())
            return false;

        if(graceMode)
            return false;

        long lastSkippedTime = AppPreferences.getLongValue(getFeatureId() + "-" + blockId, context);
        if(lastSkippedTime <= 0 || lastSkippedTime + TimeUnit.HOURS.toMillis(AppConstants.dailyLimitMinutes) <= System.currentTimeMillis())
            return true;
        else return false;
    }

    /**
     * Fetched on first use and cached, so addView and removeView use the same instance.
     */
    public WindowManager getWindowManager() {
        if(windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Opens the writable database on first use and keeps it for later calls.
     */
    public SQLiteDatabase getDatabase() {
        if(database == null) {
            database = AppTimerDbHelper.getInstance(context)
                    .getWritableDatabase();
        }
        return database;
    }

    /**
     * Compares homeStartTime plus graceHomeHours hours with now. A homeStartTime of 0 makes it
     * true, so the first grace display still goes home.
     */
    public boolean shouldGoHomeOnGrace() {
        Logger.logDebug(logTag + "goHomeOnGrace(), " + featureName + ", grace home end: " + DateHelper.formatTimestamp(graceStartTime + TimeUnit.MINUTES.toMillis(graceHomeHours)));
        if(homeStartTime + TimeUnit.HOURS.toMillis(graceHomeHours) <= System.currentTimeMillis()) {
            return true;
        }
        return false;
    }
}
