/*
 * Binds the shopping cart's commodities to ListView rows with a checkbox, image, name, standard,
 * discounted price and an add/reduce quantity control. Each bind refreshes the row from its bean
 * and rewires every listener to that bean. Tapping the row opens CommodityDetailActivity, delete
 * passes the cart id to DeleteListener, quantity taps step the count by the wholesale value within
 * stock, and check changes report to CommitInfoListener. The host supplies the select-all checkbox
 * and the isCheckedAll and batch-delete flags, which getView applies to every row it binds, so the
 * host must refresh the list after changing them. Quantity changes also call
 * AddOrDeleteCartListener so the host can update its cart count.
 */
package com.galdetia.dinghuobao.ui.adapter.shoppingCart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private static final String TAG = "ShoppingCartAdapter";
    private List<CartCommodityBean> beanList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is one flag shared by all rows; each check change overwrites it.
     */
    private boolean itemIsCheck = false;
    /**
     * Receives the checked state, current count and bean on every check change and quantity step.
     * It must be set before any row is bound, because the setChecked call in getView can fire it.
     */
    private CommitInfoListener commitInfoListener;
    private List<CartCommodityBean> allSelectBeanList = new ArrayList<>();
    private AllSelectListener allSelectListener;
    /**
     * Supplied by the host. Unchecking any row sets it to false, so it must be set before a row
     * can be unchecked.
     */
    private CheckBox allCheckBox;
    private TextView totlePriceView;
    /**
     * Applied to every row on each bind: true checks each bound row and false unchecks it, so
     * after a rebind a row's checkbox always follows this flag.
     */
    private boolean isCheckedAll = false;
    /**
     * When true, getView hides each row's add/reduce controls; when false, it shows them.
     */
    private boolean IsBatchDelete = false;
    private AddOrDeleteCartListener addOrDeleteCartListener;
    private DeleteListener deleteListener;

    public void setAddOrDeleteCartListener(AddOrDeleteCartListener addOrDeleteCartListener) {
        this.addOrDeleteCartListener = addOrDeleteCartListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setCommitInfoListener(CommitInfoListener commitInfoListener) {
        this.commitInfoListener = commitInfoListener;
    }

    public void setAllSelectListener(AllSelectListener allSelectListener) {
        this.allSelectListener = allSelectListener;
    }

    public boolean isCheckedAll() {
        return isCheckedAll;
    }

    public void setCheckedAll(boolean checkedAll) {
        isCheckedAll = checkedAll;
    }

    public void setBatchDelete(boolean batchDelete) {
        IsBatchDelete = batchDelete;
    }

    public CheckBox getAllCheckBox() {
        return allCheckBox;
    }

    public void setAllCheckBox(CheckBox allCheckBox) {
        this.allCheckBox = allCheckBox;
    }

    public TextView getTotlePriceView() {
        return totlePriceView;
    }

    public void setTotlePriceView(TextView totlePriceView) {
        this.totlePriceView = totlePriceView;
    }

    /**
     * The list is kept by reference, and the count follows its size.
     */
    public ShoppingCartAdapter(Context mContext, List<CartCommodityBean> beanList) {
        this.mContext = mContext;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Row views are looked up once and cached in the tag, and recycled rows reuse the
            // holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_shopping_cart, parent, false);


            holder = new ViewHolder();
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.btnDeleteView = (TextView) convertView.findViewById(R.id.btnDelete);
            holder.addView = (ImageView) convertView.findViewById(R.id.shop_add_btn);
            holder.reduceView = (ImageView) convertView.findViewById(R.id.shop_reduce_btn);
            holder.itemCheckedView = (CheckBox) convertView.findViewById(R.id.shop_checked);
            holder.numView = (TextView) convertView.findViewById(R.id.shop_num);
            holder.priceView = (TextView) convertView.findViewById(R.id.shop_price);
            holder.titleImageView = (ImageView) convertView.findViewById(R.id.shop_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.shop_name);
            holder.standardView = (TextView) convertView.findViewById(R.id.shop_standard);
            holder.add_minus_layout = (LinearLayout) convertView.findViewById(R.id.add_minus_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CartCommodityBean bean = beanList.get(position);
        if (bean != null) {
            MyApplication.imageLoader.displayImage(bean.getCommodityImgUrl(), holder.titleImageView, MyApplication.options);
            holder.titleView.setText(bean.getCommodityName());
            holder.standardView.setText(bean.getCommodityStand());
            holder.numView.setText("" + bean.getCommodityNo());
            holder.priceView.setText("¥" + MyApplication.formatDouble(bean.getCommodityDiscountPrice()));
        }
//点击item跳转到商品详情
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the commodity information id, not the cart entry id,
                // as a string under "id".
                bundle.putString("id", "" + bean.getCommodityInformationId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

        holder.btnDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart entry id goes to the listener as a string; removing the entry is left
                // to the host.
                deleteListener.deleteItem("" + bean.getId());
            }
        });
        // Final copy so the anonymous listeners can reach this row's views.
        final ViewHolder finalHolder = holder;
        //添加数量
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current count is read back from the displayed text rather than the bean, so
                // the two must stay in step, as the branches below keep them.
                String s = (String) finalHolder.numView.getText();
                int num = Integer.parseInt(s);
                // The quantity moves in steps of the wholesale value. A count of 6 with a
                // wholesale of 3 becomes 9, and if stock is 8 the toast shows and nothing changes.
                num += Integer.parseInt(bean.getWholeSale());
                if (num > Integer.parseInt(bean.getCommodityExitCount())) {
                    // The adapter's context is cast to FragmentActivity for the toast, so the
                    // adapter must be created with one.
                    MyApplication.toastMessage((FragmentActivity) mContext, "商品数量超出库存");
                } else {
                    finalHolder.numView.setText("" + num);
                    bean.setCommodityNo(num);
                    // The new count is reported together with the row's current checked state.
                    commitInfoListener.getCommodityInfo(finalHolder.itemCheckedView.isChecked(), Integer.parseInt(MyApplication.getTextContent(finalHolder.numView)), bean);
                    Log.e(TAG, "onCheckedChanged: add num=" + MyApplication.getTextContent(finalHolder.numView) + "commodityName=" + bean.getCommodityName());

                    // Called after the count and bean are updated, so the host sees the new value.
                    addOrDeleteCartListener.changeCartCount();
                }
            }
        });
        //减少数量
        holder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = (String) finalHolder.numView.getText();
                int num = Integer.parseInt(s);
                num -= Integer.parseInt(bean.getWholeSale());

                // A step that would reach zero or below is ignored: 3 minus a wholesale of 3 gives
                // 0, so the count stays at 3. No stock check applies when going down.
                if (num > 0) {
                    bean.setCommodityNo(num);
                    finalHolder.numView.setText("" + num);
                    commitInfoListener.getCommodityInfo(finalHolder.itemCheckedView.isChecked(), Integer.parseInt(MyApplication.getTextContent(finalHolder.numView)), bean);
                    addOrDeleteCartListener.changeCartCount();
                }
            }
        });
        holder.itemCheckedView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemIsCheck = true;

                    // Both branches report the row's currently displayed count with the new
                    // checked state.
                    commitInfoListener.getCommodityInfo(itemIsCheck, Integer.parseInt(MyApplication.getTextContent(finalHolder.numView)), bean);
                    Log.e(TAG, "onCheckedChanged: true" + bean.getCommodityName() + "number=" + MyApplication.getTextContent(finalHolder.numView));
                } else {
                    itemIsCheck = false;
                    commitInfoListener.getCommodityInfo(itemIsCheck, Integer.parseInt(MyApplication.getTextContent(finalHolder.numView)), bean);
                    Log.e(TAG, "onCheckedChanged: false" + bean.getCommodityInformationId());
                    // Unchecking any single row clears the select-all box.
                    allCheckBox.setChecked(false);
                }

            }
        });

        // The check-change listener is already attached, so this setChecked fires it whenever it
        // changes the box's state. That reports the row to commitInfoListener and, on an uncheck,
        // clears allCheckBox.
        if (isCheckedAll) {
            holder.itemCheckedView.setChecked(true);
        } else {
            holder.itemCheckedView.setChecked(false);
        }
        //判断是不是批量删除
        if (IsBatchDelete) {
            holder.add_minus_layout.setVisibility(View.GONE);
        } else {
            holder.add_minus_layout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the eleven child views of a cart row so that rebinding needs no lookups.
     */
    class ViewHolder {
        TextView btnDeleteView;
        ImageView addView;
        ImageView reduceView;
        CheckBox itemCheckedView;
        TextView numView;
        TextView priceView;
        ImageView titleImageView;
        RelativeLayout relativeLayout;
        TextView titleView;
        TextView standardView;
        LinearLayout add_minus_layout;
    }

    public interface CommitInfoListener {
        /**
         * isCheck is the row's checkbox state at the time of the call. commodityNum is the
         * displayed count, which matches the bean's count after a quantity step.
         */
        void getCommodityInfo(boolean isCheck, int commodityNum, CartCommodityBean commodityBean);
    }

    public interface AddOrDeleteCartListener {
        void changeCartCount();
    }

    public interface AllSelectListener {
        void getBeanList(List<CartCommodityBean> beans);
    }

    public interface DeleteListener {
        /**
         * id is the cart entry id from getId, passed as a string.
         */
        void deleteItem(String id);
    }
}
