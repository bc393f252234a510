/*
 * Butter Knife binding for the commodity list screen: the constructor stores the RecyclerView and
 * back button from source in the activity, and unbind nulls both and the target.
 */
package com.galdetia.dinghuobao.ui.activity.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class CommodityListActivity_ViewBinding<T extends CommodityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null here means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.backView = null;

    // Clearing the target makes a later unbind fail the check above.
    this.target = null;
  }
}
