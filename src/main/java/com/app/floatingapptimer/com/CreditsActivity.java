/*
 * Shows the acknowledgements screen: it sets the toolbar title and a back-arrow icon, and tapping
 * the icon goes back.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.ViewVisibility;

public class CreditsActivity extends AppTimerActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits_activity);

        ((TextView)findViewById(R.id.sectionTv)).setText(R.string.acknowledgements);
        ((ImageView)findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);

        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onBackPressed();
            }
        });
    }

    /**
     * The visibility hooks delegate to ViewVisibility with this activity.
     */
    @Override public void visible(View view) { ViewVisibility.show(this, view); }
    @Override public void invisible(View view) { ViewVisibility.makeInvisible(this, view); }
    @Override public void gone(View view) { ViewVisibility.hide(this, view); }

}
