// Stand-in for TagAdapter (com.zhy.view.flowlayout), which no registry serves: only the calls this app makes.
package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, and which items start out checked.
 */
public abstract class TagAdapter<T> {

    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Return true for items that should be shown checked when the adapter is set. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
