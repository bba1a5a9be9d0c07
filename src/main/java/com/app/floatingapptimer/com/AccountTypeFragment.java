/*
 * Lets the user mark the device as a child's or an adult's during onboarding, and stores the
 * choice in the host activity's isChildDevice flag. onCreateView gives both choice callbacks to a
 * ChildModePrompt and redraws the text and icon from the flag the activity already holds. Picking
 * the parent option sets the flag, marks a request as pending and asks the activity to show its
 * questions page. Picking the adult option clears the flag and, only if a parent request is still
 * pending, asks the activity to replace the questions fragment.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.blocking.ChildModePrompt;

import app.ui.binding.OnboardingPageBinding;

public class AccountTypeFragment extends BaseBlockingFragment {
    OnboardingPageBinding binding;
    ChildModePrompt presenter;
    /**
     * Set by requestTrialStart and consumed once by proceedIfPending, so replaceQuestionsFragment
     * runs only when an adult choice follows an earlier parent choice.
     */
    boolean isPendingTrial = false;

    public AccountTypeFragment() {
        // Required empty public constructor
    }

    private void showParentOption(boolean updateData) {
        binding.promptText.setText(getString(R.string.you_are_a_parent_installing_this_app_on_your_children_s_device));
        binding.icon.setImageResource(R.drawable.child_phone);

        // onCreateView passes false here so rebuilding the view only redraws from the stored flag
        // and does not reopen the questions page.
        if (updateData) {
            ((NewOnboardingFreeTrialActivity) getActivity()).isChildDevice = true;
            requestTrialStart();
        }
    }

    private void onParentSelected() {
        showParentOption(true);
    }
    private void onAdultSelected() {
        showAdultOption(true);
    }

    public static AccountTypeFragment newInstance() {
        Bundle args = new Bundle();

        AccountTypeFragment fragment = new AccountTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showAdultOption(boolean updateData) {
        binding.promptText.setText(getString(R.string.you_are_an_adult_instal));
        binding.icon.setImageResource(R.drawable.adults_phone);

        if (updateData) {
            ((NewOnboardingFreeTrialActivity) getActivity()).isChildDevice = false;
            proceedIfPending();
        }
    }

    private void proceedIfPending() {
        // Clearing the flag before the call makes a second adult tap do nothing until another
        // parent choice is made.
        if (getActivity() == null || !isPendingTrial) return;
        isPendingTrial = false;
        ((NewOnboardingFreeTrialActivity) getActivity()).replaceQuestionsFragment();
    }

    private void requestTrialStart() {
        if (getActivity() == null) return;
        isPendingTrial = true;
        ((NewOnboardingFreeTrialActivity) getActivity()).showQuestionsPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = OnboardingPageBinding.inflate(inflater);

        presenter = new ChildModePrompt(getActivity());
        // The activity's current flag is passed in so the prompt starts from the choice already
        // stored.
        presenter.addOnboardingPrompt(((NewOnboardingFreeTrialActivity)getActivity()).isChildDevice, binding.cardParentLl, () -> onParentSelected(), () -> onAdultSelected());

        if (((NewOnboardingFreeTrialActivity)getActivity()).isChildDevice == true) {
            showParentOption(false);
        }
        else {
            showAdultOption(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onSave() {
        updatePresenter();
    }

    void updatePresenter() {
        // Depends on onCreateView having run, because presenter is only created there.
        presenter.saveChildSetting();
    }
}
