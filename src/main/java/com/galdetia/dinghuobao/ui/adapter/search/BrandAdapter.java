/*
 * Renders brands as selectable grid cells and keeps a multi-selection of brand ids as a
 * comma-joined string. Each getView parses isSelectId into the shared set field, colours the cell
 * from it, and installs a click listener. A click toggles the brand in that set, rebuilds
 * isSelectId from the set and passes the new string to the BrandSelect callback. The set and the
 * string are shared by every cell, so a click in one cell changes what later getView calls draw.
 * setBrandSelect must be called before the first click, since the listener calls the callback
 * directly.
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
import com.galdetia.dinghuobao.ui.bean.CommdityClassBean.BrandClassBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrandAdapter extends BaseAdapter {
    private static final String TAG = "BrandAdapter";
    private Context mContext;
    private List<BrandClassBean> beanList;
    public BrandSelect brandSelect;
    private boolean showSize = true;
    /**
     * Holds the selected brand ids separated by commas. Empty and blank pieces are skipped when
     * parsing, so both "12,7" and ",12,7" mean the ids 12 and 7.
     */
    private String isSelectId = "";//判断是否选中的id
    private Set<String> set = new HashSet<>();
    private LayoutInflater inflater;

    public BrandAdapter(Context mContext, List<BrandClassBean> beanList, String isSelectId) {
        this.mContext = mContext;
        this.beanList = beanList;
        this.isSelectId = isSelectId;
        inflater = LayoutInflater.from(mContext);
    }

    public void setBrandSelect(BrandSelect brandSelect) {
        this.brandSelect = brandSelect;
    }

    public interface BrandSelect {
        void setSelectId(String isSelectId);
    }

    public boolean getShowSize() {
        return showSize;
    }

    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridHolder holder = null;
        if (convertView == null) {
            holder = new GridHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_brand_item, parent, false);
            holder.brandName = (TextView) convertView.findViewById(R.id.gridview_btn);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        /**
         * 设置数据
         */
        BrandClassBean bean = beanList.get(position);
        if (bean != null) {
            Log.e(TAG, "onClick: remove " + isSelectId);
            // Example: ",12,7,,12" splits into "", "12", "7", "", "12"; the loop drops the empty
            // pieces and the HashSet then drops the repeated 12, leaving {12, 7}.
            List<String> selectNumList = Arrays.asList(isSelectId.split(","));
            List<String> _selectNumList = new ArrayList<String>();
            for (String st : selectNumList) {
                if (st != null && !st.equals("") && !st.equals(" ")) {
                    _selectNumList.add(st);
                }
            }
            // The set is rebuilt from isSelectId on every getView call, so it reflects the string
            // as last written by the constructor or a click.
            set = new HashSet<String>(_selectNumList);//去掉String数组中空值, 重复值

            // Selected cells get the selected background, the others the plain one.
            if (set.contains(bean.getBrandId())) {
                holder.brandName.setBackgroundResource(R.drawable.icon_screen_tag_bag);
            } else {
                holder.brandName.setBackgroundResource(R.drawable.search_normal);
            }
            holder.brandName.setText(bean.getBrandName());
            final GridHolder finalHolder = holder;
            // A new listener replaces the previous one each time the view is rebound, so it always
            // acts on the bean now shown in this cell.
            holder.brandName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (set.contains(bean.getBrandId())) {
                        finalHolder.brandName.setBackgroundResource(R.drawable.search_normal);
                        // Removal happens only when the brand id occurs inside the current string,
                        // checked as a substring match on the whole string.
                        if (!"".equals(isSelectId) && isSelectId.contains(bean.getBrandId())) {
                            set.remove(bean.getBrandId());
                        }
                    } else {
                        if (isSelectId.equals("")) {
                        }
                        set.add(bean.getBrandId());
                        finalHolder.brandName.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                    }
                    // The string is rebuilt with a comma before each id, e.g. {12, 7} gives
                    // ",12,7" in HashSet iteration order, and an empty set gives "". The leading
                    // comma does no harm because parsing skips empty pieces.
                    isSelectId = "";
                    if (set.size() > 0) {
                        for (String str : set) {
                            isSelectId = isSelectId + "," + str;
                        }
                    }
                    // The new selection is passed out on every click, whether the brand was added
                    // or removed.
                    brandSelect.setSelectId(isSelectId);
                }
            });
        }
        return convertView;
    }

    class GridHolder {
        TextView brandName;
    }
}
