/*
 * Shows the About screen: it inflates the layout binding, titles the toolbar and turns its icon
 * into a back arrow. It then fills the security explanation text and hands the email views to
 * FeedbackHelper to set up an underlined link. The visibility methods pass straight to
 * ViewVisibility.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.FeedbackHelper;
import app.ui.binding.AboutActivityBinding;
import app.ui2.ViewVisibility;

/**
 * Contains the code that details the information about the AppTimer application in full.
 */
public class AboutActivity extends AppTimerActivity {

    TextView securityExplanationText;
    FeedbackHelper aboutContentBinder;

    /**
     * Shows the security explanation text.
     */
    private void showSecurityExplanation() {
        // The text is two string resources joined by the new-line resource, so the line break
        // comes from resources rather than code.
        String securityExplanation = getResources().getString(R.string.security_explanation_a)
                + getResources().getString(R.string.new_line)
                + getResources().getString(R.string.security_explanation_b);
        securityExplanationText.setText(securityExplanation);
    }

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
        AboutActivityBinding aboutContent = AboutActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(aboutContent.getRoot());
        TextView toolbarText = findViewById(R.id.sectionTv);
        toolbarText.setText(R.string.about);
        // Must be found before showSecurityExplanation runs, because that method writes into this
        // field.
        securityExplanationText = findViewById(R.id.securityExplanationTv);
        showSecurityExplanation();
        ImageView toolbarIcon = findViewById(R.id.toolbarIcon);
        toolbarIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);
        // The back arrow acts like the system back button.
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        aboutContentBinder = new FeedbackHelper(aboutContent.emailUsViews, this);
        aboutContentBinder.setupUnderlinedLink();
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }

}
