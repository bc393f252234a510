/*
 * RecyclerView adapter that previews cart commodities as a short strip of images, each with its
 * quantity as plain text. Holders look up the two child views once, and binding fills them from
 * the bean, loading the image through MyApplication's shared loader and options. getItemCount caps
 * the strip at three items however long the list is.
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

public class GoodsRecyclerViewAdapter extends RecyclerView.Adapter<GoodsRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CartCommodityBean> beanList;

    public GoodsRecyclerViewAdapter(Context context, List<CartCommodityBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartCommodityBean bean = beanList.get(position);
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), holder.commodity_image, MyApplication.options);
            // Concatenating with an empty string turns the count into text, so 4 becomes "4".
            holder.commodity_count.setText("" + bean.getCommodityNo());
        }
    }

    @Override
    public int getItemCount() {
        // Lists of fewer than four items show in full, and longer ones show only the first three:
        // 2 gives 2, 3 gives 3 and 7 gives 3.
        return beanList.size() < 4 ? beanList.size() : 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView commodity_image;
        TextView commodity_count;

        public ViewHolder(View itemView) {
            super(itemView);
            commodity_image = (ImageView) itemView.findViewById(R.id.commodity_image);
            commodity_count = (TextView) itemView.findViewById(R.id.commodity_count);
        }
    }
}
