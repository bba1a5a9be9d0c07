/*
 * Concrete binding for notification_permission_dialog. It maps the inflated tree into thirteen
 * slots, hands them to the parent constructor, and keeps the two included generic buttons in step
 * with this binding. Static tables say which slots hold included layouts and which views are found
 * by id. A synchronized dirty-flag field records what needs rebinding. InvalidateAll sets it,
 * hasPendingBindings reads it along with the children's state, and executeBindings reads and
 * clears it before writing both button labels and flushing the children.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.floatingapptimer.com.R;

public class NotificationPermissionDialogBindingImpl extends NotificationPermissionDialogBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 each contain one include of generic_button, whose binding lands in slot 3
        // and slot 4 respectively. The 13 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            1,
            new String[] {"generic_button"},
            new int[] {3},
            new int[] {R.layout.generic_button});
        sIncludes.setIncludes(
            2,
            new String[] {"generic_button"},
            new int[] {4},
            new int[] {R.layout.generic_button});
        // Maps views found by resource id to slots 5 through 12. Slots 0, 1 and 2 are not listed,
        // so mapBindings locates them by tag, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blockTitleParentLl, 5);
        sViewsWithIds.put(R.id.closeIc, 6);
        sViewsWithIds.put(R.id.blockFeatureTv, 7);
        sViewsWithIds.put(R.id.blockFeatureIv, 8);
        sViewsWithIds.put(R.id.checkA, 9);
        sViewsWithIds.put(R.id.checkB, 10);
        sViewsWithIds.put(R.id.manualViewsLl, 11);
        sViewsWithIds.put(R.id.btn2, 12);
    }
    @androidx.annotation.NonNull
    private final NestedScrollView mboundView0;
    @androidx.annotation.NonNull
    private final LinearLayout mboundView1;

    public NotificationPermissionDialogBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The slot indexes here must match the static tables. For example, blockTitleParentLl was
     * mapped to slot 5 and is read as bindings[5], while the includes in slots 3 and 4 arrive as
     * LabelledButtonBinding objects.
     */
    private NotificationPermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[5]
            , (LabelledButtonBinding) bindings[3]
            , (Button) bindings[12]
            , (LabelledButtonBinding) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageButton) bindings[6]
            , (LinearLayout) bindings[11]
            );
        this.blockTitleLayout.setTag(null);
        setContainedBinding(firstGenericButton);
        setContainedBinding(secondGenericButton);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 4 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // ExecuteBindings tests only bit 0x4, so that bit alone is enough for a full
                // invalidation.
                mDirtyFlags = 4;
        }
        firstGenericButton.invalidateAll();
        secondGenericButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstGenericButton.hasPendingBindings()) {
            return true;
        }
        if (secondGenericButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

            @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a concurrent invalidateAll sets a
            // fresh value rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Trace: after invalidateAll the flags are 4, so 4 & 0x4 is nonzero and both labels get
        // the set_permission string. A second call then reads 0 and skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstGenericButton.setLabel(getRoot().getResources().getString(R.string.set_permission));
            this.secondGenericButton.setLabel(getRoot().getResources().getString(R.string.set_permission));
        }
        // The children's pending bindings run on every call, whether or not this binding changed a
        // label.
        ViewDataBinding.executeBindingsOn(firstGenericButton);
        ViewDataBinding.executeBindingsOn(secondGenericButton);
    }
    // bit 0x4 requests a full rebind of both button labels
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
