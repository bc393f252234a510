/*
 * Shows one product's details, lets the user add it to the server-side cart and keeps a badge with
 * the cart's total unit count. onCreate reads the product id and an optional quantity from the
 * intent extras. It then requests the details, which initData writes into the views, and, when a
 * user is signed in, the cart list that sets the badge. Adding to the cart needs loaded details, a
 * quantity within stock and a signed-in user; a successful add fetches the cart again and sends
 * two broadcasts. Every request goes through xUtils and parses a JSON envelope whose code must be
 * "200" before its data string is parsed further.
 */
package com.galdetia.dinghuobao.ui.activity.commodity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.cart.ShippingCartActivity;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartBaseBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.bean.commdity.CommodityDetailBaseBean;
import com.galdetia.dinghuobao.ui.bean.commdity.CommodityDetailBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.util.BackUtil;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 商品详情页面
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "CommodityDetailActivity";
    /**
     * Sent to MainActivity as the FlagFragment extra from the cart icon branch of onClick; what
     * the value selects is decided there.
     */
    private static final int FlagFragment= 4;

    @BindView(R.id.back_layout_btn)
    ImageView backView;
    @BindView(R.id.shipping_cart_btn)
    ImageView shippingCartBtn;
    private Context mContext;

    @BindView(R.id.commodity_image)
    ImageView commodity_image;
    @BindView(R.id.commodity_name)
    TextView commodity_name;
    @BindView(R.id.commodity_price)
    TextView commodity_price;
    @BindView(R.id.commondity_real_price)
    TextView commondity_real_price;
    @BindView(R.id.commodity_introduce)
    TextView commodity_introduce;
    @BindView(R.id.commodity_stand)
    TextView commodity_stand;
    @BindView(R.id.place_origin)
    TextView place_origin;
    @BindView(R.id.limit_time)
    TextView limit_time;
    @BindView(R.id.save_style)
    TextView save_style;
    @BindView(R.id.add_cart_btn)
    TextView add_shop_cart;
    @BindView(R.id.goods_count)
    TextView goods_count;
    @BindView(R.id.promise_layout)
    LinearLayout promise_layout;
    @BindView(R.id.type_weight_text)
    TextView type_weight_text;

    /**
     * count holds the number extra as a string and defaults to "0". It is parsed with
     * Integer.parseInt on add-to-cart, so it must hold a decimal integer. phone is set only once
     * the login check finds a user.
     */
    private String phone, count="0";
    /**
     * Rebuilt on each successful cart fetch and kept so that a later add can ask it to redraw the
     * badge.
     */
    private Handler handler;
    /**
     * Stays null until the detail request succeeds, and the add-to-cart branch checks it before
     * use.
     */
    private CommodityDetailBean commodityDetailBean;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity);
        ButterKnife.bind(this);
        mContext = this;

        initClick();
        // getExtras returns null when the launching intent carries no extras, so the caller has to
        // put at least one extra.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        // Without an id no details are loaded, so commodityDetailBean stays null and the add
        // button does nothing.
        if (id!=null){
            getCommodityDetail();
        }

        String number = bundle.getString("number");
        Log.e(TAG, "onCreate: "+number );
        if (number!=null){
            count = number;
        }

        // A signed-out user sees 0 on the badge, and no cart request is made.
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean != null) {
            String phone_number = appUserBean.getPhone();
            getGoodsList(phone_number,true);
        } else {
            goods_count.setText("0");
        }
    }

    /**
     * 获得购物车商品列表
     */
    private void getGoodsList(String phone_number, final boolean isInit) {
        // Fetches the cart for phone_number. isInit is true for the first load from onCreate and
        // false for the refetch after an add, and only the false case sends the MAIN_ACTION and
        // CART_ACTION broadcasts.
        RequestParams params = new RequestParams(MyApplication.url + "order/getShoppingList");
        params.addParameter("phone",phone_number);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The envelope's data field is itself a JSON string, parsed into CartBaseBean,
                // whose commodityList is again a JSON string parsed into the item list.
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s, AppJsonBaseBean.class);
                if (appJsonBaseBean.getCode().equals("200")){
                    if (appJsonBaseBean.getData()!=null&&!"".equals(appJsonBaseBean.getData())){
                        CartBaseBean cartBaseBean = JSON.parseObject(appJsonBaseBean.getData(), CartBaseBean.class);
                        if (cartBaseBean!=null){
                            List<CartCommodityBean> beanList = JSON.parseArray(cartBaseBean.getCommodityList(), CartCommodityBean.class);

                            // The badge shows the sum of commodityNo over all rows, not the row
                            // count: items with 2 and 3 units show 5. This local count shadows the
                            // activity's count field.
                            int count = 0;
                            for (int i = 0; i < beanList.size(); i++) {
                                count+=beanList.get(i).getCommodityNo();
                            }
                            goods_count.setText(count+"");

                            // The handler captures this total, and a message with what 0 rewrites
                            // the badge to it. After an add the badge therefore shows the pre-add
                            // total until the refetch writes the new one.
                            final int finalCount = count;
                            handler = new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what==0) {
                                        goods_count.setText(finalCount +"");}
                                }
                            };

                            if (!isInit){
                                Intent intent= new Intent(MyApplication.MAIN_ACTION);
                                sendBroadcast(intent);
                                Intent intent_broad = new Intent(MyApplication.CART_ACTION);
                                sendBroadcast(intent_broad);
                            }


                        }

                    }


                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged, and the badge keeps its previous text.
                Log.e(TAG, "onError: "+throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得商品详情
     */

    private void getCommodityDetail() {
        // The loading indicator started here is stopped in onFinished, which xUtils calls after
        // success, error or cancel.
        startLoading(this);
        RequestParams params = new RequestParams(MyApplication.url + "commodity/commodityInformation");
        params.addParameter("id",id);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        Log.e(TAG, "getCommodityDetail: "+id );
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s, AppJsonBaseBean.class);
                // A non-200 code shows the server's message, while a 200 with empty data or no
                // commodity leaves the views unfilled.
                if (appJsonBaseBean.getCode().equals("200")){
                    if (appJsonBaseBean.getData()!=null&&!"".equals(appJsonBaseBean.getData())){
                        CommodityDetailBaseBean commodityDetailBaseBean = JSON.parseObject(appJsonBaseBean.getData(), CommodityDetailBaseBean.class);
                        if (commodityDetailBaseBean!=null){
                            // The commodity field is a nested JSON string, parsed separately into
                            // the bean that initData and the add flow read.
                            commodityDetailBean = JSON.parseObject(commodityDetailBaseBean.getCommodity(), CommodityDetailBean.class);
                            if (commodityDetailBean!=null){
                                initData();
                            }
                        }
                    }

                } else {
                    toastMessage(appJsonBaseBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                stopLoading(CommodityDetailActivity.this);
            }
        });
    }

    private void initData() {
        MyApplication.imageLoader.displayImage(commodityDetailBean.getCommodityImgUrl(), commodity_image, MyApplication.options);
        commodity_name.setText(commodityDetailBean.getCommodityName());
        // commodity_price shows the discount price and commondity_real_price the list price, both
        // formatted by MyApplication.formatDouble and prefixed with the yuan sign.
        commodity_price.setText("¥" + MyApplication.formatDouble(commodityDetailBean.getCommodityDiscountPrice()));
        commondity_real_price.setText("¥" + MyApplication.formatDouble(commodityDetailBean.getCommodityPrice()));
        // The introduction line reuses the product name.
        commodity_introduce.setText(commodityDetailBean.getCommodityName());
        commodity_stand.setText(commodityDetailBean.getCommodityStand());
        place_origin.setText(commodityDetailBean.getPlaceOrigin());
        limit_time.setText(commodityDetailBean.getLimitTime());
        save_style.setText(commodityDetailBean.getSaveStyle());

        // Stock of zero or less switches the button label to the sold-out text. The button stays
        // clickable, so the stock check in onClick decides in either case.
        if (commodityDetailBean.getCommodityExitCount()<=0){
            add_shop_cart.setText("补货中（已抢光）");
        } else {
            add_shop_cart.setText("加入购物车");
        }

        // Shows the wholesale multiple, the same number addToShopCartList sends as the quantity.
        type_weight_text.setText(commodityDetailBean.getWholeSale()+"倍批购");

    }

    private void initClick() {
        BackUtil.backView(backView, this);

        shippingCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShippingCartActivity.class);
                startActivity(intent);
            }
        });
        add_shop_cart.setOnClickListener(this);
        promise_layout.setOnClickListener(this);
        shippingCartBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.promise_layout:
                showDialog();
                break;
            case R.id.shipping_cart_btn:
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("FlagFragment", FlagFragment);
                startActivity(intent);
                break;
            case R.id.add_cart_btn:
                if (commodityDetailBean == null) { //详情还没有加载成功
                    break;
                }
                // Compares the number extra with the stock. Count "3" with stock 2 shows the
                // sold-out toast, while the default "0" with stock 0 passes on to the login check.
                if (Integer.parseInt(count)>commodityDetailBean.getCommodityExitCount()){
                    toastMessage("补货中（已抢光）");
                }else {
                    checkIsLogin();
                }

                break;
        }
    }

    /**
     * 检测是否已经登录
     */

    private void checkIsLogin() {
        AppUserBean appUserBean = MyApplication.getAppUser();
        // With no signed-in user a dialog offers to log in. Confirming opens LoginActivity and
        // finishes this screen, and cancelling only closes the dialog.
        if (appUserBean==null){

            final MyDialog myDialog = new MyDialog(mContext,"您尚未登陆，是否登陆？");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    forwardIntent(mContext, LoginActivity.class);
                    myDialog.dismiss();
                    finish();
                }
            });

            myDialog.setCancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }else {
            // This phone is used by the add request and also by the cart refetch that follows a
            // successful add.
            phone = appUserBean.getPhone();
            addToShopCartList();
        }
    }

    /**
     *  加入购物车
     */

    private void addToShopCartList() {
        startLoading(this);
            RequestParams params = new RequestParams(MyApplication.url + "order/addToCat");
            params.addParameter("commodityID",id);
            // The quantity sent is the wholesale multiple as a string; the count parsed in onClick
            // is not part of the request.
            params.addParameter("commodityCount",commodityDetailBean.getWholeSale()+"");
            params.addParameter("phone",phone);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        Log.e(TAG, "addToShopCartList: "+params.getStringParams());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "onSuccess: "+s );
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s, AppJsonBaseBean.class);
                // On 200 the badge is first reset through the handler, which exists only if a cart
                // fetch has succeeded. The cart is then refetched with isInit false, which also
                // sends the broadcasts.
                if (appJsonBaseBean!=null){
                    if (appJsonBaseBean.getCode().equals("200")){
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                        toastMessage("添加成功");
                        getGoodsList(phone,false);
                    } else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e(TAG, "onError: "+throwable.getMessage() );
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                stopLoading(CommodityDetailActivity.this);
            }
        });

    }

    /**
     * 弹出dialog
     */

    private void showDialog() {
        //创建出对象
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_layout, null);
        bottomDialog.setContentView(contentView);
        // Read only after setContentView, which attaches the view to the window with match-parent
        // params. An inflated root with no parent has none, so calling this earlier would return
        // null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //设置dialog横向铺满
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //从底部弹入
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //弹出dialog。
        bottomDialog.show();
        //取消
        TextView i_know = (TextView) contentView.findViewById(R.id.i_know);
        // Tapping i_know closes the dialog, and setCanceledOnTouchOutside below also lets a tap
        // outside close it.
        i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        //点击边缘部分弹窗消失
        bottomDialog.setCanceledOnTouchOutside(true);
    }
}
