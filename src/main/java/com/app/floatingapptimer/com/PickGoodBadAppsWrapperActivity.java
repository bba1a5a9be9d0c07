/*
 * Hosts AppSelectionFragment in a container, passing it the intent's "suggested" flag. On back, if
 * the intent carries reset_good_bad set to true, it returns RESULT_OK with that flag set and
 * finishes; otherwise it simply finishes.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PickGoodBadAppsWrapperActivity extends AppCompatActivity {
    boolean handleResetRequest() {
        // Both the extra's presence and a true value are needed; a missing or false flag makes
        // back just finish.
        if (getIntent().hasExtra("reset_good_bad") && getIntent().getBooleanExtra("reset_good_bad", false)) {
            Intent returnIntent = new Intent(this, SleepScoreActivity.class);
            returnIntent.putExtra("reset_good_bad", true);
            setResult(RESULT_OK, returnIntent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        if (!handleResetRequest()) {
            finish();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_bad_apps_wrapper_activity);
        boolean suggested = getIntent().getBooleanExtra("suggested",false);

        // The fragment is added only on the first creation, because on recreation the fragment
        // manager restores the fragment it already had, and adding it again would make a second
        // copy.
        if (savedInstanceState == null) {
            // Create a new instance of AppSelectionFragment
            AppSelectionFragment fragment = new AppSelectionFragment(false , suggested);
            // Put the fragment into the container
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
