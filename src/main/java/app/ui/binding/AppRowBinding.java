/*
 * Holds typed references to the icon, text, buttons, badge, switch and tag container views of the
 * selected_app_adapter_quick_options layout. Callers get an instance from either inflate overload,
 * or by passing an existing root to bind. Bind resolves eight children in a fixed order, stops at
 * the first missing one and reports its resource name in a NullPointerException. The root is cast
 * to LinearLayout, so a layout with another root type fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.floatingapptimer.com.R;

public final class AppRowBinding {
    private final LinearLayout rootView;

    public final ImageView appIconImage;

    public final TextView appNameText;

    public final LinearLayout blockTitleParentLayout;

    public final ImageButton closeButton;

    public final Button deleteAppFromBlockButton;

    public final ImageView goodAppBadgeIcon;

    public final SwitchCompat goodAppSwitch;

    public final TagContainerLayout tagContainer;

    private AppRowBinding(LinearLayout rootView, ImageView appIconImage,
                          TextView appNameText,
                          LinearLayout blockTitleParentLayout,
                          ImageButton closeButton,
                          Button deleteAppFromBlockButton,
                          ImageView goodAppBadgeIcon,
                          SwitchCompat goodAppSwitch,
                          TagContainerLayout tagContainer) {
        this.rootView = rootView;
        this.appIconImage = appIconImage;
        this.appNameText = appNameText;
        this.blockTitleParentLayout = blockTitleParentLayout;
        this.closeButton = closeButton;
        this.deleteAppFromBlockButton = deleteAppFromBlockButton;
        this.goodAppBadgeIcon = goodAppBadgeIcon;
        this.goodAppSwitch = goodAppSwitch;
        this.tagContainer = tagContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root is inflated without container layout params and left detached.
     */
    public static AppRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppRowBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the row root itself, which is what bind
        // needs. Parent, if given, only supplies layout params until addView attaches the row, and
        // it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.selected_app_adapter_quick_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppRowBinding bind(View rootView) {
        int id;
        // Lookups run in declaration order and each one sets id first, so a break leaves id at the
        // first absent view. For example, if closeIc is missing, the message names closeIc and the
        // later deleteAppFromBlock, goodAppBadgeIv, switchGoodApp and tagcontainerLayout lookups
        // are skipped.
        missingId: {
            id = R.id.appIconIV;
            ImageView appIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIconImage == null) {
                break missingId;
            }

            id = R.id.appNameTv;
            TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appNameText == null) {
                break missingId;
            }

            id = R.id.blockTitleParentLl;
            LinearLayout blockTitleParentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (blockTitleParentLayout == null) {
                break missingId;
            }

            id = R.id.closeIc;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.deleteAppFromBlock;
            Button deleteAppFromBlockButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (deleteAppFromBlockButton == null) {
                break missingId;
            }

            id = R.id.goodAppBadgeIv;
            ImageView goodAppBadgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (goodAppBadgeIcon == null) {
                break missingId;
            }

            id = R.id.switchGoodApp;
            SwitchCompat goodAppSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (goodAppSwitch == null) {
                break missingId;
            }

            id = R.id.tagcontainerLayout;
            // The tag container is a view class from the androidtagview library, so the cast
            // requires that widget type at this id in the layout.
            TagContainerLayout tagContainer = (TagContainerLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            return new AppRowBinding((LinearLayout) rootView, appIconImage, appNameText,
                    blockTitleParentLayout, closeButton, deleteAppFromBlockButton, goodAppBadgeIcon,
                    goodAppSwitch, tagContainer);
        }
        // Reached only through a break above; resolves the numeric id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
