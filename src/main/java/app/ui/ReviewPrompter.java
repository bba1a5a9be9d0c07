/*
 * Decides whether to ask the user for an in-app Play review and, if so, runs the Play Core review
 * flow. init builds the ReviewManager and stops on any of three gates: the consent checker's skip
 * flag, a stored local rating of 1, or a recent registered rating date. Otherwise it requests a
 * ReviewInfo asynchronously, and only a successful request leads to launchReviewFlow. The context
 * must be an Activity for the flow to launch.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.ads.AdConsentChecker;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class ReviewPrompter {

    Context context;
    ReviewManager manager;
    public static String tag = "review_manager";
    public static boolean flowStarted = false;
    
    public ReviewPrompter(Context context) {
        this.context = context;
    }

    private void launchReviewFlow(ReviewInfo reviewInfo) {

        Logger.logDebug("Inapprater, triggerReview()");

         // This field is static, so all instances share it; it is set before the flow result is
         // known, and nothing here resets it.
         flowStarted = true;

         manager.launchReviewFlow((Activity) context, reviewInfo)
            .addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    Logger.logDebug(tag + " flow complete onComplete(), task.isSuccessful()");
             }
                    }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.logDebug(tag + " flow complete onFailure()");
            }
        });


    }

    public void init(AdConsentChecker settings) {

        // The manager is created before the gates, so it exists even when init returns early.
        manager = ReviewManagerFactory.create(context);

        long registered = AppPreferences.getRatingRegisteredDate(context);

        Logger.logDebug("Inapprater, initReviewManager(), registeredDate: "+ DateHelper.dayMonthYearDashed.format(registered));

        if (settings.shouldSkipReview()) {

            return;
        }

        if (AppPreferences.getRatingLocalRating(context) == 1) {
            return;
        }

        // A zero date skips the wait; otherwise prompting waits AppConstants.freeSlotCount days
        // after the registered date. For example, with a value of 3, a date stamped at noon blocks
        // prompting until noon three days later.
        if (registered > 0 && System.currentTimeMillis() < registered + TimeUnit.DAYS.toMillis(AppConstants.freeSlotCount)) {
            Logger.logDebug("Inapprater, initReviewManager(), stop timeout");
            return;
        }

// Request a ReviewInfo object
        Task request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    Logger.logDebug(tag + " request onComplete(), task.isSuccessful()");
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    launchReviewFlow(reviewInfo);

                } else {
                    // There was some problem.

                    Logger.logDebug(tag + " request onComplete(), task not successful");
                }
            }
        });

    }


}
