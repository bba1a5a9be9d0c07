package app.cards;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.Date;
import java.util.List;

import database.AppTimerDbHelper;

import app.helpers.DateHelper;

import app.ui.AppCategoryController;
import app.ui.UsageSummaryRow;
import app.ui.binding.AvgUpdateTileBinding;

import app.ads.AdConsentChecker;

/**
 * "Bad-apps" card.
 * <p>
 * The bad-apps card only shows on the current day's page - ie. it does not
 * accompany previous days' usage cards. The card only contains 2 app rows,
 * therefore only the first 2 bad apps used today that could be shown
 * appear in this space.
 */
public class BadAppsCard extends BaseCard {

    Context context;
    String dateKey;
    View rootView;
    AdConsentChecker settings;

    AvgUpdateTileBinding tileBinding;

    public BadAppsCard(Context context, String dateKey) {
        this.context = context;
        this.dateKey = dateKey;
        settings = new AdConsentChecker(context);
    }

    /**
     * rowItem 0 selects lozengeA and any other value selects lozengeB. The caller passes the
     * number of rows added so far (0, then 1).
     */
    private boolean addBadAppRow(InstalledAppData app, int rowItem, AdConsentChecker settings) {
        UsageSummaryRow.Mode mode = UsageSummaryRow.Mode.NOW;

        LinearLayout parent =
                rowItem == 0 ? tileBinding.lozengeA : tileBinding.lozengeB;

        // Returns whether a row was shown. Rows that are not shown do not count toward the limit
        // of two.
        return UsageSummaryRow.show(
                mode, app, parent, settings, () -> showActionDialog(settings));
    }

    private void showActionDialog(AdConsentChecker settings) {
        AppCategoryController controller = new AppCategoryController(context);
        controller.showBadAppsSheet(settings);
    }

    /**
     * Attaches the top bad apps card for any given date (but only the current date)
     */
    public void attachBadAppsCard(LinearLayout decorView, AdConsentChecker settings) {
        // dateKey must be in dayMonthYearDashed form to match today. A key in any other form never
        // shows the card.
        if (!dateKey.equals(DateHelper.dayMonthYearDashed.format(new Date()))) {
            return;
        }

        // The tile is inflated before the query runs, but it reaches decorView only if at least
        // one row was shown.
        tileBinding = AvgUpdateTileBinding.inflate(LayoutInflater.from(context), inflateBinding(context).placeholder, true);
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        List<InstalledAppData> apps = InstalledAppData.getBadAppsWithTotalTimeTodayOrdered(db, context);

        if (apps.isEmpty()) {
            return;
        }
        int itemsAdded = 0;

        for (InstalledAppData itemApp : apps) {

            if (addBadAppRow(itemApp, itemsAdded, settings)) {
                itemsAdded++;
            }

            // Only shows 2 bad apps
            if (itemsAdded == 2) {
                break;
            }
        }

        // rootView is set only when the card was added.
        if (itemsAdded > 0) {

            decorView.addView(this.getBinding().getRoot());
            rootView = tileBinding.getRoot();
        }
    }


}
