/*
 * Butter Knife binding for the map search screen: it binds only the back button from source, and
 * unbind clears it and the target.
 */
package com.galdetia.dinghuobao.ui.activity.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class MapSearchActivity_ViewBinding<T extends MapSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if back_btn is missing or is not an ImageView; the quoted text names the field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;

    this.target = null;
  }
}
