/*
 * Feeds a grid with one cell per home hot bean, showing an image and a classify name. The adapter
 * reads the list it was given without copying it, so the list must be non-null and its size is the
 * cell count. getView inflates home_grid_item once per new cell and keeps the image and name views
 * in a GridHolder set as the cell's tag. On reuse it only rebinds them, loading the image through
 * the application's shared image loader and options.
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
import com.galdetia.dinghuobao.ui.bean.home.HomeHotBean;

import java.util.List;

public class HotGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeHotBean> homeHotBeanList;

    public HotGridViewAdapter(Context context, List<HomeHotBean> homeHotBeanList) {
        this.context = context;
        this.homeHotBeanList = homeHotBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return homeHotBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeHotBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder gridHolder;
        if (convertView == null) {
            gridHolder = new GridHolder();
            convertView = inflater.inflate(R.layout.home_grid_item, parent, false);
            gridHolder.imageView = convertView.findViewById(R.id.home_hot_item_image);
            gridHolder.name = convertView.findViewById(R.id.home_hot_item_name);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (GridHolder) convertView.getTag();
        }
        HomeHotBean homeHotBean = homeHotBeanList.get(position);
        // A null bean leaves the cell's previous image and name in place.
        if (homeHotBean != null) {
            MyApplication.imageLoader.displayImage(homeHotBean.getImgUrl(), gridHolder.imageView, MyApplication.options);
            gridHolder.name.setText( homeHotBean.getCommodityClassifyName());
        }
        return convertView;
    }

    class GridHolder {
        ImageView imageView;
        TextView name;
    }
}
