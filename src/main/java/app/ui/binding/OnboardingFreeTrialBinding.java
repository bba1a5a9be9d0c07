/*
 * Binds the onboarding_free_trial_activity layout, a RelativeLayout root holding a ViewPager2, two
 * LinearLayout containers and a set of buttons. inflate creates the view and passes it to bind.
 * bind resolves every child by ID in a fixed order and either returns a fully populated binding or
 * throws, naming the first ID it could not find. All fourteen public fields are non-null once
 * construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class OnboardingFreeTrialBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds the same object as the private root, because both are set from rootView in bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button bigNextBtn;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout devOptionsLayout;

  @NonNull
  public final Button letsGoBtn;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button normalBtn;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final Button skipTrialBtn;

  @NonNull
  public final Button smallBackBtn;

  @NonNull
  public final Button trialBtn;

  @NonNull
  public final Button trialOptionBtn;

  @NonNull
  public final ViewPager2 viewPager;

  private OnboardingFreeTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull Button backBtn, @NonNull Button bigNextBtn,
      @NonNull LinearLayout buttons, @NonNull LinearLayout devOptionsLayout,
      @NonNull Button letsGoBtn, @NonNull Button nextBtn, @NonNull Button normalBtn,
      @NonNull Button skipBtn, @NonNull Button skipTrialBtn, @NonNull Button smallBackBtn,
      @NonNull Button trialBtn, @NonNull Button trialOptionBtn, @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.rootLayout = rootLayout;
    this.backBtn = backBtn;
    this.bigNextBtn = bigNextBtn;
    this.buttons = buttons;
    this.devOptionsLayout = devOptionsLayout;
    this.letsGoBtn = letsGoBtn;
    this.nextBtn = nextBtn;
    this.normalBtn = normalBtn;
    this.skipBtn = skipBtn;
    this.skipTrialBtn = skipTrialBtn;
    this.smallBackBtn = smallBackBtn;
    this.trialBtn = trialBtn;
    this.trialOptionBtn = trialOptionBtn;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since parent.addView is called directly.
   * With false, the caller must attach getRoot() itself.
   */
  @NonNull
  public static OnboardingFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_free_trial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFreeTrialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.backBtn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // Some IDs use underscores while the fields use camel case: bigNextBtn comes from
      // big_next_btn and skipTrialBtn from skip_btn_skip_trial. Search the layout by the ID names
      // shown here.
      id = R.id.big_next_btn;
      Button bigNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (bigNextBtn == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.devOptionsLayout;
      LinearLayout devOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (devOptionsLayout == null) {
        break missingId;
      }

      id = R.id.lets_go_btn;
      Button letsGoBtn = ViewBindings.findChildViewById(rootView, id);
      if (letsGoBtn == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.normalBtn;
      Button normalBtn = ViewBindings.findChildViewById(rootView, id);
      if (normalBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn_skip_trial;
      Button skipTrialBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipTrialBtn == null) {
        break missingId;
      }

      id = R.id.smallBackBtn;
      Button smallBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (smallBackBtn == null) {
        break missingId;
      }

      id = R.id.trialBtn;
      Button trialBtn = ViewBindings.findChildViewById(rootView, id);
      if (trialBtn == null) {
        break missingId;
      }

      id = R.id.trialOptionBtn;
      Button trialOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (trialOptionBtn == null) {
        break missingId;
      }

      // The pager's ID is viewPager2, while the field is viewPager.
      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingFreeTrialBinding((RelativeLayout) rootView, rootLayout, backBtn,
          bigNextBtn, buttons, devOptionsLayout, letsGoBtn, nextBtn, normalBtn, skipBtn,
          skipTrialBtn, smallBackBtn, trialBtn, trialOptionBtn, viewPager);
    }
    // Because id is reassigned before each lookup, a layout lacking both nextBtn and trialBtn
    // reports only next_btn, the earlier of the two in this sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
