/*
 * Maps inflated layout ids to the binding classes for three layouts, so androidx data binding can
 * build a binding for a view inflated from one of them. getDataBinder turns the resource id into a
 * small local code, checks the root view's tag and constructs the matching binding;
 * collectDependencies adds the base adapters mapper so its layouts resolve too.
 */
package com.app.floatingapptimer.com;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.NotificationPermissionDialogBindingImpl;
import app.ui.binding.PickGoodBadAppsDialogFragmentBindingImpl;
import app.ui.binding.LabelledButtonBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_GENERICBUTTON = 1;

  private static final int LAYOUT_NOTIFICATIONPERMISSIONDIALOG = 2;

  private static final int LAYOUT_PICKGOODBADAPPSDIALOGFRAGMENT = 3;

  /**
   * Keys are R.layout ids and values the local codes 1 to 3; SparseIntArray.get returns 0 for an
   * unknown key, which is why the codes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_button, LAYOUT_GENERICBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_permission_dialog, LAYOUT_NOTIFICATIONPERMISSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_good_bad_apps_dialog_fragment, LAYOUT_PICKGOODBADAPPSDIALOGFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout outside the table yields 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GENERICBUTTON: {
          // The tag must be exactly "layout/<name>_0"; any other tag throws
          // IllegalArgumentException naming the tag received, and a missing tag throws
          // RuntimeException above.
          if ("layout/generic_button_0".equals(tag)) {
            return new LabelledButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for generic_button is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONPERMISSIONDIALOG: {
          if ("layout/notification_permission_dialog_0".equals(tag)) {
            return new NotificationPermissionDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notification_permission_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKGOODBADAPPSDIALOGFRAGMENT: {
          if ("layout/pick_good_bad_apps_dialog_fragment_0".equals(tag)) {
            return new PickGoodBadAppsDialogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pick_good_bad_apps_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returns null for a null or empty array, and also for these three layouts once the first
    // view's tag is checked; no binding is built from an array of views here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
