/*
 * Feedback sender with a stored quota of remaining messages. The quota is loaded at construction,
 * then decremented and saved after each submit. trySend checks a count passed in by the caller and
 * shows a quota-used toast when that count is zero or less.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.app.floatingapptimer.com.R;

public class LimitedFeedbackSender extends FeedbackSender {

    SharedPreferences prefs;
    int remainingUses;


    public LimitedFeedbackSender(Context context, EditText inputFeedback) {
        super(context, inputFeedback);
        prefs = context.getSharedPreferences(AppPreferences.mainPrefsFile, Context.MODE_PRIVATE);
        remainingUses = AppPreferences.getFeedbackMessageLeft(context);

    }

    private void decrementRemaining() {
        remainingUses--;
        // Saved right away, so the reduced quota is what a new instance loads.
        AppPreferences.setFeedbackMessageLeft(context, remainingUses);
    }

    @Override
    public void submit(String message) {
        super.submit(message);
        decrementRemaining();
    }


    /**
     * Sends the message if uses remain, otherwise shows a toast.
     */
    public void trySend(int remainingUses) {
        if (remainingUses > 0) {
            // No callback runs after sending.
            send(null);
        } else {
            Toast.makeText(context, R.string.feedback_used_three, Toast.LENGTH_LONG).show();
        }
    }
}
