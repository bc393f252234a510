/*
 * Connects the views of SearchScreenActivity's layout to its fields. The constructor finds each of
 * the 23 views by id in the source view, casts each to its field's type and assigns them in order,
 * so a missing or mistyped id stops the binding at that view. unbind nulls the same 23 fields and
 * then the target. Calling it a second time throws, because the target is already null.
 */
package com.galdetia.dinghuobao.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.R;

public class SearchScreenActivity_ViewBinding<T extends SearchScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the exception raised when the id is absent from
    // the source or the view has a different type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    // The list is bound as the pull-to-refresh library's PullToRefreshListView, so the layout must
    // declare that class under this id.
    target.serachListview = Utils.findRequiredViewAsType(source, R.id.serach_listview, "field 'serachListview'", PullToRefreshListView.class);
    // searchBtn, priceBtn and right are bound as RelativeLayout, not TextView; the layout must use
    // RelativeLayout for those ids or the cast check fails.
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", RelativeLayout.class);
    target.searchScreenBtn = Utils.findRequiredViewAsType(source, R.id.search_screen_btn, "field 'searchScreenBtn'", TextView.class);
    target.synthesizeBtn = Utils.findRequiredViewAsType(source, R.id.synthesize_btn, "field 'synthesizeBtn'", TextView.class);
    target.newShippBtn = Utils.findRequiredViewAsType(source, R.id.new_shipp_btn, "field 'newShippBtn'", TextView.class);
    target.saleVolumeBtn = Utils.findRequiredViewAsType(source, R.id.sale_volume_btn, "field 'saleVolumeBtn'", TextView.class);
    target.priceBtn = Utils.findRequiredViewAsType(source, R.id.price_btn, "field 'priceBtn'", RelativeLayout.class);
    target.priceBtnText = Utils.findRequiredViewAsType(source, R.id.price_btn_text, "field 'priceBtnText'", TextView.class);
    // The drawer is bound as the support library DrawerLayout and must be that type in the layout.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.allShippBtn = Utils.findRequiredViewAsType(source, R.id.all_shipp_btn, "field 'allShippBtn'", TextView.class);
    target.haveShippBtn = Utils.findRequiredViewAsType(source, R.id.have_shipp_btn, "field 'haveShippBtn'", TextView.class);
    target.saleBtn = Utils.findRequiredViewAsType(source, R.id.sale_btn, "field 'saleBtn'", TextView.class);
    target.allBrandBtn = Utils.findRequiredViewAsType(source, R.id.all_brand_btn, "field 'allBrandBtn'", TextView.class);
    // The brand and type grids are bound as GridView.
    target.brandGridview = Utils.findRequiredViewAsType(source, R.id.brand_gridview, "field 'brandGridview'", GridView.class);
    target.allTypeBtn = Utils.findRequiredViewAsType(source, R.id.all_type_btn, "field 'allTypeBtn'", TextView.class);
    target.typeGridview = Utils.findRequiredViewAsType(source, R.id.type_gridview, "field 'typeGridview'", GridView.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", RelativeLayout.class);
    target.goods_count = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goods_count'", TextView.class);
    target.add_cart_btn = Utils.findRequiredViewAsType(source, R.id.add_cart_btn, "field 'add_cart_btn'", TextView.class);
    // The cart button is bound as an ImageView, unlike the TextView add-to-cart button.
    target.shipping_cart_btn = Utils.findRequiredViewAsType(source, R.id.shipping_cart_btn, "field 'shipping_cart_btn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared, so each binding object can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is reset here in the same order, so the activity
    // holds no view references after unbinding.
    target.backBtn = null;
    target.serachListview = null;
    target.searchBtn = null;
    target.searchScreenBtn = null;
    target.synthesizeBtn = null;
    target.newShippBtn = null;
    target.saleVolumeBtn = null;
    target.priceBtn = null;
    target.priceBtnText = null;
    target.drawer = null;
    target.allShippBtn = null;
    target.haveShippBtn = null;
    target.saleBtn = null;
    target.allBrandBtn = null;
    target.brandGridview = null;
    target.allTypeBtn = null;
    target.typeGridview = null;
    target.resetBtn = null;
    target.confirmBtn = null;
    target.right = null;
    target.goods_count = null;
    target.add_cart_btn = null;
    target.shipping_cart_btn = null;

    // Clearing the target makes any further unbind call throw.
    this.target = null;
  }
}
