package com.app.floatingapptimer.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.ViewVisibility;

import java.util.Calendar;

public class TermsConditionsActvity extends AppTimerActivity {
    TextView copyrightText, termsText, privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_activity);

        TextView sectionName = findViewById(R.id.sectionTv);
        sectionName.setText(R.string.terms);
        ImageView backIc = findViewById(R.id.toolbarIcon);
        backIc.setImageResource(R.drawable.baseline_arrow_back_white_24);

        // The arrow reuses the activity's back handling, so it behaves like the system back
        // button.
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermsConditionsActvity.this.onBackPressed();
            }
        });

        copyrightText = findViewById(R.id.copyrightTv);
        termsText = findViewById(R.id.termsTv);
        privacyText = findViewById(R.id.privacyTv);

        // The span wraps the label's existing text from index 0 to its length, so the whole label
        // is underlined and the wording stays in the layout.
        SpannableString termsUnderline = new SpannableString(termsText.getText());
        UnderlineSpan span1= new UnderlineSpan();
        termsUnderline.setSpan(span1, 0, termsUnderline.length(), 0);

        termsText.setText(termsUnderline);

        SpannableString privacyUnderline = new SpannableString(privacyText.getText());
        UnderlineSpan span2= new UnderlineSpan();
        privacyUnderline.setSpan(span2, 0, privacyUnderline.length(), 0);

        privacyText.setText(privacyUnderline);

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.terms_conditions_url);
                // ACTION_VIEW with the URL as data lets whatever app handles that link, usually a
                // browser, open it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.privacy_policy_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // The year comes from the device clock when the screen is created.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        String c = getString(R.string.copyright) + getString(R.string.space)
                + year + getString(R.string.space)
                + getString(R.string.app_name) + getString(R.string.space)
                + getString(R.string.all_rights_reserved);

        copyrightText.setText(c);
    }

    /**
     * Visibility helpers delegate to ViewVisibility with this activity.
     */
    @Override
    public void gone(View v){
        ViewVisibility.hide(this, v);
    }
    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this, v);
    }
    @Override
    public void visible(View v){
        ViewVisibility.show(this, v);
    }
}
