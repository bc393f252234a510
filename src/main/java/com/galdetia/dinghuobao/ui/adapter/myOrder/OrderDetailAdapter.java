/*
 * Feeds a ListView with one row per order line, showing product image, name, specification, price
 * and quantity. getView inflates order_detail_item only when no recycled row is supplied. It
 * caches the looked-up child views in a ViewHolder stored as the row's tag, then fills them from
 * the bean at that position. Images load through the application-wide MyApplication.imageLoader
 * with MyApplication.options.
 */
package com.galdetia.dinghuobao.ui.adapter.myOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.order.OrderDetailListBean;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, not copied, so row count and content follow whatever the
     * caller puts in it. It must be non-null before the adapter is first queried.
     */
    private List<OrderDetailListBean> beanList;
    private LayoutInflater inflater;

    public OrderDetailAdapter(Context context, List<OrderDetailListBean> beanList) {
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
        // The row id is the position itself, so an id follows the slot rather than the order line
        // if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_detail_item, parent, false);
            viewHolder.shop_image = convertView.findViewById(R.id.shop_image);
            viewHolder.shop_name = convertView.findViewById(R.id.shop_name);
            viewHolder.shop_standard = convertView.findViewById(R.id.shop_standard);
            viewHolder.shop_price = convertView.findViewById(R.id.shop_price);
            viewHolder.shop_num = convertView.findViewById(R.id.shop_num);
            /**
             * 将viewHolder存储在View中
             *  Viewholder
             */
            convertView.setTag(viewHolder);
        } else {

            /**
             * 重新获取viewHolder
             */
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /**
         * 设置数据
         */
        OrderDetailListBean bean = beanList.get(position);
        // For a null entry no field is set, so a recycled row keeps the values from the position
        // it showed before.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), viewHolder.shop_image, MyApplication.options);
            viewHolder.shop_name.setText(bean.getCommodityName());
            viewHolder.shop_standard.setText(bean.getCommodityStand());
            // The price is prefixed with a yen sign and formatted by MyApplication.formatDouble
            // before display.
            viewHolder.shop_price.setText("\u00A5" + MyApplication.formatDouble(bean.getCommodityPrice()));
            // Quantity is shown as "X" followed by the count, e.g. a count of 3 reads "X3".
            viewHolder.shop_num.setText("X" + bean.getCommodityNo());
        }
        return convertView;
    }

    /**
     * 存放控件
     */
    class ViewHolder {
        ImageView shop_image;
        TextView shop_name;
        TextView shop_standard;
        TextView shop_price;
        TextView shop_num;
    }
}
