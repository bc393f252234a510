/*
 * Shows the order confirmation screen for cart items passed in the extras. It totals their
 * quantity and prices, loads the user's default shipping address from the server, and submits the
 * order. onCreate computes the totals, reads the logged-in user's phone, then sets up views and
 * clicks and calls getAddressList. The address can be replaced with the result of
 * ShippingAddressActivity. commitOrder then sends phone, commodityList, both price strings and the
 * chosen address id. On success it broadcasts a cart refresh, opens PayWayActivity with the new
 * order's id and price, and finishes.
 */
package com.galdetia.dinghuobao.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.address.ShippingAddressActivity;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityListActivity;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;
import com.galdetia.dinghuobao.ui.adapter.shoppingCart.GoodsRecyclerViewAdapter;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.bean.mine.AddressBean;
import com.galdetia.dinghuobao.ui.bean.order.OrderBean;
import com.galdetia.dinghuobao.util.BackUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.back_layout_btn)TextView backLayoutBtn;
    @BindView(R.id.add_address_btn) RelativeLayout addAddressBtn;
    @BindView(R.id.commondity_list_btn)RelativeLayout commondityListBtn;
    @BindView(R.id.send_detail_btn)RelativeLayout sendDetailBtn;
    @BindView(R.id.my_coupon_btn)RelativeLayout myCouponBtn;
    @BindView(R.id.confirm_order_btn) TextView confirmOrderBtn;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.goods_total_money)TextView goods_total_money;
    @BindView(R.id.should_pay_money)TextView should_pay_money;
    @BindView(R.id.add_address)TextView add_address;
    @BindView(R.id.goods_count)TextView goods_count;
    @BindView(R.id.discount_price)TextView discount_price;
    @BindView(R.id.address_layout)RelativeLayout address_layout;
    @BindView(R.id.user_name)TextView user_name;
    @BindView(R.id.user_phone)TextView user_phone;
    @BindView(R.id.user_address)TextView user_address;
    @BindView(R.id.more_shop_image)ImageView more_shop_image;
    /**
     * Request code for the address picker. onActivityResult checks only the result code, not this
     * value.
     */
    public static final int ConfirmOrder_Code = 1000;
    private List<AddressBean> beanList = new ArrayList<>();
    /**
     * commodityList is sent to the server exactly as received. brandId holds the id of the chosen
     * shipping address. The two price fields are the formatted original and discounted sums.
     */
    private String commodityList,brandId,orderTotalPrice,orderRealPrice;
    private List<CartCommodityBean> commodityCalculateBeanList;
    private GoodsRecyclerViewAdapter goodsRecyclerViewAdapter;
    private String phone;
    private Context mContext;
    private static final String TAG = "ConfirmOrderActivity";
    /**
     * The list parsed from the last address response. beanList collects a copy of its entries.
     */
    private List<AddressBean> currentList;
    /**
     * Passed to PayWayActivity under the key "Flag_Close".
     */
    public static final String Flag_Close = "0";
    /**
     * Set in onCreate to the current instance so it can be reached statically.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        mContext = this;
        activity = this;
        // Extras are required, and "beanList" must be present or the loop below throws.
        Bundle bundle = getIntent().getExtras();
        commodityList = bundle.getString("commodityList");
        commodityCalculateBeanList = (List<CartCommodityBean>) bundle.getSerializable("beanList");
        Log.e(TAG, "onCreate: "+commodityCalculateBeanList);
        //计算商品数量、原价格、优惠后的金额
        int count = 0;
        double total_money = 0;
        double original_price = 0;
        double different_price;
        // Each item adds its quantity, quantity times discount price, and quantity times list
        // price. Example: 2 items at price 10 with discount price 8, plus 1 item at price 5 with
        // discount price 5. That gives count 3, original 25, real 21, and a difference of 4 shown
        // as the discount.
        for(int i = 0;i<commodityCalculateBeanList.size();i++){
            count+=commodityCalculateBeanList.get(i).getCommodityNo();
            total_money+=(commodityCalculateBeanList.get(i).getCommodityNo()*commodityCalculateBeanList.get(i).getCommodityDiscountPrice());
            original_price+=(commodityCalculateBeanList.get(i).getCommodityNo()*commodityCalculateBeanList.get(i).getCommodityPrice());
        }
        different_price = original_price-total_money;
        orderTotalPrice = MyApplication.formatDouble(original_price);
        orderRealPrice = MyApplication.formatDouble(total_money);
        goods_count.setText("共"+count+"件");
        goods_total_money.setText("¥"+ MyApplication.formatDouble(original_price)+"元");
        discount_price.setText("¥-"+MyApplication.formatDouble(different_price)+"元");
        should_pay_money.setText("应付金额：¥"+MyApplication.formatDouble(total_money)+"元");
        AppUserBean appUserBean = MyApplication.getAppUser();
        // finish() does not end this method. Without a user, initView, initClick and
        // getAddressList still run with phone left null.
        if(appUserBean==null){
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }else {
            phone = appUserBean.getPhone();
        }
        initView();
        initClick();
        getAddressList();
    }
    private void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Goods are shown in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        goodsRecyclerViewAdapter = new GoodsRecyclerViewAdapter(mContext,commodityCalculateBeanList);
        recyclerView.setAdapter(goodsRecyclerViewAdapter);
    }
    private void initClick(){
        BackUtil.backView(backLayoutBtn,this);
        addAddressBtn.setOnClickListener(this);
        commondityListBtn.setOnClickListener(this);
        sendDetailBtn.setOnClickListener(this);
        myCouponBtn.setOnClickListener(this);
        confirmOrderBtn.setOnClickListener(this);
        address_layout.setOnClickListener(this);
        more_shop_image.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // my_coupon_btn and more_shop_image are registered but have no case here, so tapping them
        // does nothing.
        switch (v.getId()){
            // The filled address card and the add-address button both open the address picker.
            case R.id.address_layout:
            case R.id.add_address_btn:
                Intent intent = new Intent(mContext,ShippingAddressActivity.class);
                startActivityForResult(intent,ConfirmOrder_Code);
                break;
            case R.id.commondity_list_btn:
                Bundle bundle = new Bundle();
                bundle.putSerializable("beans",(Serializable)commodityCalculateBeanList);
                forwardIntent(mContext, CommodityListActivity.class,bundle);
                break;
            case R.id.send_detail_btn:
                toastMessage("无赠品");
                break;
            case R.id.confirm_order_btn:
                Log.e(TAG, "onClick: ");
                // Without the commodity string from the extras or a logged-in phone, the tap is
                // silently ignored.
                if(commodityList == null || phone==null){
                    return;
                }
                commitOrder();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on any result carrying ShippingAddressActivity.ShopAdress_Code, which needs a
        // non-null data intent. The display changes only when all four values are present.
        if(resultCode == ShippingAddressActivity.ShopAdress_Code){
            Bundle bundle = data.getExtras();
            String id = bundle.getString("brandId");
            String address_order = bundle.getString("address_order");
            String name = bundle.getString("user_name");
            // This local phone shadows the field, so the login phone sent with requests stays
            // unchanged.
            String phone = bundle.getString("user_phone");
            if(id!=null &&address_order!=null&&name!=null&&phone!=null){
                address_layout.setVisibility(View.VISIBLE);
                addAddressBtn.setVisibility(View.GONE);
                brandId = id;
                user_address.setText(address_order);
                user_name.setText(name);
                user_phone.setText(phone);
            }
        }
    }

    /**
     * Clears both lists, posts the user's phone, and on code "200" shows the first address whose
     * getPretermission() is 1. If none matches, only the add-address button is shown. A non-200
     * code toasts the server message.
     */
    private void getAddressList(){
        startLoading(this);
        if(currentList!=null){
            currentList.clear();
        }
        if(beanList!=null){
            beanList.clear();
        }
        RequestParams params = new RequestParams(MyApplication.url + "address/selectShippingAddress");
        params.addParameter("phone",phone);
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result,AppJsonBaseBean.class);
                if(appJsonBaseBean!=null){
                    if(appJsonBaseBean.getCode().equals("200")){
                        if(appJsonBaseBean.getData()!=null){
                            // The data field is itself a JSON array string of addresses.
                            currentList = JSON.parseArray(appJsonBaseBean.getData(),AddressBean.class);
                            if(currentList!=null){
                                beanList.addAll(currentList);
                                AddressBean bean =null;
                                for(int i = 0;i<beanList.size();i++){
                                    if(beanList.get(i).getPretermission()==1){
                                        bean = beanList.get(i);
                                        break;
                                    }
                                }
                                if(bean!=null){
                                    address_layout.setVisibility(View.VISIBLE);
                                    addAddressBtn.setVisibility(View.GONE);
                                    user_name.setText(bean.getReceiverName());
                                    user_phone.setText(bean.getRecevierPhone());
                                    // The displayed address is area, street and detailed address
                                    // joined with no separator.
                                    user_address.setText(bean.getArea()+bean.getStreet()+bean.getRecevierAddress());
                                    // The numeric id becomes the string later sent as brandId.
                                    brandId = bean.getId()+"";
                                }else {
                                    address_layout.setVisibility(View.GONE);
                                    addAddressBtn.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures only toast the message, and the card keeps its current state.
                toastMessage(throwable.getMessage());
            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {
                // Runs after success, error or cancel, closing the loading view opened at the
                // start.
                stopLoading(ConfirmOrderActivity.this);
            }
        });
    }
    /**
     * Sends the order with the values gathered on this screen. brandId is whatever getAddressList
     * or the picker last set.
     */
    private void commitOrder(){
        startLoading(this);
        RequestParams params = new RequestParams(MyApplication.url + "order/submitOrder");
        params.addParameter("phone",phone);
        params.addParameter("commodityList",commodityList);
        params.addParameter("orderTotalPrice",orderTotalPrice);
        params.addParameter("orderRealPrice",orderRealPrice);
        params.addParameter("brandId",brandId);
        Log.e(TAG, "commitOrder: "+params.getStringParams());
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result,AppJsonBaseBean.class);
                if(appJsonBaseBean!=null){
                    if(appJsonBaseBean.getCode().equals("200")){
                        //发送广播，通知更新购物车
                        Intent intent_broad = new Intent(MyApplication.CART_ACTION);
                        sendBroadcast(intent_broad);
                        Log.e(TAG, "onSuccess: "+appJsonBaseBean.getData());
                        // The returned order supplies the id and price for payment.
                        OrderBean orderBean = JSON.parseObject(appJsonBaseBean.getData(),OrderBean.class);
                        Intent intent = new Intent(mContext,PayWayActivity.class);
                        Bundle bundle = new Bundle();
                        // The payment screen gets the server's real price, not the locally
                        // computed string.
                        bundle.putString("orderPrice",orderBean.getOrderRealPrice()+"");
                        bundle.putString("id",orderBean.getId());
                        bundle.putString("Flag_Close",Flag_Close);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from payment does not
                        // return here.
                        finish();
                    }else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // The error is both logged and toasted. onFinished still closes the loading view.
                Log.e(TAG, "onError: "+throwable.getMessage());
                toastMessage(throwable.getMessage());
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
                stopLoading(ConfirmOrderActivity.this);
            }
        });


    }

}
