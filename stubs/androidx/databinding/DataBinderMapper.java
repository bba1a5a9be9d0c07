package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper from the data-binding runtime AAR (not served
 * here): maps a layout id and its inflated root to the generated binding class of that layout.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The mappers of the libraries this module's layouts depend on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
