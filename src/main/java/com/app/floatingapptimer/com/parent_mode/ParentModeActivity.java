/*
 * Screen that shows the parent_mode_activity layout, sets the toolbar title to the parent-mode
 * menu label and swaps the toolbar icon for a back arrow. Tapping that icon runs onBackPressed.
 * The visibility overrides pass each view straight to the matching ViewVisibility helper.
 */
package com.app.floatingapptimer.com.parent_mode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.R;

import app.ui2.ViewVisibility;

public class ParentModeActivity extends AppTimerActivity {

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_mode_activity);

        ((TextView)findViewById(R.id.sectionTv)).setText(R.string.menu_parent_mode);
        ((ImageView)findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);
        // The toolbar icon is turned into a back control here, so tapping it behaves like the
        // system back action.
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
