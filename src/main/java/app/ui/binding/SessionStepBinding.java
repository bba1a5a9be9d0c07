/*
 * Wraps an inflated layout whose root is a NestedScrollView and exposes its named child views as
 * final fields, so callers skip repeated id lookups. Both inflate overloads inflate
 * R.layout.onboarding_step_sessions and pass the root to bind. bind finds each required child by
 * id, binds the nested BlockTypeBinding2 for the includeCommons view, and calls the private
 * constructor only if every view was found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SessionStepBinding {

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final EditText breakInput;

    @NonNull
    public final TextView changeLaterLabel;

    @NonNull
    public final LinearLayout entryFieldsLayout;

    /**
     * Holds the binding made by BlockTypeBinding2.bind for the view under R.id.includeCommons, not
     * the raw view.
     */
    @NonNull
    public final BlockTypeBinding2 includeCommons;

    @NonNull
    public final LinearLayout introTextsLayout;

    /**
     * This is the same object as rootView and getRoot(), because bind passes one cast of viewRoot
     * for both.
     */
    @NonNull
    public final NestedScrollView rootScrollView;

    @NonNull
    public final EditText sessionInput;

    /**
     * bind must pass arguments in exactly this order. The two EditText parameters and the two
     * LinearLayout parameters share types, so a swap would compile and wire the wrong view.
     */
    private SessionStepBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ImageView arrowImage,
            @NonNull EditText breakInput,
            @NonNull TextView changeLaterLabel,
            @NonNull LinearLayout entryFieldsLayout,
            @NonNull BlockTypeBinding2 includeCommons,
            @NonNull LinearLayout introTextsLayout,
            @NonNull NestedScrollView rootScrollView,
            @NonNull EditText sessionInput) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.breakInput = breakInput;
        this.changeLaterLabel = changeLaterLabel;
        this.entryFieldsLayout = entryFieldsLayout;
        this.includeCommons = includeCommons;
        this.introTextsLayout = introTextsLayout;
        this.rootScrollView = rootScrollView;
        this.sessionInput = sessionInput;
    }

    public static SessionStepBinding bind(View viewRoot) {
        // A missing view breaks out of the block with its id left in "id" for the error below.
        int id;
        missingId: {
            id = R.id.arrowIv;
            ImageView arrowIv = ViewBindings.findChildViewById(viewRoot, id);
            if (arrowIv == null) {
                break missingId;
            }

            id = R.id.breakEt;
            EditText breakEt = ViewBindings.findChildViewById(viewRoot, id);
            if (breakEt == null) {
                break missingId;
            }

            id = R.id.changeLaterTv;
            TextView changeLaterTv = ViewBindings.findChildViewById(viewRoot, id);
            if (changeLaterTv == null) {
                break missingId;
            }

            id = R.id.entryFieldsLl;
            LinearLayout entryFieldsLl = ViewBindings.findChildViewById(viewRoot, id);
            if (entryFieldsLl == null) {
                break missingId;
            }

            id = R.id.includeCommons;
            View includeCommons = ViewBindings.findChildViewById(viewRoot, id);
            if (includeCommons == null) {
                break missingId;
            }
            // The nested bind runs as soon as its view is found, before introTextsParentLl and
            // sessionEt are checked, so its own error can surface ahead of a later missing view.
            BlockTypeBinding2 binding_includeCommons = BlockTypeBinding2.bind(includeCommons);

            id = R.id.introTextsParentLl;
            LinearLayout introTextsParentLl = ViewBindings.findChildViewById(viewRoot, id);
            if (introTextsParentLl == null) {
                break missingId;
            }

            // The cast runs only after the first six lookups succeed; a root of another type then
            // throws ClassCastException instead of the missing-view error.
            NestedScrollView rootScrollView = (NestedScrollView) viewRoot;

            id = R.id.sessionEt;
            EditText sessionEt = ViewBindings.findChildViewById(viewRoot, id);
            if (sessionEt == null) {
                break missingId;
            }

            return new SessionStepBinding((NestedScrollView) viewRoot, arrowIv, breakEt,
                    changeLaterTv, entryFieldsLl, binding_includeCommons, introTextsParentLl,
                    rootScrollView, sessionEt);
        }
        // This line is reached only through a break. The local missingId does not clash with the
        // label, because Java keeps labels and variables apart.
        String missingId = viewRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SessionStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SessionStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here, so a given parent only supplies layout params and
        // attaching happens below.
        View root = inflater.inflate(R.layout.onboarding_step_sessions, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true; otherwise this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public @NonNull NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    private final NestedScrollView rootView;
}
