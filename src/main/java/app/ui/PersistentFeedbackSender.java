/*
 * Feedback sender that also saves the submitted text to preferences, after the base submit has
 * run.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

public class PersistentFeedbackSender extends FeedbackSender {

    public PersistentFeedbackSender(Context context, EditText inputFeedback) {
        super(context, inputFeedback);
    }

    @Override
    public void submit(String text) {
        super.submit(text);
        AppPreferences.setLeftFeedback(context, text);
    }
}
