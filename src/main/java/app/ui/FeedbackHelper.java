/*
 * Builds and sends a support or feedback email, and can turn a TextView into an underlined link
 * that sends it. The recipient depends on AdConsentChecker.isPro or the caller's premium flag, and
 * the subject depends on isFeedbackMode. The body adds database and device details below blank
 * lines left for the user's message. Only the Context and TextView constructor turns on feedback
 * mode; the EmailBinding constructor takes its TextView from the binding, and the Context-only one
 * leaves textView unset.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.floatingapptimer.com.R;

import app.ads.AdConsentChecker;
import app.ui.binding.EmailBinding;
import database.AppTimerDbHelper;

public class FeedbackHelper
{
    boolean isFeedbackMode;
    Context context;
    TextView textView;

    public FeedbackHelper(EmailBinding emailBinding, Context context) {
        this.textView = emailBinding.email;
        this.context = context;

        licenseManager = new AdConsentChecker(context);
    }

    AdConsentChecker licenseManager;

    /**
     * The first getString is joined with +, and the concat chain hangs off the second string. The
     * order is therefore prompt, separator, sixteen newlines, then the DB, version, build, model
     * and SDK lines.
     */
    private String buildFeedbackBody(Context context) {
        return context.getString(R.string.please_type_your_message_here) + context.getString(R.string.colon_space)
                .concat("\n\n\n\n")
                .concat("\n\n\n\n")
                .concat("\n\n\n\n")
                .concat("\n\n\n\n")
                .concat("DB: " + AppTimerDbHelper
                        .getInstance(context)
                        .getWritableDatabase()
                        .getVersion()
                )
                .concat("\nVersion name: 4.5.4")
                .concat("\nBuild code: 203")
                .concat("\nModel: " + android.os.Build.MODEL)
                .concat("\nOS: " + android.os.Build.VERSION.SDK_INT);
    }

    public FeedbackHelper(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.isFeedbackMode = true;

        licenseManager = new AdConsentChecker(context);
    }

    public FeedbackHelper(Context context) {
        this.context = context;

        licenseManager = new AdConsentChecker(context);
    }

    private void onSupportClicked(View v) {
        sendSupportEmail(context, false);
    }

    public void sendSupportEmail(Context context, boolean isPremium) {
        String to;

        // Either flag selects the pro address, so isPremium lets a caller force it whatever the
        // checker reports.
        if (licenseManager.isPro() || isPremium) {
            to = context.getResources().getString(R.string.support_at_bubble_apps_pro);
        } else {
            to = context.getResources().getString(R.string.support_at_bubble_apps);
        }

        String subject;
        if(isFeedbackMode) {
            subject = context.getString(R.string.feedback_menu);
        } else {
            subject = context.getString(R.string.stayoff_support);
        }

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        // ACTION_SENDTO with a bare mailto: URI and a single package limits which apps can take
        // the intent; the recipient and subject travel as extras.
        emailIntent.setPackage("com.google.android.gm");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        String body = buildFeedbackBody(context);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs textView, so it only works after a constructor that sets it. The underline spans the
     * whole current text, and clicks send a non-premium support email.
     */
    public void setupUnderlinedLink() {
        SpannableString content = new SpannableString(textView.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);

        textView.setOnClickListener(view -> onSupportClicked(view));
    }
}
