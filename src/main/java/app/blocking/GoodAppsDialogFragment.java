/*
 * Bottom sheet showing today's total time in apps counted as good, with a button that opens
 * AllAppsActivity in category-selection mode. onCreateView inflates the layout, wires the buttons
 * and builds an AppPickerView over the root view. onResume then asks that view to set up the good
 * apps and recomputes the total, so both refresh each time the sheet returns to the foreground.
 * onActivityCreated widens the dialog window to the full screen width.
 */
package app.blocking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.ui.AppUsageHelper;
import app.ui.binding.GoodAppsBlockBinding;

import com.app.floatingapptimer.com.AllAppsActivity;
import com.app.floatingapptimer.com.AppPickerView;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.concurrent.TimeUnit;

public class GoodAppsDialogFragment extends BottomSheetDialogFragment {

    GoodAppsBlockBinding binding;
    UsageStatsUpdateForNotification usageStats;
    TextView goodAppsTodayText;
    AppPickerView controller;

    View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Only the width is forced to MATCH_PARENT; the height keeps whatever the window already
        // had.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.good_apps_dialog_fragment, container);
        binding = GoodAppsBlockBinding.bind(rootView);
        goodAppsTodayText = rootView.findViewById(R.id.goodAppsTodayTv);

        Button assignCategoriesBtn = rootView.findViewById(R.id.assignCategoriesBtn);
        assignCategoriesBtn.setOnClickListener(this::onAssignCategoriesClicked);

        // Created once per view; onResume uses it, which relies on onCreateView having run first,
        // as the fragment lifecycle orders it.
        controller = new AppPickerView(getActivity(), rootView);

        // The window tweaks are skipped when getDialog() or its window is null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View closeIc = rootView.findViewById(R.id.closeIc);
        closeIc.setOnClickListener(this::onCloseClicked);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        controller.setupGoodApps();
        // Usage is fetched again on every onResume call, so the total reflects today at that moment.
        usageStats = AppUsageHelper.getInstance(getActivity()).getUsageForDay(getActivity(), "", false, DateHelper.todayDate(), false);

        // getGoodAppsTotal is treated as seconds and truncated to whole minutes. For example, 3725
        // becomes 62, and the remaining 5 seconds are dropped.
        int todayMinutes = (int) TimeUnit.SECONDS.toMinutes(usageStats.getGoodAppsTotal());
        String timeToday = getActivity().getString(R.string.good_apps_total_time_today);
        // The label plus a space is the plain prefix, and the minutes formatted by
        // formatMinutesAsHm become the bold suffix shown in goodAppsTodayText.
        TimeFormatter.setBoldSuffixText(timeToday + getActivity().getString(R.string.space),
                TimeFormatter.formatMinutesAsHm(todayMinutes), goodAppsTodayText, getActivity());
    }

    private void onAssignCategoriesClicked(View view) {
        Intent intent = new Intent(getActivity(), AllAppsActivity.class);
        // Passes true under selectCategoryExtraKey; the sheet is not dismissed, so it stays open
        // behind the launched activity.
        intent.putExtra(AllAppsActivity.selectCategoryExtraKey, true);
        getActivity().startActivity(intent);
    }

    private void onCloseClicked(View view) {
        // Closes through the dialog object rather than the fragment's own dismiss().
        getDialog().dismiss();
    }
}
