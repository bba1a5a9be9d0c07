package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
 * generates into an app: the mapper DataBindingUtil uses. It merges the app module's mapper
 * (com.app.floatingapptimer.com.DataBinderMapperImpl, which brings the library mappers it
 * depends on). The app mapper is named by package, so this stand-in compiles apart from it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.app.floatingapptimer.com");
    }
}
