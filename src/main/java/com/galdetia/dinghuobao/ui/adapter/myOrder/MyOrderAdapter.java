/*
 * Shows orders as list rows, each with its creation time, a status label, a horizontal strip of
 * the order's commodities, an item count, the payable amount and one action button. getView binds
 * a row and picks the button's text and click action from the payment type and order status.
 * Paying opens PayWayActivity and tapping a commodity opens OrderDetailActivity. Confirming
 * receipt goes through a MyDialog to the ConfirmReceiptListener, and buying again passes an id-no
 * list string to the BuyAgainListener. Both listeners are plain fields filled by their setters.
 */
package com.galdetia.dinghuobao.ui.adapter.myOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.order.OrderDetailActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;
import com.galdetia.dinghuobao.ui.bean.order.OrderBaseBean;
import com.galdetia.dinghuobao.ui.bean.order.OrderItemListBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    private static final String TAG = "MyOrderAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<OrderBaseBean> beanList;
    /**
     * Holds the commodity adapter made by the most recent bind; each bind replaces it, while each
     * row's strip keeps its own adapter through its RecyclerView.
     */
    private OrderRecyclerViewAdapter orderRecyclerViewAdapter;
    /**
     * Called from the 再次购买 button with the string from getCommodityListString; it is called with
     * no null check, so it must be set before that button can be tapped.
     */
    private BuyAgainListener buyAgainListener;
    /**
     * Called with the order id once the dialog's 确定 button is pressed; no null check guards the
     * call, so set it before rows are shown.
     */
    private ConfirmReceiptListener confirmReceiptListener;

    public void setBuyAgainListener(BuyAgainListener buyAgainListener) {
        this.buyAgainListener = buyAgainListener;
    }

    public void setConfirmReceiptListener(ConfirmReceiptListener confirmReceiptListener) {
        this.confirmReceiptListener = confirmReceiptListener;
    }

    public MyOrderAdapter(Context context, List<OrderBaseBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the size of the constructor's list, read on each call, so changes to
        // that list appear after notifyDataSetChanged.
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is created and tagged only for a newly inflated row; reused rows get their
        // cached views back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_my_order, parent, false);
            viewHolder.order_number = (TextView) convertView.findViewById(R.id.order_number);
            viewHolder.order_status = (TextView) convertView.findViewById(R.id.order_status);

            viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);

            viewHolder.order_count = (TextView) convertView.findViewById(R.id.order_count);
            viewHolder.order_price = (TextView) convertView.findViewById(R.id.order_price);
            viewHolder.pay = (TextView) convertView.findViewById(R.id.pay);
            viewHolder.item_parent_layout = (LinearLayout) convertView.findViewById(R.id.item_parent_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reassigned on every bind; the listener only writes a log line.
        viewHolder.recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: ====================rec" );
            }
        });
        // A null order skips all binding. bean and beans are captured by the click listeners
        // below, so they must not be reassigned after they are set.
        OrderBaseBean bean = beanList.get(position);
        if (bean != null) {
            // The view named order_number receives the creation time string.
            viewHolder.order_number.setText(bean.getCreateOrderTime());
            String content = null;
            // Payment type 3 overrides the status, so the label is always 线下支付 whatever the
            // status. Otherwise statuses 0 to 4 map to fixed labels, and any other status leaves
            // content null, which a TextView shows as empty text.
            if (bean.getPaymentType() == 3) {
                content = "线下支付";
            } else {
                switch (bean.getOrderStatue()) {
                    case 0:
                        content = "待付款";
                        break;
                    case 1:
                        content = "待发货";
                        break;
                    case 2:
                        content = "待收货";
                        break;
                    case 3:
                        content = "已完成";
                        break;
                    case 4:
                        content = "已取消";
                        break;
                }
            }
            viewHolder.order_status.setText(content);
            // E.g. a count of 3 gives 共3件商品 应付金额：, and the price label follows with a ¥ and the
            // amount formatted by MyApplication.formatDouble.
            viewHolder.order_count.setText("共" + bean.getCount() + "件商品 应付金额：");
            viewHolder.order_price.setText("¥" + MyApplication.formatDouble(bean.getOrderRealPrice()));
            // The commodity list is a JSON array string parsed on each bind. If parsing gives
            // null, the row shows no items.
            final List<OrderItemListBean> beans = JSON.parseArray(bean.getCommodityList(), OrderItemListBean.class);

            // The strip gets a new horizontal LinearLayoutManager and a new
            // OrderRecyclerViewAdapter on every bind, so a recycled row does not show the previous
            // order's items.
            if (beans != null) {
                Log.e(TAG, "getView: " + beans);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.recyclerView.setLayoutManager(layoutManager);
                orderRecyclerViewAdapter = new OrderRecyclerViewAdapter(context, beans);
                viewHolder.recyclerView.setAdapter(orderRecyclerViewAdapter);
                // The click position is ignored: any item in the strip opens the detail of the
                // whole order. It passes the order id under order_id, Flag_Close, and the real
                // price as text under orderPrice.
                orderRecyclerViewAdapter.setOnItemClickListener(new OrderRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        String order_id = bean.getId();
                        bundle.putString("order_id", order_id);
                        bundle.putString("Flag_Close", Flag_Close);
                        // The price is turned into text by plain concatenation, not by
                        // formatDouble as on the label.
                        bundle.putString("orderPrice", bean.getOrderRealPrice() + "");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Clearing the adapter empties a recycled strip when this order's list could not
                // be parsed.
                viewHolder.recyclerView.setAdapter(null);
            }

            // a recycled row must not keep the previous order's action
            viewHolder.pay.setOnClickListener(null);
            // For offline-paid orders only status 2 and statuses 3 or 4 get actions; every other
            // status shows 线下支付 with no listener.
            if (bean.getPaymentType() == 3) { //线下支付
                if (bean.getOrderStatue()==2){
                    viewHolder.pay.setText("确认收货");
                    viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is built fresh on every tap. Its confirm button reports
                            // the order id and closes, and its cancel button only closes.
                            final MyDialog myDialog = new MyDialog(context,"是否确认收货");
                            myDialog.setConfirm("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    confirmReceiptListener.confirmReceipt(bean.getId());
                                    myDialog.dismiss();
                                }
                            });
                            myDialog.setCancel("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();
                                }
                            });
                            myDialog.show();
                        }
                    });
                }else if (bean.getOrderStatue() == 3 || bean.getOrderStatue() == 4) {
                    viewHolder.pay.setText("再次购买");
                    viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // beans may be null if parsing failed; the list string is then empty.
                            String commodityList = getCommodityListString(beans);
                            buyAgainListener.buyAgain(commodityList);
                        }
                    });
                } else {
                    viewHolder.pay.setText("线下支付");
                }
            } else {
                // The status is switched on as a string, e.g. status 2 becomes "2"; statuses 3 and
                // 4 share the same 再次购买 action.
                switch (bean.getOrderStatue() + "") {
                    case "4":
                        viewHolder.pay.setText("再次购买");
                        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String commodityList = getCommodityListString(beans);
                                buyAgainListener.buyAgain(commodityList);
                            }
                        });
                        break;
                    case "3":
                        viewHolder.pay.setText("再次购买");
                        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String commodityList = getCommodityListString(beans);
                                buyAgainListener.buyAgain(commodityList);
                            }
                        });
                        break;
                    case "2":
                        viewHolder.pay.setText("确认收货");
                        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final MyDialog myDialog = new MyDialog(context,"是否确认收货");
                                myDialog.setConfirm("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        confirmReceiptListener.confirmReceipt(bean.getId());
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.setCancel("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.show();
                            }
                        });
                        break;
                    case "0":
                        // Status 0 opens PayWayActivity with the real price as text under
                        // orderPrice, the order id under the key id, and Flag_Close.
                        viewHolder.pay.setText("去支付");
                        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e(TAG, "getView: +++++++++++");
                                Intent intent = new Intent(context, PayWayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderPrice", bean.getOrderRealPrice() + "");
                                bundle.putString("id", bean.getId());
                                bundle.putString("Flag_Close", Flag_Close);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case "1":
                        // Status 1 only shows 待发货; the listener stays null from the reset above.
                        viewHolder.pay.setText("待发货");
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Builds "id-no;" for each item. For example, items (10,2) and (11,5) give "10-2;11-5;", and
     * an empty or missing list gives "".
     */
    private String getCommodityListString(List<OrderItemListBean> beans) {
        String commodityList = "";
        Log.e(TAG, "getCommodityListString: "+beans );
        for (int i = 0; beans != null && i < beans.size(); i++) {
            OrderItemListBean bean = beans.get(i);
            // Each item appends its commodity information id, a dash, its number and a semicolon,
            // so a non-empty result always ends with a semicolon.
            commodityList = commodityList + bean.getCommodityInformationId() + "-" + bean.getCommodityNo() + ";";
        }
        return commodityList;
    }

    /**
     * Sent under the key Flag_Close to both OrderDetailActivity and PayWayActivity.
     */
    private static final String Flag_Close = "4";

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView order_number;
        TextView order_status;
        RecyclerView recyclerView;
        TextView order_count;
        TextView order_price;
        TextView pay;
        LinearLayout item_parent_layout;
    }

    /**
     * Implemented by the adapter's owner to act on a re-purchase; the string may be empty when the
     * order's list did not parse.
     */
    public interface BuyAgainListener {
        void buyAgain(String commodityList);
    }

    /**
     * Implemented by the owner to confirm receipt of the order whose id is given, after the user
     * accepts the dialog.
     */
    public interface ConfirmReceiptListener {
        void confirmReceipt(String orderId);
    }
}
