/*
 * Binds the onboarding_step_intro_questions layout, a ScrollView root holding four included
 * question sub-layouts. bind locates each include by ID, wraps it with QuestionDialogBinding.bind
 * and stores the four results as the question fields. Includes are resolved in order A to D, and
 * construction stops at the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class OnboardingStepIntroQuestionsBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final QuestionDialogBinding firstQuestion;

  @NonNull
  public final QuestionDialogBinding secondQuestion;

  @NonNull
  public final QuestionDialogBinding thirdQuestion;

  @NonNull
  public final QuestionDialogBinding fourthQuestion;

  private OnboardingStepIntroQuestionsBinding(@NonNull ScrollView rootView,
      @NonNull QuestionDialogBinding firstQuestion,
      @NonNull QuestionDialogBinding secondQuestion,
      @NonNull QuestionDialogBinding thirdQuestion,
      @NonNull QuestionDialogBinding fourthQuestion) {
    this.root = rootView;
    this.firstQuestion = firstQuestion;
    this.secondQuestion = secondQuestion;
    this.thirdQuestion = thirdQuestion;
    this.fourthQuestion = fourthQuestion;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingStepIntroQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingStepIntroQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_step_intro_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingStepIntroQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs map to fields by position: includeA becomes firstQuestion, includeB secondQuestion,
      // includeC thirdQuestion and includeD fourthQuestion. All four share one type, so reordering
      // the constructor arguments would silently swap questions.
      id = R.id.includeA;
      View includeA = ViewBindings.findChildViewById(rootView, id);
      if (includeA == null) {
        break missingId;
      }
      // The nested bind runs before the next include is looked up, so an error raised inside it
      // stops the remaining includes from being checked.
      QuestionDialogBinding binding_includeA = QuestionDialogBinding.bind(includeA);

      id = R.id.includeB;
      View includeB = ViewBindings.findChildViewById(rootView, id);
      if (includeB == null) {
        break missingId;
      }
      QuestionDialogBinding binding_includeB = QuestionDialogBinding.bind(includeB);

      id = R.id.includeC;
      View includeC = ViewBindings.findChildViewById(rootView, id);
      if (includeC == null) {
        break missingId;
      }
      QuestionDialogBinding binding_includeC = QuestionDialogBinding.bind(includeC);

      id = R.id.includeD;
      View includeD = ViewBindings.findChildViewById(rootView, id);
      if (includeD == null) {
        break missingId;
      }
      QuestionDialogBinding binding_includeD = QuestionDialogBinding.bind(includeD);

      return new OnboardingStepIntroQuestionsBinding((ScrollView) rootView, binding_includeA,
          binding_includeB, binding_includeC, binding_includeD);
    }
    // The reported name is an include ID such as includeC, not a question field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
