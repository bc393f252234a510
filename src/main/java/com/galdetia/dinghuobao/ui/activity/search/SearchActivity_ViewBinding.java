/*
 * Connects the layout views of SearchActivity to its annotated fields. The constructor looks up
 * each view by id in the source view and casts it to the field's type. unbind sets those fields
 * and the stored target to null, and it throws if the bindings have already been cleared.
 */
package com.galdetia.dinghuobao.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the exception raised when the id is missing from
    // the source or the view has another type.
    target.classroomSearhEdit = Utils.findRequiredViewAsType(source, R.id.classroom_searh, "field 'classroomSearhEdit'", EditText.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.serachBtn = Utils.findRequiredViewAsType(source, R.id.serach_btn, "field 'serachBtn'", TextView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", TextView.class);
    target.deleteSerachHistory = Utils.findRequiredViewAsType(source, R.id.delete_serach_history, "field 'deleteSerachHistory'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classroomSearhEdit = null;
    target.backBtn = null;
    target.serachBtn = null;
    target.searchHistory = null;
    target.deleteSerachHistory = null;
    target.mFlowLayout = null;

    // Dropping the reference is what makes any later unbind call fail.
    this.target = null;
  }
}
