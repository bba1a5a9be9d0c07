/*
 * Wraps the feedback_activity layout and exposes typed references to its two feedback paths, each
 * with its own edit text and send button. It also exposes a rating icon, prompts, containers and
 * an included email section. Either inflate overload produces the root and passes it to bind,
 * which resolves each child in a fixed order and throws on the first missing one. The email
 * section is found as a plain view and then handed to EmailBinding.bind, so its own children are
 * checked by that class rather than here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class FeedbackActivityBinding {
    private final LinearLayout rootView;

    public final LinearLayout additionalCardsParent;

    public final ImageView appRatingIcon;

    /**
     * Nested binding for the subtree at emailUsViews, built by EmailBinding.bind during bind.
     */
    public final EmailBinding emailUs;

    public final EditText feedbackEt;

    public final EditText feedbackEtNegativeRating;

    public final TextView leaveFeedbackPrompt;

    public final LinearLayout negativeFeedbackParent;

    public final TextView negativeRatingIntro;

    public final Button sendButton;

    public final Button sendButtonNegativeRating;

    private FeedbackActivityBinding(LinearLayout rootView,
                                    LinearLayout additionalCardsParent,
                                    ImageView appRatingIcon, EmailBinding emailUs,
                                    EditText feedbackEt, EditText feedbackEtNegativeRating,
                                    TextView leaveFeedbackPrompt,
                                    LinearLayout negativeFeedbackParent,
                                    TextView negativeRatingIntro, Button sendButton,
                                    Button sendButtonNegativeRating) {
        this.rootView = rootView;
        this.additionalCardsParent = additionalCardsParent;
        this.appRatingIcon = appRatingIcon;
        this.emailUs = emailUs;
        this.feedbackEt = feedbackEt;
        this.feedbackEtNegativeRating = feedbackEtNegativeRating;
        this.leaveFeedbackPrompt = leaveFeedbackPrompt;
        this.negativeFeedbackParent = negativeFeedbackParent;
        this.negativeRatingIntro = negativeRatingIntro;
        this.sendButton = sendButton;
        this.sendButtonNegativeRating = sendButtonNegativeRating;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no container layout params.
     */
    public static FeedbackActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedbackActivityBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // AttachToRoot stays false so the call returns the layout root for bind. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.feedback_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedbackActivityBinding bind(View rootView) {
        int id;
        // Every lookup records its id before searching, so after a break id still names the first
        // absent view. For instance, a layout lacking feedbackEtNegativeRating fails with that
        // name even if the later views exist.
        missingId: {
            id = R.id.additionalCardsParent;
            LinearLayout additionalCardsParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (additionalCardsParent == null) {
                break missingId;
            }

            id = R.id.appRatingIcon;
            ImageView appRatingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appRatingIcon == null) {
                break missingId;
            }

            id = R.id.emailUsViews;
            // Found as a plain View because only its presence is checked here; typing its children
            // is left to EmailBinding.bind on the next step.
            View emailUsViews = ViewBindings.findChildViewById(rootView, id);
            if (emailUsViews == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so anything EmailBinding.bind throws propagates
            // ahead of the checks for the views below.
            EmailBinding emailUs = EmailBinding.bind(emailUsViews);

            id = R.id.feedbackEt;
            EditText feedbackEt = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (feedbackEt == null) {
                break missingId;
            }

            id = R.id.feedbackEtNegativeRating;
            EditText feedbackEtNegativeRating = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (feedbackEtNegativeRating == null) {
                break missingId;
            }

            id = R.id.leaveFeedbackPrompt;
            TextView leaveFeedbackPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leaveFeedbackPrompt == null) {
                break missingId;
            }

            id = R.id.negativeFeedbackParent;
            LinearLayout negativeFeedbackParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (negativeFeedbackParent == null) {
                break missingId;
            }

            id = R.id.negativeRatingIntro;
            TextView negativeRatingIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (negativeRatingIntro == null) {
                break missingId;
            }

            // The view at sendTv is read as a Button, so it must be a Button or a subclass, or the
            // cast fails.
            id = R.id.sendTv;
            Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.sendTvNegativeRating;
            Button sendButtonNegativeRating = (Button) ViewBindings.findChildViewById(rootView, id);
            if (sendButtonNegativeRating == null) {
                break missingId;
            }

            return new FeedbackActivityBinding((LinearLayout) rootView, additionalCardsParent, appRatingIcon,
                    emailUs, feedbackEt, feedbackEtNegativeRating, leaveFeedbackPrompt, negativeFeedbackParent,
                    negativeRatingIntro, sendButton, sendButtonNegativeRating);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
