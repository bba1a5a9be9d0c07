/*
 * Adds a tappable card, on today's page only and from API 23 up, that sends the user to the
 * system's battery optimisation settings. addBatteryCard logs build details, checks whether the
 * app is already exempt from optimisation, and from that picks the button text and the click
 * target: the app's details page when exempt, the exemption request otherwise. The check runs once
 * when the card is added, so the click branch stays fixed until the card is added again.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;

import java.util.Date;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;

import app.ui.binding.TextButtonBinding;

public class BatteryPermissionCard {

    Context context;
    String dateKey;
    String brandHuawei = "huawei";
    String device, model;
    int version;
    String versionRelease;
    boolean ignoringBattery;
    String manufacturer;
    String brandXiaomi = "xiaomi";
    String brandOnePlus = "OnePlus";
    String brandMeizu = "Meizu";
    String brandNokia = "nokia";

    public BatteryPermissionCard(Context context, String dateKey) {
        this.context = context;
        this.dateKey = dateKey;
    }

    /**
     * Adds a card that leads the user to the battery optimisation settings.
     * Only shown for today's date and on API 23 and above.
     *
     * @return true if the card was added
     */
    public boolean addBatteryCard(LinearLayout decorView) {

        // The date key must match today's date in dayMonthYearDashed format, or no card is added.
        if (!dateKey.equals(DateHelper.dayMonthYearDashed.format(new Date()))) {
            return false;
        }

        int version = Build.VERSION.SDK_INT;
        // isIgnoringBatteryOptimizations and the request intent exist only from API 23, so older
        // versions return before using them.
        if (version < Build.VERSION_CODES.M) {
            return false;
        }

        this.manufacturer = Build.MANUFACTURER;
        this.device = Build.DEVICE;
        this.model = Build.MODEL;
        this.version = version;
        this.versionRelease = Build.VERSION.RELEASE;

        Logger.logError("batteryPermission, device: " + device);
        Logger.logError("batteryPermission, model: " + model);
        Logger.logError("batteryPermission, version: " + version);
        Logger.logError("batteryPermission, versionRelease: " + versionRelease);

        LinearLayout layoutA = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.battery_settings_card, null);
        TextButtonBinding buttonBinding = TextButtonBinding.bind(layoutA);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        String packageName = AppConstants.appPackageName;

        // The button text is changed only when already exempt; otherwise the layout's default text
        // stays.
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            ignoringBattery = true;
            buttonBinding.buttonText.setText(R.string.check_battery_settings);
        }

        // The click reads the ignoringBattery field set above, so the branch follows the state at
        // the time the card was added.
        layoutA.findViewById(R.id.layoutA).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Already ignoring optimisations: open the app's system settings page
                if (ignoringBattery) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);

                } else {
                    // Try Default Invocation now
                    Logger.logDebug("BatteryPermissionsHelper, trying system:");
                    // The request screen needs a "package:" URI naming the app whose exemption is
                    // asked for.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + AppConstants.appPackageName));
                    context.startActivity(intent);


                }
            }
        });

        // Returns true only after the card is in the layout.
        decorView.addView(layoutA);

        return true;
    }


}
