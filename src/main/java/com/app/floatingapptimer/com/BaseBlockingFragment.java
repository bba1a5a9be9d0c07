/*
 * Common base for the onboarding blocking pages. It holds a vibrator for tap feedback, a
 * DialogHelper, a selected-apps list and an empty-state flag for subclasses. It also offers
 * keyboard hiding, a dark-theme check, and the save and next page hooks.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.helpers.DialogHelper;

public abstract class BaseBlockingFragment extends Fragment {
    Vibrator vibrator;
    boolean isEmptyShown = false;
    List selectedApps = new ArrayList<>();
    DialogHelper touchHelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        touchHelper = new DialogHelper(getActivity());
        // vibrator stays null until onCreate runs, and subclasses use it in their tap handlers.
        vibrator =
                (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * A null view is ignored. Otherwise the keyboard is hidden using that view's window token.
     */
    public void hideKeyboard(final EditText view, Context context) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps only the night bits of uiMode and compares them with the night-yes value.
     */
    public boolean isDarkTheme() {
        return (getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }


    // Page hooks used by the onboarding flow; empty by default.
    public void onSave() {}

    public void onNext() {}
}
