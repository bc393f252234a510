/*
 * Lists search results with image, discounted and struck-through original price, wholesale
 * multiple, stock state and an editable order quantity. getView reuses the cached ViewHolder but
 * inflates a fresh quantity EditText on every call. It pre-fills that field from the matching cart
 * entry and attaches a TextWatcher that reports every edit to the hosting SearchScreenActivity
 * through saveEditData. Tapping the row opens CommodityDetailActivity with the product id and a
 * quantity. The adapter's context must be a SearchScreenActivity, since the watcher casts it to
 * one.
 */
package com.galdetia.dinghuobao.ui.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchScreenActivity;
import com.galdetia.dinghuobao.ui.bean.CommodityBean;

import java.util.List;

public class SearchCompleteAdapter extends BaseAdapter {
    private static final String TAG = "SearchCompleteAdapter";
    private Context mContext;
    /**
     * commodityBeanList drives the rows; cartBeanList is only searched to pre-fill quantities of
     * products already in the cart.
     */
    private List<CommodityBean> commodityBeanList, cartBeanList;
    private LayoutInflater layoutInflater;

    public SearchCompleteAdapter(Context mContext, List<CommodityBean> commodityBeanList, List<CommodityBean> cartBeanList) {
        this.mContext = mContext;
        this.commodityBeanList = commodityBeanList;
        this.cartBeanList = cartBeanList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return commodityBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return commodityBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched before the view is built so the listeners below can capture it as final.
        final CommodityBean commodityBean = commodityBeanList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_search_complete, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.type_commodity_image);
            viewHolder.name = convertView.findViewById(R.id.commodity_name);
            viewHolder.price = convertView.findViewById(R.id.commodity_price);
            viewHolder.layoutEditTextView = convertView.findViewById(R.id.layout_shop_num);
            viewHolder.item_layout = convertView.findViewById(R.id.item_layout);
            viewHolder.no_goods = convertView.findViewById(R.id.no_goods);
            viewHolder.type_weight_text = convertView.findViewById(R.id.type_weight_text);
            viewHolder.original_price = convertView.findViewById(R.id.original_price);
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
        // A new EditText replaces the previous one in the container on every bind. The old field
        // is detached together with its watcher, so a watcher added below never stays on a row
        // recycled for another product.
        View lineItem = LayoutInflater.from(mContext).inflate(R.layout.listview_search_complete_editext, null);
        viewHolder.editTextView = (EditText) lineItem.findViewById(R.id.shop_num);
        viewHolder.layoutEditTextView.removeAllViews();
        viewHolder.layoutEditTextView.addView(lineItem);
        /**
         * 设置数据
         */
        if (commodityBean != null) {
            // The stock count is a string parsed as an int; zero or less shows the out-of-stock
            // label and hides the quantity field. A value that is not an integer string throws
            // NumberFormatException here.
            if (Integer.parseInt(commodityBean.getCommodityExitCount()) <= 0) {
                viewHolder.no_goods.setVisibility(View.VISIBLE);
                viewHolder.editTextView.setVisibility(View.GONE);
            } else {
                viewHolder.no_goods.setVisibility(View.GONE);
                viewHolder.editTextView.setVisibility(View.VISIBLE);
            }
            MyApplication.imageLoader.displayImage(commodityBean.getCommodityImgUrl(), viewHolder.imageView, MyApplication.options);
            viewHolder.name.setText(commodityBean.getCommodityName());
            viewHolder.price.setText("\u00A5" + MyApplication.formatDouble(commodityBean.getCommodityDiscountPrice()));
            // Shows the wholesale multiple followed by a fixed suffix.
            viewHolder.type_weight_text.setText(commodityBean.getWholeSale() + "倍批购");
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + commodityBean.getId());
                    // When MyApplication.isNull returns true for the field, the wholesale multiple
                    // is sent as the number; otherwise the typed text, e.g. "6", is sent.
                    if (MyApplication.isNull(finalViewHolder.editTextView)) {
                        bundle.putString("number", commodityBean.getWholeSale());
                    } else {
                        bundle.putString("number", MyApplication.getTextContent(finalViewHolder.editTextView));
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            viewHolder.original_price.setText("\u00A5" + MyApplication.formatDouble(commodityBean.getCommodityPrice()));
            // Draws a line through the original price so it reads as the pre-discount price next
            // to the discounted one.
            viewHolder.original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            try {
                // Pre-fill runs before the TextWatcher is attached, so writing the cart quantity
                // does not call saveEditData. Only cart entries with the same id and a non-zero
                // sale count are used, and if several match, the last one wins. Any exception in
                // the loop, for example from a null cart list, is printed and the row is still
                // shown.
                for (CommodityBean _commodityBean : cartBeanList) {
                    if (_commodityBean.getId() == commodityBean.getId() && _commodityBean.getSaleCount() != 0) {
                        viewHolder.editTextView.setText("" + _commodityBean.getSaleCount());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e(TAG, "onTextChanged: " + commodityBean.getId() + ",text:" + s.toString());
                    if (commodityBean != null) {
                        // Blank or whitespace-only text is saved as "0"; any other text is passed
                        // on as typed, so the activity receives raw input such as "12".
                        if (!"".equals(s.toString().trim()))
                            ((SearchScreenActivity) mContext).saveEditData(commodityBean.getCommodityName(), commodityBean.getId(), s.toString(), commodityBean.getWholeSale(), commodityBean.getCommodityExitCount());
                        else ((SearchScreenActivity) mContext).saveEditData(commodityBean.getCommodityName(), commodityBean.getId(), "0", commodityBean.getWholeSale(), commodityBean.getCommodityExitCount());

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        return convertView;
    }


    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView price;
        LinearLayout layoutEditTextView;//动态显示输入框
        EditText editTextView;
        RelativeLayout item_layout;
        TextView no_goods;
        TextView type_weight_text;
        TextView original_price;
    }

}
