/*
 * Binds the readings_list_activity layout, whose root is a DrawerLayout, to typed fields. One of
 * these is a nested SummaryScreenBinding for an included sub-layout. inflate builds the tree and
 * calls bind. bind resolves the included view and the navigation view and throws with the name of
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.floatingapptimer.com.R;
import com.google.android.material.navigation.NavigationView;
import androidx.viewbinding.ViewBindings;

public final class ReadingsListActivityBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SummaryScreenBinding includes;

  @NonNull
  public final NavigationView navView;

  private ReadingsListActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull SummaryScreenBinding includes,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.includes = includes;
    this.navView = navView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingsListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingsListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated DrawerLayout, not the parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.readings_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingsListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drawerLayout is the root itself, so it and rootView are the same object. This cast runs
      // before any lookup, so a root of the wrong type fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      // The included view is wrapped by its own binding class, which performs its own lookups.
      // That call runs before nav_view is checked.
      SummaryScreenBinding _includes = SummaryScreenBinding.bind(includes);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ReadingsListActivityBinding((DrawerLayout) rootView, drawerLayout, _includes,
          navView);
    }
    // id holds R.id.includes or R.id.nav_view, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
