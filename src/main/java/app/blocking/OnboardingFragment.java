/*
 * Shows the first onboarding screen: a name card and a first-day welcome card are added to the
 * parent container, and their callbacks advance the host activity or scroll the page. Once the
 * view exists, showGreeting fills the name line with a hello and the current user's name.
 */
package app.blocking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.floatingapptimer.com.BaseBlockingFragment;
import com.app.floatingapptimer.com.NewOnboardingFreeTrialActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.User;

import java.util.Date;

import app.ui.binding.OnboardingWelcomeBinding;

import ui.usage.UsageListFragment;

import app.cards.NameOnboardingCard;
import app.cards.WelcomeCardController;

import app.helpers.DateHelper;

public class OnboardingFragment extends BaseBlockingFragment {

    OnboardingWelcomeBinding binding;

    /**
     * The arguments bundle is empty; setArguments still gives the system one to restore the
     * fragment with.
     */
    public static OnboardingFragment newInstance() {
        Bundle arguments = new Bundle();
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; this fragment's view is the binding root.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = OnboardingWelcomeBinding.inflate(inflater);

        // Both cards receive today's date in the dashed day-month-year format.
        NameOnboardingCard introCard = new NameOnboardingCard(getActivity(), DateHelper.dayMonthYearDashed.format(new Date()));
        WelcomeCardController welcomeCardController = new WelcomeCardController(getActivity(), DateHelper.dayMonthYearDashed.format(new Date()));
        welcomeCardController.addFirstDayCard(binding.onboardingParent, introCard, callback);//Views
        introCard.addCard(binding.onboardingParent, callback);//Objects

        return binding.getRoot();
    }

    /**
     * Shared by both cards; onTrialRequested casts the host, so the fragment must live in
     * NewOnboardingFreeTrialActivity or it throws ClassCastException.
     */
    UsageListFragment.UsageActionListener callback = new UsageListFragment.UsageActionListener() {
        @Override
        public void onTrialRequested() { ((NewOnboardingFreeTrialActivity)getActivity()).showButtonsAndAdvance(); }

        @Override
        public void onScrollToTop() { scrollToTop(); }

        // Scrolls 700 px further down from the current position, not to the top.
        private void smoothScrollToTop() { binding.scrollView.smoothScrollBy(0, 700); }

        @Override
        public void onScrollRequested() {
            // The scroll starts 200 ms after the request.
            binding.scrollView.postDelayed(() -> smoothScrollToTop(),200);
        }
    };

    /**
     * Needs binding, so it only works after onCreateView.
     */
    public void scrollToTop() { binding.scrollView.smoothScrollTo(0,0); }

    /**
     * True once the view exists, so showGreeting can fill it.
     */
    public boolean isReady() { return binding != null; }

    /**
     * Call only when isReady is true, since binding is read directly.
     */
    public void showGreeting() {
        binding.nameText.setVisibility(View.VISIBLE);
        binding.nameText.setText(getString(R.string.hello_snack) + getString(R.string.space) + User.getCurrentUser(getActivity()).getName());
    }

}
