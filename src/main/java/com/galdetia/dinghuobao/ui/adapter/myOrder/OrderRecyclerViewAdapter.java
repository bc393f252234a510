/*
 * Shows up to three product thumbnails, each with its count, for one order in a RecyclerView.
 * onCreateViewHolder inflates a cell and attaches one click listener per created view.
 * onBindViewHolder writes the current position into the cell's tag, and the listener reads it back
 * to report that position to the optional OnItemClickListener. The listener field is read at click
 * time, so the caller may register or replace it at any moment.
 */
package com.galdetia.dinghuobao.ui.adapter.myOrder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.bean.order.OrderItemListBean;

import java.util.List;

/**
 * 订单的商品图片等
 */
public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<OrderRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<OrderItemListBean> beanList;
    private LayoutInflater inflater;

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderRecyclerViewAdapter(Context context, List<OrderItemListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OrderRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_recyclerview, parent, false);
        OrderRecyclerViewAdapter.ViewHolder viewHolder = new OrderRecyclerViewAdapter.ViewHolder(view);
        //添加单击事件监听器
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The tag is the position the row was last bound to.
                    onItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    //每次view出现
    @Override
    public void onBindViewHolder(OrderRecyclerViewAdapter.ViewHolder holder, int position) {
        OrderItemListBean bean = beanList.get(position);
        // Set on every bind, even when the bean is null, because the click handler casts this tag
        // to Integer.
        holder.itemView.setTag(position);
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), holder.commodity_image, MyApplication.options);
            holder.commodity_count.setText("" + bean.getCommodityNo());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible cells at three: a list of 2 shows 2, a list of 3 shows 3, and a list of
        // 5 shows only the first 3.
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
