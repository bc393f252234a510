/*
 * Binds a list of AddressBean entries to rows of an address list, recycling row views through a
 * ViewHolder kept in each view's tag. Each row shows the receiver's name and phone, the joined
 * address, and a selected or unselected icon taken from the bean's pretermission value. Taps are
 * passed outward. Edit opens EditAddressActivity with the bean, while delete and select hand the
 * id or the bean to listeners the host registers through the two setters. The adapter never
 * changes its list or icons itself, so a row looks different only after the host updates the data
 * and the list redraws.
 */
package com.galdetia.dinghuobao.ui.adapter.shippingAddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.address.EditAddressActivity;
import com.galdetia.dinghuobao.ui.bean.mine.AddressBean;

import java.util.List;

public class ShippingAddressAdapter extends BaseAdapter {
    private static final String TAG = "ShippingAddressAdapter";
    private Context mContext;
    private String phone;
    private List<AddressBean> beanList;
    private LayoutInflater inflater;
    private IsSelectListener isSelectListener;
    private IsDeleteListener isDeleteListener;

    /**
     * Must be set before a select icon is tapped, since the click handler calls it without a null
     * check.
     */
    public void setIsSelectListener(IsSelectListener isSelectListener) {
        this.isSelectListener = isSelectListener;
    }

    /**
     * Must be set before a delete area is tapped, since the click handler calls it directly.
     */
    public void setIsDeleteListener(IsDeleteListener isDeleteListener) {
        this.isDeleteListener = isDeleteListener;
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public ShippingAddressAdapter(Context context, List<AddressBean> beanList, String phone) {
        this.mContext = context;
        this.beanList = beanList;
        this.phone = phone;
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
        // The row position doubles as its id, so ids are not stable when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once. A recycled row gets them
        // back from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_shipping_address, parent, false);
            viewHolder.name_phone = (TextView) convertView.findViewById(R.id.address_phone);
            viewHolder.adress = (TextView) convertView.findViewById(R.id.address);
            viewHolder.edit_layout = (RelativeLayout) convertView.findViewById(R.id.edit_layout);
            viewHolder.delete_layout = (RelativeLayout) convertView.findViewById(R.id.delete_layout);
            viewHolder.isSelect = (ImageView) convertView.findViewById(R.id.address_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AddressBean bean = beanList.get(position);
        if (bean != null) {
            // Only a pretermission of exactly 1 shows the selected icon; 0, 2 or any other value
            // shows the unselected one.
            if (bean.getPretermission() == 1) {
                viewHolder.isSelect.setImageResource(R.drawable.icon_selected);
            } else {
                viewHolder.isSelect.setImageResource(R.drawable.icon_un_selected);
            }
            viewHolder.name_phone.setText(bean.getReceiverName() + "  " + bean.getRecevierPhone());
            // The three parts are joined with no separator, so area "A", street "B" and address
            // "C" show as "ABC".
            viewHolder.adress.setText(bean.getArea() + bean.getStreet() + bean.getRecevierAddress());
            //编辑
            viewHolder.edit_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EditAddressActivity.class);
                    Bundle bundle = new Bundle();
                    // EditAddressActivity receives the mode under "flag" and the whole bean under
                    // "bean", which requires AddressBean to be Serializable.
                    bundle.putString("flag", "edit");
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            //删除
            viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id goes to the listener; removing the entry and refreshing the list
                    // are left to it.
                    isDeleteListener.delete(bean.getId());

                }
            });
            //选中状态
            viewHolder.isSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is not switched here. It changes only when getView runs again after
                    // the bean's pretermission has been updated.
                    isSelectListener.setSelect(bean);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView name_phone;
        TextView adress;
        RelativeLayout edit_layout;
        RelativeLayout delete_layout;
        ImageView isSelect;
    }

    public interface IsSelectListener {

        void setSelect(AddressBean bean);
    }

    public interface IsDeleteListener {

        void delete(int id);
    }
}
