/*
 * Backs a grid of new home commodities, each cell from home_grid_item_new showing an image, a name
 * and a wholesale multiple. Count and items come straight from the constructor's list, which is
 * kept by reference rather than copied. getView creates a GridHolder only for a freshly inflated
 * cell and attaches it as the tag. On reuse it takes the holder back from the tag before binding
 * the bean at the given position.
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
import com.galdetia.dinghuobao.ui.bean.home.HomeNewCommdityBean;

import java.util.List;

public class NewGridVIewAdapter extends BaseAdapter {
    private List<HomeNewCommdityBean> beanList;
    private Context context;
    private LayoutInflater inflater;

    public NewGridVIewAdapter(Context context, List<HomeNewCommdityBean> beanList) {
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
        // Position serves as the id, so ids are only meaningful for the current list order.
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
        HomeNewCommdityBean bean = beanList.get(position);
        // A null bean skips binding, so the cell keeps its earlier text and image.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), gridHolder.imageView, MyApplication.options);
            gridHolder.name.setText( bean.getCommodityName());
            // The wholesale value gets the suffix 倍批购, so 12 becomes 12倍批购.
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
