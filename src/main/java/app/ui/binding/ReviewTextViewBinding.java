/*
 * Binds a layout that consists of a single TextView. The root itself is the content, so rootView
 * and reviewText hold the same object and no child lookup takes place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;

public final class ReviewTextViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView reviewText;

    private ReviewTextViewBinding(@NonNull TextView rootView, @NonNull TextView reviewText) {
        this.rootView = rootView;
        this.reviewText = reviewText;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the TextView itself comes back; attaching to a null parent
        // with true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.review_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReviewTextViewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this explicit check turns a null argument into a
        // NullPointerException with message rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here; there is no missing-ID
        // path in this class.
        TextView reviewText = (TextView) rootView;

        return new ReviewTextViewBinding(reviewText, reviewText);
    }
}
