/*
 * Concrete binding for the pick good/bad apps dialog layout. The static tables tell mapBindings
 * where each view lands in a 14-slot array: slot 4 is an included generic_button layout, and the
 * id table places eleven ids in slots 2, 3 and 5 to 13. The private constructor casts those slots
 * into the base-class fields. A dirty-flag word guarded by synchronized(this) drives
 * executeBindings, which sets the included button's label to the accept_all string after each full
 * invalidation.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.floatingapptimer.com.R;

public class PickGoodBadAppsDialogFragmentBindingImpl extends PickGoodBadAppsDialogFragmentBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Index 0 names the slot whose view holds the include, and the arrays pair the included
        // layout name with slot 4 and its layout resource.
        sIncludes.setIncludes(
            0, new String[] {"generic_button"},
            new int[] {4},
            new int[] {com.app.floatingapptimer.com.R.layout.generic_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pageOne, 2);
        sViewsWithIds.put(R.id.pageTwo, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.scrollParent, 6);
        sViewsWithIds.put(R.id.blockTitleParentLl, 7);
        sViewsWithIds.put(R.id.closeIc, 8);
        sViewsWithIds.put(R.id.blockFeatureTv, 9);
        sViewsWithIds.put(R.id.appPhoneRg, 10);
        sViewsWithIds.put(R.id.goodAppsButton, 11);
        sViewsWithIds.put(R.id.badAppsButton, 12);
        sViewsWithIds.put(R.id.gridView, 13);
    }
    /**
     * Starting at -1 leaves every bit set, so pending work is reported even before invalidateAll() narrows the
     * flags to 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PickGoodBadAppsDialogFragmentBindingImpl(@androidx.annotation.Nullable DataBindingComponent component, @androidx.annotation.NonNull View root) {
        this(component, root, mapBindings(component, root, 14, sIncludes, sViewsWithIds));
    }
    private PickGoodBadAppsDialogFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 2 and 3 hold the page views. Each is wrapped in its switch binding only when
        // non-null, so goodAppSwitch and includedCard can end up null.
        super(component, root, 1
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RadioButton) bindings[11]
            , (com.app.floatingapptimer.com.views.GridViewInScrollView) bindings[13]
            , (LabelledButtonBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (bindings[2] != null) ? GoodAppSwitchBinding.bind((android.view.View) bindings[2]) : null
            , (bindings[3] != null) ? BadAppSwitchBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        setContainedBinding(this.genericButton);

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Slots 0 and 1, the root and the view pager, are not in sViewsWithIds; their tags are
        // reset to null after mapping.
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        // setRootTag stores this binding on the root view so DataBindingUtil can find it from that
        // view later.
        setRootTag(root);
        // Sets the flags to 0x2 before any binding runs, so the first executeBindings pass applies
        // the label.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long __dataBindingDirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so an invalidateAll that arrives during
        // this pass sets bits for the next pass and is not lost.
        synchronized(this) {
            __dataBindingDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 0x2 is set only by invalidateAll(), so the label is reset once per full invalidation.
        if ((__dataBindingDirtyFlags & 0x2L) != 0) {
            // For example, after invalidateAll the copy is 0x2, and 0x2 & 0x2 is nonzero, so the
            // label is set. A later pass with no new invalidation reads 0 and leaves the label as
            // it is.
            this.genericButton.setLabel(getRoot().getResources().getString(R.string.accept_all));
        }
        // Runs the included binding on every pass, whatever the flags, so its own pending changes
        // are applied too.
        executeBindingsOn(genericButton);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included button also counts, so a rebind is reported even when this
        // binding's own flags are 0.
        if (genericButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }

        // The included binding is invalidated along with this one, so both rebind on the next
        // pass.
        genericButton.invalidateAll();
        requestRebind();
    }

}
