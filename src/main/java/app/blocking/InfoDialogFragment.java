/*
 * Full-screen dialog showing the sleep score onboarding layout, with an OK button that closes it.
 * The seenSleepScoreOnboarding flag is stored in onDismiss, so it is set whichever way the dialog
 * closes.
 */
package app.blocking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.ui.AppPreferences;
import app.ui.binding.SleepScoreOnboardingBinding;

public class InfoDialogFragment extends DialogFragment {

    SleepScoreOnboardingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the full-screen black theme
        // without a title bar applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = SleepScoreOnboardingBinding.inflate(inflater);

        binding.okBtn.setOnClickListener(this::onCloseClicked);

        return binding.getRoot();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        AppPreferences.setBooleanValue(AppPreferences.seenSleepScoreOnboarding, getActivity(), true);
    }
}
