/*
 * ListView adapter that shows CartCommodityLoseBean entries as display rows with an image, name,
 * standard and price. getView inflates a row once, stores its child views in a ViewHolder set as
 * the view's tag, and on reuse reads the holder back instead of searching again. Each bind fills
 * the views from the bean at that position, loading the image through MyApplication's shared image
 * loader and options. No click listeners are attached here.
 */
package com.galdetia.dinghuobao.ui.adapter.shoppingCart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityLoseBean;

import java.util.List;

public class LoseGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<CartCommodityLoseBean> beanList;

    public LoseGoodsAdapter(Context context, List<CartCommodityLoseBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(mContext);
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
        // The position serves as the id, as in the other list adapters.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it, since the ListView adds rows itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_lose_goods, parent, false);

            holder = new ViewHolder();
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.shopSimilarityBtn = (TextView) convertView.findViewById(R.id.shop_similarity_btn);
            holder.priceView = (TextView) convertView.findViewById(R.id.shop_price);
            holder.titleImageView = (ImageView) convertView.findViewById(R.id.shop_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.shop_name);
            holder.standardView = (TextView) convertView.findViewById(R.id.shop_standard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartCommodityLoseBean bean = beanList.get(position);
        // A null entry leaves a recycled row showing its previous commodity.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), holder.titleImageView, MyApplication.options);
            holder.titleView.setText(bean.getCommodityName());
            holder.standardView.setText(bean.getCommodityStand());
            // Unlike the main cart rows, this shows the plain commodity price rather than the
            // discounted one, passed through formatDouble.
            holder.priceView.setText("¥" + MyApplication.formatDouble(bean.getCommodityPrice()));
        }

        return convertView;
    }

    /**
     * Holds all six looked-up views, although getView fills only the image, name, standard and
     * price.
     */
    class ViewHolder {
        RelativeLayout relativeLayout;
        TextView shopSimilarityBtn;
        TextView priceView;
        ImageView titleImageView;
        TextView titleView;
        TextView standardView;
    }

}
