/*
 * Renders second-level categories as selectable grid cells, with the multi-selection kept as a
 * comma-joined id string. Each getView parses isSelectId into the shared set, chooses the cell
 * background from it and installs a click listener. A click toggles the category id in the set,
 * rewrites isSelectId from the set and hands it to the TypeSelect callback. The set and string are
 * shared by all cells, so one click affects how every later cell is drawn. setTypeSelect has to be
 * called before any click, because both branches call typeSelect directly.
 */
package com.galdetia.dinghuobao.ui.adapter.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.CommdityClassBean.CommdityClassBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchTypeAdapter extends BaseAdapter {
    private static final String TAG = "SearchTypeAdapter";
    private Context mContext;
    private List<CommdityClassBean> beanList;
    private boolean isShowType = false;
    public TypeSelect typeSelect;
    /**
     * Must be non-null from the constructor on, since getView splits it without a check. Empty and
     * blank pieces are ignored, so "" means nothing is selected.
     */
    private String isSelectId;
    private Set<String> set = new HashSet<>();
    private LayoutInflater inflater;

    public SearchTypeAdapter(Context mContext, List<CommdityClassBean> beanList, String isSelectId) {
        this.mContext = mContext;
        this.beanList = beanList;
        this.isSelectId = isSelectId;
        inflater = LayoutInflater.from(mContext);
    }

    public void setTypeSelect(TypeSelect typeSelect) {
        this.typeSelect = typeSelect;
    }

    public boolean isShowType() {
        return isShowType;
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface TypeSelect {
        void setSelectId(String isSelectId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder = null;
        if (convertView == null) {
            holder = new GridHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_brand_item, parent, false);
            holder.classifySecondName = (TextView) convertView.findViewById(R.id.gridview_btn);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        /**
         * 设置数据
         */
        final CommdityClassBean bean = beanList.get(position);
        if (bean != null) {
            // Example: ",3,9" splits into "", "3", "9"; the empty piece is dropped and the set
            // becomes {3, 9}. A duplicate, as in ",3,3", collapses to {3}.
            String[] tempStrs = isSelectId.split(",");
            List<String> selectNumList = Arrays.asList(tempStrs);
            List<String> _selectNumList = new ArrayList<String>();
            for (String st : selectNumList) {
                if (st != null && !st.equals("") && !st.equals(" ")) {
                    _selectNumList.add(st);
                }
            }
            // Rebuilt from the string on each call, so the set holds the ids of the last written
            // selection rather than any per-cell state.
            set = new HashSet<String>(_selectNumList);//去掉String数组中空值, 重复值
            // Matching cells get the selected background, the others the plain one.
            if (set.contains(bean.getClassifySecondId())) {
                holder.classifySecondName.setBackgroundResource(R.drawable.icon_screen_tag_bag);
            } else {
                holder.classifySecondName.setBackgroundResource(R.drawable.search_normal);
            }
            holder.classifySecondName.setText(bean.getClassifySecondName());
            final GridHolder finalHolder = holder;
            // Installed anew on every bind so the listener uses this cell's current bean and
            // holder.
            holder.classifySecondName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (set.contains(bean.getClassifySecondId())) {
                        finalHolder.classifySecondName.setBackgroundResource(R.drawable.search_normal);
                        Log.e(TAG, "onClick: isSelectId=" + isSelectId + ",set=" + set);
                        // The id is removed only if it also appears as a substring of the current
                        // string. The set was parsed from that string, and both are rewritten
                        // together just below.
                        if (isSelectId.contains(bean.getClassifySecondId())) {
                            set.remove(bean.getClassifySecondId());
                        }
                        Log.e(TAG, "onClick: isSelectId========" + isSelectId + ",set=" + set);
                        // Rebuilds the string with a comma before each id: removing 9 from {3, 9}
                        // yields ",3", and removing the last id yields "".
                        isSelectId = "";
                        if (set.size() > 0) {
                            for (String str : set) {
                                isSelectId = isSelectId + "," + str;
                            }
                        }
                        typeSelect.setSelectId(isSelectId);
                    } else {
                        // Adds the id and rebuilds the string the same way; adding 9 to {3} gives
                        // ",3,9" or ",9,3" depending on HashSet iteration order.
                        set.add(bean.getClassifySecondId());
                        isSelectId = "";
                        if (set.size() > 0) {
                            for (String str : set) {
                                isSelectId = isSelectId + "," + str;
                            }
                        }
                        finalHolder.classifySecondName.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                        typeSelect.setSelectId(isSelectId);
                    }
                }
            });
        }
        return convertView;
    }

    class GridHolder {
        TextView classifySecondName;
    }
}
