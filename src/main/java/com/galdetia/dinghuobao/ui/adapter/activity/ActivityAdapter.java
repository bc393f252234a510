/*
 * Binds a list of activity commodity beans to rows of a list-style view, one row per bean.
 * getCount and getItem read the list passed to the constructor directly rather than a copy, so the
 * caller's later changes to it show up after a data-set refresh. getView inflates
 * item_activity_commodity only when no view is offered for reuse. It then caches the six child
 * views in a ViewHolder stored as the view's tag and fills them from the bean at that position.
 * The image goes through the application-wide image loader with its shared options.
 */
package com.galdetia.dinghuobao.ui.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.activity.ActivityCommodityBean;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    private List<ActivityCommodityBean> beanList;
    private Context context;
    private LayoutInflater inflater;

    public ActivityAdapter(Context context, List<ActivityCommodityBean> beanList) {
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
        // Uses the position as the id, so ids follow list order and change when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view needs inflating and child lookups; a recycled view already carries its
        // holder as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_commodity, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.type_commodity_image);
            viewHolder.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);
            viewHolder.commodity_standard = (TextView) convertView.findViewById(R.id.type_weight_text);
            viewHolder.dicount_price = (TextView) convertView.findViewById(R.id.type_now_price_text);
            viewHolder.old_price = (TextView) convertView.findViewById(R.id.old_price);
            viewHolder.commodity_count = (TextView) convertView.findViewById(R.id.type_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivityCommodityBean bean = beanList.get(position);
        // A null entry skips binding, leaving a recycled view with the values it last showed.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), viewHolder.imageView, MyApplication.options);
            viewHolder.commodity_name.setText(bean.getCommodityName());
            // The wholesale value gets the suffix 倍批购 by concatenation, so a value of 6 shows as
            // 6倍批购.
            viewHolder.commodity_standard.setText(bean.getWholeSale() + "倍批购");
            viewHolder.dicount_price.setText("¥" + bean.getCommodityDiscountPrice());
            viewHolder.old_price.setText("¥"+bean.getCommodityPrice());
            viewHolder.commodity_count.setText("仅剩：" +  bean.getCommodityExitCount());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView old_price;
        TextView commodity_name;
        TextView commodity_standard;
        TextView dicount_price;
        TextView commodity_count;
    }
}
