/*
 * Fills a ViewPager with one UsageListFragment per date from getDatesSinceStart and opens on the
 * last page. When the selected page changes, it updates the shared currentDate, refreshes that
 * page and reports its summary and date to a DaysPageListener. Every page reads currentDate back
 * through a DateProvider. setListener must be called before onCreateView, since pages copy the
 * listener when they are built. Each time the fragment resumes, a delayed check rebuilds all pages
 * once the newest page's date no longer matches today.
 */
package app.blocking;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.ReadingsListAndDaySummary;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.cards.ReminderBadgeCard;
import app.helpers.DateHelper;
import database.AppTimerDbHelper;
import ui.usage.UsageListFragment;
import ui.usage.UsagePagerAdapter;

public class DaysViewPagerFragment extends Fragment {

  int pageCode = 666;

  public interface DateProvider {
    public String getCurrentDate();
  }

  /**
   * The host activity must be a ReadingsListActivity, or the cast throws.
   */
  private void reportReadings(){
    ReminderBadgeCard badge = new ReminderBadgeCard(getActivity());
    badge.bind(((ReadingsListActivity)getActivity()).getBadgeIconParent());
  }
  public static DaysViewPagerFragment newInstance() {
    Bundle args = new Bundle();
    DaysViewPagerFragment fragment = new DaysViewPagerFragment();
    fragment.setArguments(args);
    return fragment;
  }
  public interface DaysPageListener {
    public void onSummaryReady(ReadingsListAndDaySummary summary, String label);
    public void onDateChanged(String date);
    public void attachPager(ViewPager pager);
    public void showLoadMore();
    public void hideLoadMore();
  }
  DaysPageListener listener;
  AdConsentChecker sessionTracker;
  String currentDate = DateHelper.dayMonthYearDashed.format(new Date());
  UsagePagerAdapter pagerAdapter;
  ViewPager pager;
  private ViewPager.OnPageChangeListener pageChangeListener;

  /*
     Init and populate pages with fragments
   */
  private void populatePages(){
    // Skips the build when the fragment is detached, since the database helper and fragment
    // manager both need the activity.
    if (getActivity() == null)return;

    List<String> daysList = AppTimerDbHelper.getInstance(getActivity()).getDatesSinceStart();

    List<Fragment> fragments = new ArrayList<>();
    for (int i = 0; i < daysList.size(); i++) {
      UsageListFragment usageListFragment = UsageListFragment.newInstance(daysList.get(i));
      usageListFragment.setListener(listener);

      // The provider reads the field at call time, so every page sees the currentDate as it is
      // when the page asks, not as it was when the page was built.
      usageListFragment.setDateListener(new DateProvider() {
        @Override
        public String getCurrentDate() {
          return currentDate;
        }
      });
      fragments.add(usageListFragment);
    }

    pagerAdapter = new UsagePagerAdapter(getActivity().getSupportFragmentManager(),
      getActivity(), fragments, daysList);
    pager.setAdapter(pagerAdapter);

    if (listener != null) listener.attachPager(pager);

    // The last page is selected only when there is at least one date, which avoids setting index
    // -1 on an empty adapter.
    if (pagerAdapter.getCount() > 0){
      pager.setCurrentItem(pagerAdapter.getCount() - 1);
    }
    // Keeps up to four pages built on each side of the visible page.
    pager.setOffscreenPageLimit(4);

    // The previous listener is removed before the new one is added, so repeated rebuilds do not
    // stack several listeners on the pager.
    pager.removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {
      }

      @Override
      public void onPageSelected(int i) {
        if (listener != null) {
          // Reads the pager's current item rather than the index argument. Both refer to the newly
          // selected page.
          UsageListFragment currentFragment = (UsageListFragment) pagerAdapter.getItem(pager.getCurrentItem());

          currentDate = currentFragment.getDate();
          currentFragment.refreshIfCurrentFragment(false);
          listener.onSummaryReady(currentFragment.getSummary(), currentFragment.getDate());
          listener.onDateChanged(currentFragment.getDate());

          // Load-more shows while the selected page is at least three pages before the last one.
          // For example, with 10 pages it shows on pages 0 to 6 and hides on pages 7 to 9.
          if (i < pagerAdapter.getCount() - 3) {
            listener.showLoadMore();
          } else {
            listener.hideLoadMore();
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    };
    pager.addOnPageChangeListener(pageChangeListener);
  }

  private void refreshPages(){
    populatePages();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.days_view_pager_fragment, container, false);

    pager = view.findViewById(R.id.viewpager);
    sessionTracker = new AdConsentChecker(getActivity());

    populatePages();

    // Applies a tracker that was supplied before the pager existed, which is the case where
    // setSessionTracker could only set pendingReload.
    if (pendingReload){
      setSessionTracker(new AdConsentChecker(getActivity()));
    }

    return view;
  }

  boolean pendingReload = false;
  @Override
  public void onResume() {
    super.onResume();

    scheduleDateCheck();
    reportReadings();
  }

  /**
   * Hands the tracker to the visible page when the pager is built. Otherwise it only records
   * pendingReload for onCreateView to act on.
   */
  public void setSessionTracker(AdConsentChecker sessionTracker) {

    if (pagerAdapter != null && pager != null) {
      this.sessionTracker = sessionTracker;

      UsageListFragment currentFragment = (UsageListFragment) pagerAdapter.getItem(pager.getCurrentItem());
      currentFragment.setConsentChecker(sessionTracker);
    } else {
      pendingReload = true;
    }
  }

  /**
   * The check runs 400 ms later on the Handler of the calling thread. Today's date is formatted as
   * dd-MM-yyyy and compared with the adapter's latest date, and any mismatch rebuilds all pages.
   */
  void scheduleDateCheck(){
    if (pagerAdapter != null) {

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {

          String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
          String realdate = pagerAdapter.getLatestDate();
          if (!currentDate.equals(realdate)) {
            refreshPages();
          }
        }
      }, 400);
    }
  }

  /**
   * Renotifies the adapter, refreshes the visible page and logs that page's opened-app count as an
   * analytics event.
   */
  public void saveAppCount(){
   sessionTracker = new AdConsentChecker(getActivity());

    if (pagerAdapter != null) {
      pagerAdapter.notifyDataSetChanged();

      UsageListFragment currentFragment = (UsageListFragment) pagerAdapter.getItem(pager.getCurrentItem());

      currentDate = currentFragment.getDate();
      currentFragment.refreshViews(false);
      AnalyticsEvents.logIntEvent(AnalyticsEvents.RECORDED_APPS,
        "recorded_apps_number",((UsageListFragment) pagerAdapter.getItem(pager.getCurrentItem())).getAppsOpenedCount(), getActivity());
    }
  }

  public void startTracking(){
    if (pagerAdapter != null) {
      UsageListFragment usageFragment = (UsageListFragment) pagerAdapter.getItem(pager.getCurrentItem());
      usageFragment.refreshViews(true);
    }
  }

  /**
   * pagerAdapter and pager must already be built, because this method does not check them for
   * null.
   */
  public void flushUsage(){
    UsageListFragment current = (UsageListFragment)pagerAdapter.getItem(pager.getCurrentItem());
    current.scrollToTop();
  }

  public void setListener(DaysPageListener listener) {
    this.listener = listener;
  }

  /**
   * Needs a non-empty adapter, since an empty one yields index -1.
   */
  public void goToLatestPage(){
    pager.setCurrentItem(pagerAdapter.getCount() - 1);
  }
}
