/*
 * Validates feedback typed into an EditText and passes it to submit, which clears the field and
 * shows a thank-you toast. send trims the text and, unless allowEmpty is set, rejects empty or
 * single-word input. It then calls submit through submitMessage, so subclass overrides apply, and
 * finally runs the optional callback. Subclasses extend submit to count or save messages.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.FeedbackMessage;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class FeedbackSender {
    Context context;
    EditText input;
    // When true, empty or one-word messages are accepted.
    public boolean allowEmpty;

    /**
     * Day-month-year date stamped on each FeedbackMessage.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    public FeedbackSender(Context context, EditText inputFeedback) {
        this.context = context;
        this.input = inputFeedback;

        FirebaseDatabase.getInstance();
    }

    private void submitMessage(String text) {
        submit(text);
    }

    /**
     * Counts word starts: a non-space character at index 0 or directly after a space. Only the
     * space character separates words, so tabs and newlines do not. For example, "hi  there" gives
     * 2, and an empty string gives 0.
     */
    static int countWords(String s) {

        int wordCount = 0;

        char[] charactersArray = new char[s.length()];

        for (int i = 0; i < s.length(); i++) {

            // assigning all characters
            // of the string to an array
            charactersArray[i] = s.charAt(i);

            // Count the start of each word.
            if (i > 0 && charactersArray[i] != ' ' && charactersArray[i - 1] == ' ' || charactersArray[0] != ' ' && i == 0) {
                wordCount++;
            }
        }

        return wordCount;
    }

    public void showThankYou() {
        input.setText("");
        Toast.makeText(context, R.string.feedback_thank_you, Toast.LENGTH_SHORT).show();
    }

    public void submit(String text) {
        FeedbackMessage message = new FeedbackMessage(text, dateFormat.format(new Date()));
        showThankYou();
    }


    public void send(Runnable callback) {
        String message = input.getText().toString().trim();

        // Checked before the word count so that an empty message gets its own toast.
        if (message.equals("") && allowEmpty == false) {
            Toast.makeText(context, R.string.feedback_et_empty, Toast.LENGTH_SHORT).show();
        } else if (countWords(message) < 2 && allowEmpty == false) {
            Toast.makeText(context, R.string.feedback_et_not_enough, Toast.LENGTH_SHORT).show();

        } else {
            submitMessage(message);

            // Reached only after submit has run.
            if (callback != null) {
                callback.run();
            }
        }
    }
}
