/*
 * Looks up the home fragment's six views by id when constructed and stores them in its fields: the
 * search and QR buttons, the refresh layout and three MyGridView grids. unbind sets the same six
 * fields back to null, so the fragment must not touch them after unbinding.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.view.MyGridView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", RelativeLayout.class);
    target.qrCodeBtn = Utils.findRequiredViewAsType(source, R.id.qr_code_btn, "field 'qrCodeBtn'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.gridView_hot = Utils.findRequiredViewAsType(source, R.id.gridView_hot, "field 'gridView_hot'", MyGridView.class);
    target.gridView_hot_sale = Utils.findRequiredViewAsType(source, R.id.gridView_hot_sale, "field 'gridView_hot_sale'", MyGridView.class);
    // The field gridView_new is bound to the id gridView_new_commodity, so renaming either side
    // must update this line.
    target.gridView_new = Utils.findRequiredViewAsType(source, R.id.gridView_new_commodity, "field 'gridView_new'", MyGridView.class);
  }

  /**
   * A subclass that overrides unbind must still call this one so these fields are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBtn = null;
    target.qrCodeBtn = null;
    target.swipeRefreshLayout = null;
    target.gridView_hot = null;
    target.gridView_hot_sale = null;
    target.gridView_new = null;

    this.target = null;
  }
}
