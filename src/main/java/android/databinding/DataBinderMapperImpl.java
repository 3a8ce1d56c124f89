/*
 * Forwards each of the four lookups the data binding runtime makes (a binding for one view, a
 * binding for several views, a layout id for a tag, a name for a BR id) to the app package's
 * DataBinderMapperImpl and returns its answer unchanged.
 */
package android.databinding;

import android.view.View;

/** Hands the data binding runtime the app's mapper, as the build's generated one does. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Built once with this object and shared by every override.
   */
  private final DataBinderMapper mapper =
      new com.dalravik.converter.mp3converter.aac.videotomp3.DataBinderMapperImpl();

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return mapper.getDataBinder(component, view, layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return mapper.getDataBinder(component, views, layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    return mapper.getLayoutId(tag);
  }

  @Override
  public String convertBrIdToString(int id) {
    return mapper.convertBrIdToString(id);
  }
}
