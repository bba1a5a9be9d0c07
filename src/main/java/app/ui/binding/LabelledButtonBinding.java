/*
 * Base for a data-binding class around a layout with one AppCompatButton. ViewDataBinding supplies
 * the binding machinery, and the button is fixed at construction. The label string comes in
 * through the abstract setLabel, which a concrete subclass must implement.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class LabelledButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  protected String label;

  protected LabelledButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setLabel(@Nullable String label);
}
