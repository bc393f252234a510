/*
 * RecyclerView adapter that lists cart commodities as display rows, each showing an image, name,
 * wholesale multiple, discounted and plain price, and quantity. Views are inflated in
 * onCreateViewHolder and looked up once in the ViewHolder constructor, and onBindViewHolder only
 * fills them from the bean at the given position. Images load through the shared image loader and
 * display options held on MyApplication. No click listeners are attached to the rows.
 */
package com.galdetia.dinghuobao.ui.adapter.shoppingCart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;

import java.util.List;

public class CommodityListAdapter extends RecyclerView.Adapter<CommodityListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CartCommodityBean> beanList;

    public CommodityListAdapter(Context context, List<CartCommodityBean> beanList) {
        this.context = context;
        // The list is kept by reference, and the item count follows its current size.
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_commodity_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartCommodityBean bean = beanList.get(position);
        // A null entry skips binding, so a recycled holder keeps the text and image it showed
        // last.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), holder.type_commodity_image, MyApplication.options);
            holder.commodity_name.setText(bean.getCommodityName());
            // The wholesale value is printed as it comes, followed by a fixed suffix.
            holder.type_weight_text.setText(bean.getWholeSale() + "倍批购");
            // The discounted price is the current price and the plain price is shown as the old
            // one, both formatted with formatDouble.
            holder.type_now_price_text.setText("￥" + MyApplication.formatDouble(bean.getCommodityDiscountPrice()));
            holder.old_price.setText("￥" + MyApplication.formatDouble(bean.getCommodityPrice()));
            // The quantity is prefixed with "x", so a count of 5 shows as "x5".
            holder.commodity_count.setText("x" + bean.getCommodityNo());
        }

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Child views are looked up once per holder, so binding does no searching.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView type_commodity_image;
        TextView commodity_name;
        TextView type_weight_text;
        TextView type_now_price_text;
        TextView old_price;
        TextView commodity_count;

        public ViewHolder(View itemView) {
            super(itemView);
            type_commodity_image = (ImageView) itemView.findViewById(R.id.type_commodity_image);
            commodity_name = (TextView) itemView.findViewById(R.id.commodity_name);
            type_weight_text = (TextView) itemView.findViewById(R.id.type_weight_text);
            type_now_price_text = (TextView) itemView.findViewById(R.id.type_now_price_text);
            old_price = (TextView) itemView.findViewById(R.id.old_price);
            commodity_count = (TextView) itemView.findViewById(R.id.commodity_count);
        }
    }
}
