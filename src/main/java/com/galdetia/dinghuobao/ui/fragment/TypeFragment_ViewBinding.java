/*
 * Connects TypeFragment's view fields to ids in its layout, and releases them. The fields cover
 * the search button, the category expandable list, the sort, brand and screen texts with their
 * clickable rows, the pull-to-refresh list, and a layout named for popup width. The constructor
 * finds and casts each view into the target; unbind nulls them and the target, and throws
 * IllegalStateException if called again.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.R;

public class TypeFragment_ViewBinding<T extends TypeFragment> implements Unbinder {
  /**
   * Null after unbind; the repeat-unbind check reads it.
   */
  protected T target;

  @UiThread
  public TypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when its id is absent or the view type differs, so layout
    // edits fail at bind time.
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
    target.softBtn = Utils.findRequiredViewAsType(source, R.id.soft_btn, "field 'softBtn'", TextView.class);
    target.brandText = Utils.findRequiredViewAsType(source, R.id.brand_text, "field 'brandText'", TextView.class);
    target.screenText = Utils.findRequiredViewAsType(source, R.id.screen_text, "field 'screenText'", TextView.class);
    // The list field is typed as PullToRefreshListView from the pull-to-refresh library, so the
    // layout must hold that widget under this id.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.softClickBtn = Utils.findRequiredViewAsType(source, R.id.soft_click_btn, "field 'softClickBtn'", LinearLayout.class);
    target.brandTextBtn = Utils.findRequiredViewAsType(source, R.id.brand_text_btn, "field 'brandTextBtn'", LinearLayout.class);
    target.screenTextBtn = Utils.findRequiredViewAsType(source, R.id.screen_text_btn, "field 'screenTextBtn'", LinearLayout.class);
    target.popWidthView = Utils.findRequiredViewAsType(source, R.id.pop_width_view, "field 'popWidthView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second release of the same bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The nulled fields match the constructor's assignments one for one.
    target.searchBtn = null;
    target.expandableListView = null;
    target.softBtn = null;
    target.brandText = null;
    target.screenText = null;
    target.listview = null;
    target.softClickBtn = null;
    target.brandTextBtn = null;
    target.screenTextBtn = null;
    target.popWidthView = null;

    this.target = null;
  }
}
