/*
 * Inflates or binds the category management layout. It exposes the add and delete buttons, the
 * category text field with its clear icon, the close button, option and title containers, and a
 * TagContainerLayout from the androidtagview library. Either inflate overload inflates
 * manage_categories_activity and then passes the root to bind. bind checks nine ids in order and
 * throws a NullPointerException naming the first missing one. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.floatingapptimer.com.R;

public final class ManageCategoriesBinding {
  private final LinearLayout rootView;

  public final Button addCategory;

  public final TextView blockFeature;

  public final LinearLayout blockTitleParent;

  public final LinearLayout catOptions;

  public final EditText categoryEt;

  public final ImageView clearEditText;

  public final ImageButton closeButton;

  public final Button deleteCategory;

  /**
   * A view type from the co.lujun.androidtagview library rather than a platform widget. Its class
   * must be on the classpath for the layout to inflate.
   */
  public final TagContainerLayout tagContainer;

  private ManageCategoriesBinding(LinearLayout rootView, Button addCategory,
      TextView blockFeature, LinearLayout blockTitleParent, LinearLayout catOptions,
      EditText categoryEt, ImageView clearEditText, ImageButton closeButton,
      Button deleteCategory, TagContainerLayout tagContainer) {
    this.rootView = rootView;
    this.addCategory = addCategory;
    this.blockFeature = blockFeature;
    this.blockTitleParent = blockTitleParent;
    this.catOptions = catOptions;
    this.categoryEt = categoryEt;
    this.clearEditText = clearEditText;
    this.closeButton = closeButton;
    this.deleteCategory = deleteCategory;
    this.tagContainer = tagContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * hierarchy.
   */
  public static ManageCategoriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ManageCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is always the layout root. When
    // attachToParent is true, it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.manage_categories_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first failure. If, for example, categoryEt and deleteCatBtn were both
   * missing, only categoryEt would be named, because it is checked earlier.
   */
  public static ManageCategoriesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addCategoryBtn;
      Button addCategory = ViewBindings.findChildViewById(rootView, R.id.addCategoryBtn);
      if (addCategory == null) {
        break missingId;
      }

      id = R.id.blockFeatureTv;
      TextView blockFeature = ViewBindings.findChildViewById(rootView, R.id.blockFeatureTv);
      if (blockFeature == null) {
        break missingId;
      }

      id = R.id.blockTitleParentLl;
      LinearLayout blockTitleParent = ViewBindings.findChildViewById(rootView, R.id.blockTitleParentLl);
      if (blockTitleParent == null) {
        break missingId;
      }

      id = R.id.catOptionsLl;
      LinearLayout catOptions = ViewBindings.findChildViewById(rootView, R.id.catOptionsLl);
      if (catOptions == null) {
        break missingId;
      }

      id = R.id.categoryEt;
      EditText categoryEt = ViewBindings.findChildViewById(rootView, R.id.categoryEt);
      if (categoryEt == null) {
        break missingId;
      }

      id = R.id.clearEditTextIv;
      ImageView clearEditText = ViewBindings.findChildViewById(rootView, R.id.clearEditTextIv);
      if (clearEditText == null) {
        break missingId;
      }

      // The close button is looked up under the closeIc id and typed as ImageButton.
      id = R.id.closeIc;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeIc);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.deleteCatBtn;
      Button deleteCategory = ViewBindings.findChildViewById(rootView, R.id.deleteCatBtn);
      if (deleteCategory == null) {
        break missingId;
      }

      id = R.id.tagcontainerLayout;
      TagContainerLayout tagContainer = ViewBindings.findChildViewById(rootView, R.id.tagcontainerLayout);
      if (tagContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine children are found. A root of another
      // type throws ClassCastException at this point.
      return new ManageCategoriesBinding((LinearLayout) rootView, addCategory, blockFeature,
          blockTitleParent, catOptions, categoryEt, clearEditText, closeButton, deleteCategory,
          tagContainer);
    }
    // Only the break path reaches this line, with id holding the last id tried. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
