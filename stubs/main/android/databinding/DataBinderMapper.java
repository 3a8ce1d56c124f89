// Stand-in for the data binding runtime (com.android.databinding:library), which no registry serves.
package android.databinding;

import android.view.View;

/** Builds the binding of an inflated layout. */
public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

  public abstract int getLayoutId(String tag);

  public abstract String convertBrIdToString(int id);
}
