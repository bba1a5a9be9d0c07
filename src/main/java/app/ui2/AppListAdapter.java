/*
 * Shows installed apps as icon cells for a tab that picks either good or bad apps, and reports
 * taps to a SelectionListener. getView reads each item's good and bad flags and the mode from
 * setMode to choose a badge, a dimmed or full look, and one of three icon animations kept per
 * position in scales. Taps go through onItemChosen, which maps the tab and the flags captured at
 * bind time to onGoodChange or onBadChange. markGood and markBad change the items, and getGoodApps
 * and getBadApps read them back.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.helpers.AnimationHelper;
import app.helpers.Logger;
import app.ui.binding.AppCellToggleBinding;

import com.app.floatingapptimer.com.AppSelectionFragment;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    Context context;
    /**
     * Each read casts the element to InstalledAppData, so any other element type throws
     * ClassCastException.
     */
    List apps;
    int clickCount = 0;
    /**
     * Null until setMode runs; while null, taps report nothing and getView applies no tab-based
     * scale or dimming.
     */
    AppSelectionFragment.AppTab mode;

    /**
     * One Scale per position, sized once from apps.size() and filled with DEFAULT; setScale and
     * getView index it by position, so they rely on the list keeping that length.
     */
    Scale scales[];

    SelectionListener listener;

    public interface SelectionListener {
        public void onBadChange(boolean addBad, InstalledAppData app, int position, boolean other);

        public void onGoodChange(boolean addGood, InstalledAppData app, int position, boolean other);
    }

    public AppListAdapter(List apps, Context context, SelectionListener listener) {
        this.apps = apps;
        this.context = context;
        this.listener = listener;
        scales = new Scale[apps.size()];
        Arrays.fill(scales, Scale.DEFAULT);
    }

    /**
     * The flags are the item's state when getView bound the cell. On the good tab, a bad app
     * reports onGoodChange(true, ..., true), an unmarked app (false, ..., true) and a good app
     * (false, ..., false). The bad tab mirrors this with the flags swapped.
     */
    private void onItemChosen(boolean badClick, int position, boolean goodClick, View view) {
        clickCount++;

        if (mode == AppSelectionFragment.AppTab.GOOD_APPS)
            if (badClick)
                listener.onGoodChange(true, getItem(position), position, true);
            else
                listener.onGoodChange(false, getItem(position), position, !goodClick);
        else if (mode == AppSelectionFragment.AppTab.BAD_APPS)
            if (goodClick)
                listener.onBadChange(true, getItem(position), position, true);
            else
                listener.onBadChange(false, getItem(position), position, !badClick);

    }

    /**
     * An item flagged both good and bad appears here and in getGoodApps.
     */
    public List getBadApps() {
        List result = new ArrayList();
        for (InstalledAppData app : (List<InstalledAppData>) apps) {
            if (app.isAppBad())
                result.add(app);
        }
        return result;
    }

    public List getGoodApps() {
        List result = new ArrayList();
        for (InstalledAppData app : (List<InstalledAppData>) apps) {
            if (app.isAppGood())
                result.add(app);
        }
        return result;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public InstalledAppData getItem(int position) {
        return (InstalledAppData) apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    enum Scale {
        SMALL,
        BIG,
        DEFAULT
    }

    public void setMode(AppSelectionFragment.AppTab mode) {
        this.mode = mode;
    }

    /**
     * notifyDataSetChanged makes the hosting list rebind its cells through getView.
     */
    public void setScale(int position, Scale scale) {
        scales[position] = scale;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates a fresh cell, so nothing carries over
        // from a previous binding.
        AppCellToggleBinding binding = AppCellToggleBinding.inflate(LayoutInflater.from(context));

        Scale scale = scales[position];


        Logger.logDebug("Animation, app: " + getItem(position).getAppPackage() + ", scale: " + scale);


            // A good app not yet BIG is promoted through setScale, whose notifyDataSetChanged
            // rebinds the list. On that second pass the stored scale is already BIG, so this
            // branch is skipped and no further notify follows. Example: a good app at DEFAULT
            // plays popScale on both passes and triggers only one rebind.
            if (mode == AppSelectionFragment.AppTab.GOOD_APPS) {
                if (!getItem(position).isAppGood()) {
                    scale = Scale.DEFAULT;
                    // Stored directly, since setScale calls notifyDataSetChanged and would
                    // trigger another pass over the list.
                    scales[position] = scale;
                    binding.getRoot().setAlpha(0.4f);
                }
                else {
                    if (scale != Scale.BIG) {
                        scale = Scale.BIG;
                        setScale(position, scale);
                        binding.getRoot().setAlpha(1f);
                    }
                }
            } else if (mode == AppSelectionFragment.AppTab.BAD_APPS) {
                if (!getItem(position).isAppBad()) {
                    scale = Scale.DEFAULT;
                    scales[position] = scale;
                    binding.getRoot().setAlpha(0.4f);
                }
                else {
                    if (scale != Scale.BIG) {
                        scale = Scale.BIG;
                        setScale(position, scale);
                        binding.getRoot().setAlpha(1f);
                    }
                }
            }


        // Uses the local scale after any override above, so a cell promoted in this pass already
        // animates as BIG.
        if (scale == Scale.BIG)
            AnimationHelper.popScale(binding.appIcon);
        else if (scale == Scale.SMALL)
            AnimationHelper.shrinkBounce(binding.appIcon);
        else if (scale == Scale.DEFAULT)
            AnimationHelper.setScaleSmall(binding.appIcon);

        boolean goodClick = false;
        boolean badClick = false;
        // Good is checked first, so an app flagged both ways shows the check badge and sets only
        // goodClick.
        if (getItem(position).isAppGood()) {
            binding.appTypeIcon.setVisibility(View.VISIBLE);
            binding.appTypeIcon.setImageResource(R.drawable.ic_baseline_check_circle_24_blue);
            goodClick = true;
        } else if (getItem(position).isAppBad()) {
            binding.appTypeIcon.setVisibility(View.VISIBLE);
            binding.appTypeIcon.setImageResource(R.drawable.risk_apps_icon);
            badClick = true;
        } else {
            binding.appTypeIcon.setVisibility(View.GONE);
        }

        binding.appIcon.setImageDrawable(getItem(position).getAppIcon());
        // The lambda can capture only effectively final locals, and both flags are reassigned
        // above.
        boolean finalBadClick = badClick;
        boolean finalGoodClick = goodClick;
        binding.getRoot().setOnClickListener(view -> onItemChosen(finalBadClick, position, finalGoodClick, view));


        return binding.getRoot();
    }

    /**
     * Changes only the item, with no notifyDataSetChanged, so the list shows it after the next
     * refresh.
     */
    public void markBad(int appIndex, boolean isBad) {
        ((InstalledAppData) apps.get(appIndex)).setAppBad(isBad);
    }

    public void markGood(int appIndex, boolean isGood) {
        ((InstalledAppData) apps.get(appIndex)).setAppGood(isGood);
    }
}
