/*
 * Binds category commodities to list rows with recycled views. Each bind sets the image, name,
 * price, wholesale label and a quantity box prefilled with the wholesale multiple, then attaches
 * fresh click listeners that capture that row's bean. The add button reports the typed quantity to
 * the AddToShopCartListener, and a row click opens CommodityDetailActivity with the id and the
 * wholesale multiple.
 */
package com.galdetia.dinghuobao.ui.adapter.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.bean.type.TypeCommdityBean;

import java.util.List;

/**
 * 分类页右侧的商品列表：图片、名称、价格、数量框和加入按钮，加入购物车交给 AddToShopCartListener；点行进商品详情。
 */
public class TypeCommodityAdapter extends BaseAdapter {
    private Context mContext;
    private List<TypeCommdityBean> beanList;
    private LayoutInflater inflater;
    /**
     * Called directly from each add button click, so it must be set before any row's button can be
     * tapped.
     */
    private AddToShopCartListener addToShopCartListener;

    public interface AddToShopCartListener {
        /**
         * number is the trimmed quantity text and is empty if the box was cleared. wholeSale is
         * passed alongside it, so the receiver can compare the two.
         */
        void addToShopCart(int id, String number, String wholeSale, String name);
    }

    public void setAddToShopCartListener(AddToShopCartListener addToShopCartListener) {
        this.addToShopCartListener = addToShopCartListener;
    }

    public TypeCommodityAdapter(Context mContext, List<TypeCommdityBean> beanList) {
        this.mContext = mContext;
        // Kept by reference, not copied; changes to the caller's list appear after the adapter is
        // notified.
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is made once per inflated row and kept in its tag, so recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_type_commodity, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.type_commodity_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.commodity_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.commodity_price);
            viewHolder.type_weight_text = (TextView) convertView.findViewById(R.id.type_weight_text);
            viewHolder.number = (EditText) convertView.findViewById(R.id.shop_num);
            viewHolder.add_btn = (TextView) convertView.findViewById(R.id.add_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TypeCommdityBean bean = beanList.get(position);
        // A null entry skips binding entirely.
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), viewHolder.imageView, MyApplication.options);
            viewHolder.name.setText(bean.getCommodityName());
            // The price is shown after the ¥ sign.
            viewHolder.price.setText("\u00A5" + MyApplication.formatDouble(bean.getCommodityDiscountPrice()));
            // For example, a wholeSale of "6" shows "6倍批购" here and 6 in the quantity box.
            viewHolder.type_weight_text.setText(bean.getWholeSale() + "倍批购");
            // 数量框默认填批购倍数
            viewHolder.number.setText(bean.getWholeSale());
            // Captured so the click reads this row's box at click time, not the value it had at
            // bind time.
            final EditText numberView = viewHolder.number;
            // A new listener replaces the old one on every bind, so a recycled row never reports
            // the item it showed before.
            viewHolder.add_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToShopCartListener.addToShopCart(bean.getId(), MyApplication.getTextContent(numberView).trim(), bean.getWholeSale(), bean.getCommodityName());
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The id is turned into a String here, and the wholesale multiple goes under
                    // "number" as the detail screen's starting quantity.
                    bundle.putString("id", "" + bean.getId());
                    bundle.putString("number", bean.getWholeSale());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView price;
        TextView type_weight_text;
        EditText number;
        TextView add_btn;
    }
}
