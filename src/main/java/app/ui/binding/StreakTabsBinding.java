/*
 * Maps a streak screen layout rooted in a RelativeLayout to typed fields: delete icons, five
 * images in two rows, a text field, date and multiplier labels, and a tab layout with a view
 * pager. bind resolves each child by id in declaration order and throws a NullPointerException
 * naming the first id it cannot find, so a returned binding holds no null child. The root view is
 * stored twice, in rootView and rootRelativeLayout, and getRoot returns the former.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.R;
import com.google.android.material.tabs.TabLayout;

public final class StreakTabsBinding {
  /**
   * Same object as rootRelativeLayout, since both come from the view passed to bind.
   */
  private final RelativeLayout rootView;

  public final ImageView deleteDateIv;

  public final ImageView deleteImageIv;

  public final ImageView deleteStreakIv;

  public final LinearLayout getLl;

  public final ImageView imgA;

  public final ImageView imgB;

  public final ImageView imgC;

  public final ImageView imgD;

  public final ImageView imgE;

  public final LinearLayout lozengesParentLl;

  public final EditText mainTextEt;

  public final TextView multiplierTv;

  public final TextView optionalDateTv;

  public final LinearLayout rowA;

  public final LinearLayout rowB;

  /**
   * Not a child lookup: bind fills this field with the root view itself, so unlike the other
   * fields it can never trigger the missing-view exception.
   */
  public final RelativeLayout rootRelativeLayout;

  public final LinearLayout streakParentLl;

  public final TabLayout tabLayout;

  /**
   * The androidx.viewpager ViewPager, which must match the type of the view with this id or the
   * cast in bind fails.
   */
  public final ViewPager viewpager;

  private StreakTabsBinding(RelativeLayout rootView, ImageView deleteDateIv,
      ImageView deleteImageIv, ImageView deleteStreakIv, LinearLayout getLl, ImageView imgA,
      ImageView imgB, ImageView imgC, ImageView imgD, ImageView imgE, LinearLayout lozengesParentLl,
      EditText mainTextEt, TextView multiplierTv, TextView optionalDateTv, LinearLayout rowA,
      LinearLayout rowB, RelativeLayout rootRelativeLayout, LinearLayout streakParentLl,
      TabLayout tabLayout, ViewPager viewpager) {
    this.rootView = rootView;
    this.deleteDateIv = deleteDateIv;
    this.deleteImageIv = deleteImageIv;
    this.deleteStreakIv = deleteStreakIv;
    this.getLl = getLl;
    this.imgA = imgA;
    this.imgB = imgB;
    this.imgC = imgC;
    this.imgD = imgD;
    this.imgE = imgE;
    this.lozengesParentLl = lozengesParentLl;
    this.mainTextEt = mainTextEt;
    this.multiplierTv = multiplierTv;
    this.optionalDateTv = optionalDateTv;
    this.rowA = rowA;
    this.rowB = rowB;
    this.rootRelativeLayout = rootRelativeLayout;
    this.streakParentLl = streakParentLl;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  /**
   * Eighteen child lookups run before the return, and id is overwritten at each one, so the thrown
   * message names the earliest missing child. For example, with imgA through imgC present and imgD
   * absent, bind stops at imgD and reports its resource name without checking imgE or any later
   * id.
   */
  public static StreakTabsBinding bind(View view) {
    int id;
    // Leaving this block means the child view with the current id is missing.
    missingId: {
      id = R.id.deleteDateIv;
      ImageView deleteDateIv = (ImageView) ViewBindings.findChildViewById(view, id);
      if (deleteDateIv == null) {
        break missingId;
      }

      id = R.id.deleteImageIv;
      ImageView deleteImageIv = (ImageView) ViewBindings.findChildViewById(view, id);
      if (deleteImageIv == null) {
        break missingId;
      }

      id = R.id.deleteStreakIv;
      ImageView deleteStreakIv = (ImageView) ViewBindings.findChildViewById(view, id);
      if (deleteStreakIv == null) {
        break missingId;
      }

      id = R.id.getLl;
      LinearLayout getLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (getLl == null) {
        break missingId;
      }

      id = R.id.imgA;
      ImageView imgA = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.imgC;
      ImageView imgC = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imgC == null) {
        break missingId;
      }

      id = R.id.imgD;
      ImageView imgD = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imgD == null) {
        break missingId;
      }

      id = R.id.imgE;
      ImageView imgE = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imgE == null) {
        break missingId;
      }

      id = R.id.lozengesParentLl;
      LinearLayout lozengesParentLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (lozengesParentLl == null) {
        break missingId;
      }

      id = R.id.mainTextEt;
      EditText mainTextEt = (EditText) ViewBindings.findChildViewById(view, id);
      if (mainTextEt == null) {
        break missingId;
      }

      id = R.id.multiplierTv;
      TextView multiplierTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (multiplierTv == null) {
        break missingId;
      }

      id = R.id.optionalDateTv;
      TextView optionalDateTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (optionalDateTv == null) {
        break missingId;
      }

      id = R.id.rowA;
      LinearLayout rowA = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (rowA == null) {
        break missingId;
      }

      id = R.id.rowB;
      LinearLayout rowB = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (rowB == null) {
        break missingId;
      }

      // The root is cast here, between the rowB and streakParentLl lookups, with id left
      // unchanged. A root that is not a RelativeLayout throws a ClassCastException at this point,
      // before the last three lookups run.
      RelativeLayout rootRelativeLayout = (RelativeLayout) view;

      id = R.id.streakParentLl;
      LinearLayout streakParentLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (streakParentLl == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the Material Components library, and the cast fails with a
      // ClassCastException if the view with this id is of another type.
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(view, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the same object as rootRelativeLayout.
      return new StreakTabsBinding((RelativeLayout) view, deleteDateIv, deleteImageIv, deleteStreakIv, getLl, imgA, imgB, imgC, imgD, imgE, lozengesParentLl, mainTextEt, multiplierTv, optionalDateTv, rowA, rowB, rootRelativeLayout, streakParentLl, tabLayout, viewpager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Returns the view passed to bind, the same instance held in rootRelativeLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

}
