/*
 * Onboarding step that shows four yes/no statements and records each answer. onCreateView inflates
 * the binding and then runs setupChoices, which sets the statement texts and wires each yes/no
 * pair to a question index from 0 to 3. A tap turns the chosen button blue, turns its partner
 * black and stores the answer in selections. onNext hands control to the hosting activity's
 * onQuestionsSkipped without reading selections.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ui.binding.OnboardingStepIntroQuestionsBinding;

import com.app.floatingapptimer.com.BaseBlockingFragment;
import com.app.floatingapptimer.com.NewOnboardingFreeTrialActivity;
import com.app.floatingapptimer.com.R;

import java.util.HashMap;
import java.util.Map;

public class OnboardingChoiceFragment extends BaseBlockingFragment {

    OnboardingStepIntroQuestionsBinding binding;
    /**
     * Maps each question index to its latest answer, with true for yes. A repeated tap overwrites
     * the entry, and an unanswered question has none.
     */
    Map selections = new HashMap();

    /**
     * Both listeners capture the same pair, so either tap can restyle both buttons.
     */
    private void bindChoiceButtons(Button yesBtn, Button noBtn, int question) {
        yesBtn.setOnClickListener(v -> onYesSelected(yesBtn, noBtn, question, v));
        noBtn.setOnClickListener(v -> onNoSelected(yesBtn, noBtn, question, v));
    }

    private void onYesSelected(Button yesBtn, Button noBtn, int question, View v) {
        yesBtn.setBackgroundResource(R.drawable.blue_button_round);
        noBtn.setBackgroundResource(R.drawable.black_button_round);
        selections.put(question, true);
    }

    private void onNoSelected(Button yesBtn, Button noBtn, int question, View v) {
        yesBtn.setBackgroundResource(R.drawable.black_button_round);
        noBtn.setBackgroundResource(R.drawable.blue_button_round);
        selections.put(question, false);
    }

    public static OnboardingChoiceFragment newInstance() {
        Bundle args = new Bundle();
        OnboardingChoiceFragment fragment = new OnboardingChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupChoices() {
        binding.firstQuestion.questionText.setText(R.string.i_think_i_never_use_my_phone_more_than_2_hours_in_one_day);
        binding.secondQuestion.questionText.setText(R.string.i_think_i_overuse_some_apps);
        binding.thirdQuestion.questionText.setText(R.string.i_think_using_my_phone_is_a_big_part_of_my_day);
        binding.fourthQuestion.questionText.setText(R.string.i_have_a_strong_will_power);
        bindChoiceButtons(binding.firstQuestion.yesBtn, binding.firstQuestion.noBtn, 0);
        bindChoiceButtons(binding.secondQuestion.yesBtn, binding.secondQuestion.noBtn, 1);
        bindChoiceButtons(binding.thirdQuestion.yesBtn, binding.thirdQuestion.noBtn, 2);
        bindChoiceButtons(binding.fourthQuestion.yesBtn, binding.fourthQuestion.noBtn, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is dropped; the fragment's view is its own binding root.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = OnboardingStepIntroQuestionsBinding.inflate(inflater);
        // Must follow the inflate above, because setupChoices reads binding.
        setupChoices();
        return binding.getRoot();
    }

    /**
     * The value from getActivity() must be a NewOnboardingFreeTrialActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onNext() {
        ((NewOnboardingFreeTrialActivity) getActivity()).onQuestionsSkipped();

    }
}
