/*
 * Connects the fifteen annotated view fields of CommodityDetailActivity to views in its layout and
 * releases them again. The constructor resolves each id against the given root view with
 * findRequiredViewAsType. That call fails with a message naming the field when the id is absent or
 * the view has another type. unbind nulls every bound field and then the target reference, so each
 * binding can be released once.
 */
package com.galdetia.dinghuobao.ui.activity.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class CommodityDetailActivity_ViewBinding<T extends CommodityDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned directly from this class, so they must not be private in the activity.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_layout_btn, "field 'backView'", ImageView.class);
    target.shippingCartBtn = Utils.findRequiredViewAsType(source, R.id.shipping_cart_btn, "field 'shippingCartBtn'", ImageView.class);
    target.commodity_image = Utils.findRequiredViewAsType(source, R.id.commodity_image, "field 'commodity_image'", ImageView.class);
    target.commodity_name = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodity_name'", TextView.class);
    target.commodity_price = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodity_price'", TextView.class);
    target.commondity_real_price = Utils.findRequiredViewAsType(source, R.id.commondity_real_price, "field 'commondity_real_price'", TextView.class);
    target.commodity_introduce = Utils.findRequiredViewAsType(source, R.id.commodity_introduce, "field 'commodity_introduce'", TextView.class);
    target.commodity_stand = Utils.findRequiredViewAsType(source, R.id.commodity_stand, "field 'commodity_stand'", TextView.class);
    target.place_origin = Utils.findRequiredViewAsType(source, R.id.place_origin, "field 'place_origin'", TextView.class);
    target.limit_time = Utils.findRequiredViewAsType(source, R.id.limit_time, "field 'limit_time'", TextView.class);
    target.save_style = Utils.findRequiredViewAsType(source, R.id.save_style, "field 'save_style'", TextView.class);
    // The add_cart_btn id is bound to the field add_shop_cart. Because the two names differ,
    // renaming either one must keep this pairing.
    target.add_shop_cart = Utils.findRequiredViewAsType(source, R.id.add_cart_btn, "field 'add_shop_cart'", TextView.class);
    target.goods_count = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goods_count'", TextView.class);
    target.promise_layout = Utils.findRequiredViewAsType(source, R.id.promise_layout, "field 'promise_layout'", LinearLayout.class);
    target.type_weight_text = Utils.findRequiredViewAsType(source, R.id.type_weight_text, "field 'type_weight_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Called a second time, the null target triggers IllegalStateException, and a subclass that
    // overrides unbind must call this method, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.shippingCartBtn = null;
    target.commodity_image = null;
    target.commodity_name = null;
    target.commodity_price = null;
    target.commondity_real_price = null;
    target.commodity_introduce = null;
    target.commodity_stand = null;
    target.place_origin = null;
    target.limit_time = null;
    target.save_style = null;
    target.add_shop_cart = null;
    target.goods_count = null;
    target.promise_layout = null;
    target.type_weight_text = null;

    // Clearing the target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
