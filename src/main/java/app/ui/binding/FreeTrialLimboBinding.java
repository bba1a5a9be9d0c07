/*
 * Typed access to the free_trial_limbo_usage_screen layout: a LinearLayout root holding a scroll
 * view, a list, eight session lozenges, a title, a start button and a toolbar. inflate builds the
 * tree and passes it to bind. bind finds each child by id in field order. For the lozenges and the
 * toolbar, it wraps the found view in that layout's own binding through its bind method. The first
 * lookup that fails, at either level, ends binding with a NullPointerException, so a returned
 * instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class FreeTrialLimboBinding {
  /**
   * Returned by getRoot; the root must be a LinearLayout for bind to succeed.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The eight session fields, A to H, each wrap a separate instance of the same lozenge layout,
   * found under its own include id.
   */
  @NonNull
  public final SessionLozengeBinding sessionA;

  @NonNull
  public final SessionLozengeBinding sessionB;

  @NonNull
  public final SessionLozengeBinding sessionC;

  @NonNull
  public final SessionLozengeBinding sessionD;

  @NonNull
  public final SessionLozengeBinding sessionE;

  @NonNull
  public final SessionLozengeBinding sessionF;

  @NonNull
  public final SessionLozengeBinding sessionG;

  @NonNull
  public final SessionLozengeBinding sessionH;

  @NonNull
  public final TextView sessionsTitle;

  @NonNull
  public final Button startButton;

  /**
   * Nested binding for the toolbar, found under the toolbarInclude id rather than under its own
   * root id.
   */
  @NonNull
  public final SectionToolbarBinding toolbar;

  private FreeTrialLimboBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull SessionLozengeBinding sessionA, @NonNull SessionLozengeBinding sessionB,
      @NonNull SessionLozengeBinding sessionC, @NonNull SessionLozengeBinding sessionD,
      @NonNull SessionLozengeBinding sessionE, @NonNull SessionLozengeBinding sessionF,
      @NonNull SessionLozengeBinding sessionG, @NonNull SessionLozengeBinding sessionH,
      @NonNull TextView sessionsTitle, @NonNull Button startButton,
      @NonNull SectionToolbarBinding toolbar) {
    this.rootLayout = rootView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.sessionA = sessionA;
    this.sessionB = sessionB;
    this.sessionC = sessionC;
    this.sessionD = sessionD;
    this.sessionE = sessionE;
    this.sessionF = sessionF;
    this.sessionG = sessionG;
    this.sessionH = sessionH;
    this.sessionsTitle = sessionsTitle;
    this.startButton = startButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FreeTrialLimboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialLimboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. When attachToParent is
    // true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.free_trial_limbo_usage_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialLimboBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the view that was missing, and the code after
    // the block turns that id into the error message.
    missingId: {
      id = R.id.nestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sessionA;
      // The included lozenge is found as a plain View by the include's id. Its own children are
      // resolved by the nested bind below.
      View sessionA = ViewBindings.findChildViewById(rootView, id);
      if (sessionA == null) {
        break missingId;
      }
      // SessionLozengeBinding.bind throws its own exception if a view inside the lozenge is
      // missing. That error then names the inner view, not sessionA.
      SessionLozengeBinding binding_sessionA = SessionLozengeBinding.bind(sessionA);

      id = R.id.sessionB;
      View sessionB = ViewBindings.findChildViewById(rootView, id);
      if (sessionB == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionB = SessionLozengeBinding.bind(sessionB);

      id = R.id.sessionC;
      View sessionC = ViewBindings.findChildViewById(rootView, id);
      if (sessionC == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionC = SessionLozengeBinding.bind(sessionC);

      id = R.id.sessionD;
      View sessionD = ViewBindings.findChildViewById(rootView, id);
      if (sessionD == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionD = SessionLozengeBinding.bind(sessionD);

      id = R.id.sessionE;
      View sessionE = ViewBindings.findChildViewById(rootView, id);
      if (sessionE == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionE = SessionLozengeBinding.bind(sessionE);

      id = R.id.sessionF;
      View sessionF = ViewBindings.findChildViewById(rootView, id);
      if (sessionF == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionF = SessionLozengeBinding.bind(sessionF);

      id = R.id.sessionG;
      View sessionG = ViewBindings.findChildViewById(rootView, id);
      if (sessionG == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionG = SessionLozengeBinding.bind(sessionG);

      id = R.id.sessionH;
      View sessionH = ViewBindings.findChildViewById(rootView, id);
      if (sessionH == null) {
        break missingId;
      }
      SessionLozengeBinding binding_sessionH = SessionLozengeBinding.bind(sessionH);

      id = R.id.sessionsTitleTv;
      TextView sessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionsTitle == null) {
        break missingId;
      }

      id = R.id.startBtn;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The toolbar is looked up last. A missing toolbar is reported only if every earlier view
      // was found.
      id = R.id.toolbarInclude;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind may throw for a missing view inside the toolbar, before this class's
      // constructor runs.
      SectionToolbarBinding binding_toolbar = SectionToolbarBinding.bind(toolbar);

      // The root cast to LinearLayout happens only after all lookups succeed, so a missing child
      // is reported ahead of a wrong root type.
      return new FreeTrialLimboBinding((LinearLayout) rootView, scrollView, recyclerView,
          binding_sessionA, binding_sessionB, binding_sessionC, binding_sessionD, binding_sessionE,
          binding_sessionF, binding_sessionG, binding_sessionH, sessionsTitle, startButton,
          binding_toolbar);
    }
    // Reached only through a break, when id names the first required view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
