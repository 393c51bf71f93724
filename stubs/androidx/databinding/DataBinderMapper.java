/*
 * Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding:databinding-runtime
 * is not served): what a module's generated DataBinderMapperImpl answers, layout id and root view to
 * binding, root tag to layout id, and which mappers of other modules it needs.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
