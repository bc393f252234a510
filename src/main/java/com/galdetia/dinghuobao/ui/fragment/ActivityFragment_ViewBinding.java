/*
 * Connects an ActivityFragment's inflated view to its listView and no_data_layout fields on
 * construction. unbind clears both fields again, so the fragment no longer holds its views.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.R;

public class ActivityFragment_ViewBinding<T extends ActivityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name only labels that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.no_data_layout = null;

    this.target = null;
  }
}
