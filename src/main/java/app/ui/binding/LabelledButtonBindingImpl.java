/*
 * Data-binding implementation that writes a String label into the text of one button. setLabel
 * stores the value, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * the dirty flags under the same lock, and sets the text only when a label change or a full rebind
 * is pending. The flag word is read and changed only inside synchronized (this) blocks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LabelledButtonBindingImpl extends LabelledButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // bit 0: label changed, bit 1: everything needs rebinding
    private long mDirtyFlags = -1L;

    public LabelledButtonBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array that mapBindings returns supplies the button as bindings[0] to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setLabel that arrives during
        // binding therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Label = this.label;
        // Mask 0x3 covers both bits, so the text is set after setLabel (0x1) or after
        // invalidateAll (0x2). A null label is passed to setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                                    this.button, Label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, so any pending bits are replaced by the
                // full-rebind bit, which the 0x3 check in executeBindings still covers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    private LabelledButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[0]
            );
        // The button's tag, which mapBindings used to find it, is cleared, and setRootTag links
        // this binding to root. invalidateAll then schedules the first executeBindings, so the
        // text is written even if setLabel is never called.
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
