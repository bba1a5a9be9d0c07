/*
 * Serves prebuilt usage fragments to a pager, one per date, using parallel lists of dates and
 * fragments supplied by the caller. getItem caches each fragment by position on first use.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged makes the pager drop and
 * recreate its pages. Titles use R.string.today and R.string.yesterday for the last two dates and
 * weekday text for the rest.
 */
package ui.usage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.floatingapptimer.com.R;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.helpers.DateHelper;

public class UsagePagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    List dates;
    List fragments;
    private HashMap fragmentCache = new HashMap();

    public UsagePagerAdapter(FragmentManager fm, Context context, List fragmentList, List dateList) {
        super(fm);

        this.context = context;
        fragments = fragmentList;
        dates = dateList;
    }

    @Override
    public int getItemPosition(final Object object)
    {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The last entry is treated as today and the one before it as yesterday; e.g. with 7
        // dates, position 6 gets the today title and position 5 the yesterday title.
        if (dates.size() > 0 && position == dates.size() - 1) //last date - current date
            return context.getString(R.string.today);
        else if (dates.size() > 1 && position == dates.size() - 2) //date - 1
            return context.getString(R.string.yesterday);
        else {
            try {
                final Date date = DateHelper.dayMonthYearDashed.parse((String) dates.get(position));
                return DateHelper.weekdayDayMonthText.format(date);
            } catch (final ParseException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // If a date fails to parse, its raw string becomes the title.
        return (CharSequence) dates.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentCache.get(position) != null) {
            return (Fragment) fragmentCache.get(position);
        }
        UsageListFragment frag = (UsageListFragment) fragments.get(position);

        fragmentCache.put(position, frag);
        return frag;
    }

    public String getLatestDate() {
        // Only a list of two or more dates yields a date; with one date or none, the result is an
        // empty string.
        if (dates.size() > 1) {
            return (String) dates.get(dates.size() - 1);
        }
        return "";
    }

}
