/*
 * Binds the app selection screen, whose root is a CoordinatorLayout, giving typed access to
 * fifteen required views. These include two RecyclerViews, two FloatingActionButtons, a
 * SearchView, a TabLayout and a ViewPager. Both inflate overloads end in bind, which checks each
 * ID in field order and throws a NullPointerException naming the first missing one. Only when
 * every lookup succeeds does bind cast the root and call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

public final class NewAppSelectionBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView appNameTv;

    @NonNull
    public final RecyclerView appsSearchRecyclerView;

    /**
     * The field name differs from its layout ID: bind finds this view under R.id.bottom_sheet.
     */
    @NonNull
    public final LinearLayout bottomSheet;

    @NonNull
    public final ImageButton editCategories;

    @NonNull
    public final FloatingActionButton floatingBtn;

    /**
     * Also named differently from its ID: bind finds this view under R.id.main_content.
     */
    @NonNull
    public final FrameLayout mainContent;

    /**
     * recycler and appsSearchRecyclerView share a type and differ only by ID, as do floatingBtn
     * and resetBtn. Swapping either pair in the constructor call would still compile.
     */
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final FloatingActionButton resetBtn;

    @NonNull
    public final LinearLayout searchParent;

    /**
     * This is the androidx AppCompat SearchView, so a platform SearchView under this ID would fail
     * the cast in bind with ClassCastException.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView sectionTv;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RelativeLayout toolBar;

    @NonNull
    public final ImageView toolbarIcon;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Stores arguments as given without null checks, relying on bind having checked every lookup.
     * Arguments are positional and must follow the field order.
     */
    private NewAppSelectionBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appNameTv, @NonNull RecyclerView appsSearchRecyclerView, @NonNull LinearLayout bottomSheet, @NonNull ImageButton editCategories, @NonNull FloatingActionButton floatingBtn, @NonNull FrameLayout mainContent, @NonNull RecyclerView recycler, @NonNull FloatingActionButton resetBtn, @NonNull LinearLayout searchParent, @NonNull SearchView searchView, @NonNull TextView sectionTv, @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolBar, @NonNull ImageView toolbarIcon, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appNameTv = appNameTv;
        this.appsSearchRecyclerView = appsSearchRecyclerView;
        this.bottomSheet = bottomSheet;
        this.editCategories = editCategories;
        this.floatingBtn = floatingBtn;
        this.mainContent = mainContent;
        this.recycler = recycler;
        this.resetBtn = resetBtn;
        this.searchParent = searchParent;
        this.searchView = searchView;
        this.sectionTv = sectionTv;
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.toolbarIcon = toolbarIcon;
        this.viewPager = viewPager;
    }

    /**
     * Returns the CoordinatorLayout passed to bind.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater drops the root element's layout params, and the caller must
     * add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static NewAppSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewAppSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's root rather than parent,
        // while parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_new_app_selection, parent, false);
        // Attaching here needs a non-null parent; true with a null parent throws
        // NullPointerException before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also bind a view inflated elsewhere. Each call repeats every lookup and returns a new
     * instance.
     */
    @NonNull
    public static NewAppSelectionBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so it names the failure after a break. For example, with
        // floatingBtn present but main_content absent, id is R.id.main_content at the break, and
        // the message names main_content even if later views are absent too.
        missingId: {
            id = R.id.appNameTv;
            TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
            if (appNameTv == null) {
                break missingId;
            }

            id = R.id.appsSearchRecyclerView;
            // findChildViewById searches rootView's descendants and returns null when nothing
            // matches; a match of the wrong class throws ClassCastException at this assignment.
            RecyclerView appsSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (appsSearchRecyclerView == null) {
                break missingId;
            }

            id = R.id.bottom_sheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.editCategories;
            ImageButton editCategories = ViewBindings.findChildViewById(rootView, id);
            if (editCategories == null) {
                break missingId;
            }

            id = R.id.floatingBtn;
            FloatingActionButton floatingBtn = ViewBindings.findChildViewById(rootView, id);
            if (floatingBtn == null) {
                break missingId;
            }

            id = R.id.main_content;
            FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.resetBtn;
            FloatingActionButton resetBtn = ViewBindings.findChildViewById(rootView, id);
            if (resetBtn == null) {
                break missingId;
            }

            id = R.id.searchParent;
            LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
            if (searchParent == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.sectionTv;
            TextView sectionTv = ViewBindings.findChildViewById(rootView, id);
            if (sectionTv == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolBar;
            RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.toolbarIcon;
            ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after all fifteen lookups, so a root that is not a
            // CoordinatorLayout fails with ClassCastException here.
            return new NewAppSelectionBinding((CoordinatorLayout) rootView, appNameTv,
                    appsSearchRecyclerView, bottomSheet, editCategories, floatingBtn, mainContent,
                    recycler, resetBtn, searchParent, searchView, sectionTv, tabLayout, toolBar,
                    toolbarIcon, viewPager);
        }
        // Only the first missing ID reaches the message, resolved to its resource name by
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
