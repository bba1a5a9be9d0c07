/*
 * Inflates a card asking users to help translate the app. It has a more/less toggle for an extra
 * panel, a help button that opens an email chooser addressed to support, and a stop button that
 * records the choice in AppPreferences and slides the card away. All wiring happens in
 * addToLayout.
 */
package app.cards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.floatingapptimer.com.R;

import app.helpers.AnimationHelper;
import app.ui.AppPreferences;

public class TranslationCard {

    /**
     * The toggle starts at false, so the first tap on more shows moreLayout and switches the label
     * to less.
     */
    boolean expanded = false;
    String label;
    Button moreButton;
    Button helpButton;
    Button stopButton;
    LinearLayout moreLayout;
    Context context;

    private LinearLayout cardLayout;

    public TranslationCard(Context context, String label) {
        this.label = label;
        this.context = context;
    }

    /**
     * The message/rfc822 type narrows the chooser to email handlers, and EXTRA_EMAIL takes a
     * String array even for one address. If no app can handle the intent, a toast is shown.
     */
    private void sendFeedbackEmail() {
        String recipient = context.getResources().
                getString(R.string.support_at_bubble_apps);
        String subject = context.getResources().
                getString(R.string.bubble_timer_help_translation);
        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});
        emailIntent
                .putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.tell_us_which_language_you_know));
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void addToLayout(LinearLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        cardLayout = (LinearLayout) inflater.inflate(R.layout.app_translated_card, null);
        moreButton = cardLayout.findViewById(R.id.translationMoreBtn);
        helpButton = cardLayout.findViewById(R.id.translationHelpBtn);
        moreLayout = cardLayout.findViewById(R.id.translationMoreLl);
        stopButton = cardLayout.findViewById(R.id.translationStopShowingBtn);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag first lets both the visibility and the label follow the new
                // value; false becomes true, which shows the panel and reads "less".
                expanded = !expanded;
                moreLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                moreButton.setText(expanded ? context.getString(R.string.less)
                        : context.getString(R.string.more));
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedbackEmail();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hide preference is written before the slide starts, and the toast tells the
                // user the option is still in the menu.
                AppPreferences.setPressedHideTranslatedApp(context);
                Toast.makeText(context, context.getString(R.string.you_can_still_do_it_in_the_meu), Toast.LENGTH_SHORT).show();
                AnimationHelper.slideOutHorizontal(cardLayout, 1000);
            }
        });
        layout.addView(cardLayout);
    }
}
