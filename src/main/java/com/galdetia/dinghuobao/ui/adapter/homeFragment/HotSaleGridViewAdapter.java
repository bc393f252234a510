/*
 * Fills a grid with home hot-sale commodities, one cell per bean, showing its image, name and a
 * wholesale multiple. The list passed to the constructor is read in place for the count and for
 * each position. getView inflates home_grid_item_new only when no cell is offered for reuse. It
 * stores the three child views in a GridHolder tag and rebinds them from the bean at that
 * position.
 */
package com.galdetia.dinghuobao.ui.adapter.homeFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.home.HomeHotSaleBean;

import java.util.List;

public class HotSaleGridViewAdapter extends BaseAdapter {
    private List<HomeHotSaleBean> beanList;
    private Context context;
    private LayoutInflater inflater;

    public HotSaleGridViewAdapter(Context context, List<HomeHotSaleBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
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
        // Returns the position as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder gridHolder;
        if (convertView == null) {
            gridHolder = new GridHolder();
            convertView = inflater.inflate(R.layout.home_grid_item_new, parent, false);
            gridHolder.imageView = convertView.findViewById(R.id.home_hot_item_image);
            gridHolder.name = convertView.findViewById(R.id.home_hot_item_name);
            gridHolder.goods_style= convertView.findViewById(R.id.goods_style);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (GridHolder) convertView.getTag();
        }
        HomeHotSaleBean bean = beanList.get(position);
        // Null beans are skipped without clearing the cell.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), gridHolder.imageView, MyApplication.options);
            gridHolder.name.setText( bean.getCommodityName());
            // Appends the fixed suffix 倍批购 to the wholesale value by string concatenation, e.g. a
            // value of 6 shows as 6倍批购.
            gridHolder.goods_style.setText(bean.getWholeSale()+"倍批购");

        }
        return convertView;
    }

    class GridHolder {
        ImageView imageView;
        TextView goods_style;
        TextView name;
    }
}
