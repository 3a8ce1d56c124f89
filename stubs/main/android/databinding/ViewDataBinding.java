// Stand-in for the data binding runtime (com.android.databinding:library), which no registry serves.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/** Base of the generated bindings: maps the layout's views and runs pending bindings. */
public abstract class ViewDataBinding {
  private final View mRoot;
  protected final DataBindingComponent mBindingComponent;
  private boolean mPendingRebind;

  protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    mBindingComponent = bindingComponent;
    mRoot = root;
  }

  public View getRoot() {
    return mRoot;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  public void executePendingBindings() {
    mPendingRebind = false;
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /** Runs the bindings on the next frame of the root's thread. */
  protected void requestRebind() {
    if (mPendingRebind) {
      return;
    }
    mPendingRebind = true;
    mRoot.post(new Runnable() {
      @Override
      public void run() {
        executePendingBindings();
      }
    });
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  protected static ViewDataBinding bind(DataBindingComponent bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(bindingComponent, view, layoutId);
  }

  /** Slot 0 is the root; every view whose id the map knows goes to its slot. */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    bindings[0] = root;
    mapViews(root, bindings, viewsWithIds);
    return bindings;
  }

  private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
    int index = viewsWithIds == null ? 0 : viewsWithIds.get(view.getId());
    if (index > 0 && bindings[index] == null) {
      bindings[index] = view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapViews(group.getChildAt(i), bindings, viewsWithIds);
      }
    }
  }

  /** Layouts included in a binding's layout; none here. */
  protected static class IncludedLayouts {
  }
}
