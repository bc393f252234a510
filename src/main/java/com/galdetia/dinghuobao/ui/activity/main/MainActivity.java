/*
 * Runs the main screen: a bottom bar of five tabs that swap fragments inside one content
 * container, plus a badge showing the total quantity of goods in the cart. onCreate binds the
 * views and fetches the cart count when a user is logged in. It then shows the start fragment
 * chosen by the launching intent, wires the tab clicks, and registers a receiver that fetches the
 * count again on each MAIN_ACTION broadcast. Tab clicks share the fm/ft fields and the five
 * fragment fields: each click hides every fragment created so far, then adds or shows the chosen
 * one. A choice* method then gives the chosen tab its non-gray icon and the other four their gray
 * icons.
 */
package com.galdetia.dinghuobao.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartBaseBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.fragment.ActivityFragment;
import com.galdetia.dinghuobao.ui.fragment.HomeFragment;
import com.galdetia.dinghuobao.ui.fragment.MineFragment;
import com.galdetia.dinghuobao.ui.fragment.ShoppingCartFragment;
import com.galdetia.dinghuobao.ui.fragment.TypeFragment;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.home_btn)
    TextView homeBtn;
    @BindView(R.id.type_btn)
    TextView typeBtn;
    @BindView(R.id.activity_btn)//活动按钮
    TextView activityBtn;
    @BindView(R.id.shopping_cart_relative_btn)
    RelativeLayout shoppingCartRelativeBtn;
    @BindView(R.id.shoping_cart_btn)
    TextView shopingCartBtn;
    @BindView(R.id.mine_btn)
    TextView mineBtn;
    /**
     * Each fragment is created on first use and then kept, so later tab switches only hide and
     * show it; null means that tab has not been opened yet.
     */
    private HomeFragment homeFragment;
    private TypeFragment typeFragment;
    private ActivityFragment activityFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private MineFragment mineFragment;
    /**
     * fm and ft are overwritten by every createFragment and onClick call, and each transaction is
     * begun and committed within that same call.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    private Context mContext;
    /**
     * Start tab code read from the launching intent's "FlagFragment" extra; it defaults to 0 when
     * the extra is absent.
     */
    private int FlagFragment = 0;
    /**
     * 广播接收器
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Cart badge; written by getGoodsList and setCartNumber, and set to "0" in onCreate when no
     * user is stored.
     */
    @BindView(R.id.goods_count)
    public TextView goods_count;

    /**
     * Phone number of the logged-in user, sent as the only parameter of the cart request; it stays
     * null when MyApplication holds no user.
     */
    private String phone;
    private final static String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout; every @BindView field is null before this line.
        ButterKnife.bind(this);
        mContext = this;
        // With no user the badge shows 0 and no request is sent; otherwise the phone is stored
        // before getGoodsList runs, because the request reads it.
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean == null) {
            goods_count.setText("0");
        } else {
            this.phone = appUserBean.getPhone();
            getGoodsList();
        }
        // createFragment reads the intent extra, so which tab opens first depends on how this
        // activity was started.
        createFragment(savedInstanceState);
        initClick();
        //注册广播
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGoodsList();
            }
        };
        IntentFilter intentFilter = new IntentFilter(MyApplication.MAIN_ACTION);
        // Registered on mContext, which is this activity, so the unregister call in onDestroy uses
        // the same context.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh calls once the activity is gone; Android throws
        // IllegalArgumentException for a receiver that was never registered.
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Lets callers outside this class overwrite the badge text directly, without sending a request
     * to the server.
     */
    public void setCartNumber(String number) {
        this.goods_count.setText(number);
    }

    public void updateFragment() {

    }

    /**
     * Posts the user's phone to order/getShoppingList and writes the sum of every cart line's
     * commodityNo into the badge. The response is parsed in three layers: an envelope whose data
     * is a JSON string, then a cart object whose commodityList is itself a JSON array string, then
     * the line items.
     */
    private void getGoodsList() {
        String url = MyApplication.url + "order/getShoppingList";
        RequestParams params = new RequestParams(url);
        params.addParameter("phone", phone);
        // Cache age and connect timeout come from app-wide values held in MyApplication.
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean bean = JSON.parseObject(result, AppJsonBaseBean.class);
                // Only code "200" changes the badge; any other code, or null or empty data, leaves
                // the previous count on screen.
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null && !"".equals(bean.getData())) {
                        CartBaseBean cartBaseBean = JSON.parseObject(bean.getData(), CartBaseBean.class);
                        if (cartBaseBean != null) {
                            List<CartCommodityBean> commodityList = JSON.parseArray(cartBaseBean.getCommodityList(), CartCommodityBean.class);
                            // Example: two lines with commodityNo 2 and 3 give a sum of 5, so the
                            // badge reads "5"; a null or empty list writes "0".
                            if (commodityList != null && commodityList.size() > 0) {
                                int sum = 0;
                                for (int i = 0; i < commodityList.size(); i++) {
                                    CartCommodityBean cartCommodityBean = commodityList.get(i);
                                    sum += cartCommodityBean.getCommodityNo();
                                }
                                // The badge shows total quantity, not the number of distinct
                                // lines.
                                goods_count.setText("" + sum);
                            } else {
                                int sum = 0;
                                goods_count.setText("" + sum);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the badge keeps its last value.
                Log.e(TAG, "onError: " + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back finishes the activity at once instead of popping fragments, and returns false;
        // every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 创建页面
     */
    private void createFragment(Bundle savedInstanceState) {
        fm = this.getSupportFragmentManager();
        ft = fm.beginTransaction();
        // 0 opens the home fragment, while 4, 5 and 6 all open the cart fragment with the cart
        // icon active. Any other value places no fragment in the container, and the transaction
        // below commits with nothing in it.
        FlagFragment = getIntent().getIntExtra("FlagFragment", 0);
        Log.e(TAG, "createFragment: " + FlagFragment);
        switch (FlagFragment) {
            case 0://主页面
                homeFragment = new HomeFragment();
                // replace is used here, while onClick uses add, hide and show. The instance
                // created here is kept in its field, so a later click on its tab shows it instead
                // of adding a second copy.
                ft.replace(R.id.content, homeFragment);
                break;
            case 4:
                shoppingCartFragment = new ShoppingCartFragment();
                Log.e(TAG, "createFragment: " + FlagFragment);
                ft.replace(R.id.content, shoppingCartFragment);
                // Icons change right away, but the fragment appears only once the transaction
                // commits below.
                choiceShoppingCart();
                break;
            case 5:
                shoppingCartFragment = new ShoppingCartFragment();
                ft.replace(R.id.content, shoppingCartFragment);
                choiceShoppingCart();
                break;
            case 6:
                shoppingCartFragment = new ShoppingCartFragment();
                ft.replace(R.id.content, shoppingCartFragment);
                choiceShoppingCart();
                break;
        }
        // commit schedules the change, so the fragment is not yet attached when this method
        // returns.
        ft.commit();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAll(FragmentTransaction ft) {
        // Hides every fragment created so far; each onClick branch calls it first, so only the
        // chosen fragment is visible after commit.
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (typeFragment != null) {
            ft.hide(typeFragment);
        }
        if (activityFragment != null) {
            ft.hide(activityFragment);
        }
        if (shoppingCartFragment != null) {
            ft.hide(shoppingCartFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    /**
     * 点击事件初始化
     */
    private void initClick() {
        // The cart tab listens on its RelativeLayout container rather than on shopingCartBtn.
        homeBtn.setOnClickListener(this);
        typeBtn.setOnClickListener(this);
        activityBtn.setOnClickListener(this);
        shoppingCartRelativeBtn.setOnClickListener(this);
        mineBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new transaction is begun on every click, even on the tab already selected, which just
        // hides and shows the same fragment again.
        fm = this.getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Every branch follows the same steps: hide all, add on the first visit or show on later
        // ones, then update the icons. Example: the first tap on Mine adds MineFragment; the
        // second tap finds mineFragment non-null and only shows it.
        switch (v.getId()) {
            case R.id.home_btn:
                hideAll(ft);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.content, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                choiceHome();
                break;
            case R.id.type_btn:
                hideAll(ft);
                if (typeFragment == null) {
                    typeFragment = new TypeFragment();
                    ft.add(R.id.content, typeFragment);
                } else {
                    ft.show(typeFragment);
                }
                choiceType();
                break;
            case R.id.activity_btn:
                hideAll(ft);
                if (activityFragment == null) {
                    activityFragment = new ActivityFragment();
                    ft.add(R.id.content, activityFragment);
                } else {
                    ft.show(activityFragment);
                }
                choiceActivity();
                break;
            case R.id.shopping_cart_relative_btn:
                hideAll(ft);
                if (shoppingCartFragment == null) {
                    shoppingCartFragment = new ShoppingCartFragment();
                    ft.add(R.id.content, shoppingCartFragment);
                } else {
                    ft.show(shoppingCartFragment);
                }
                choiceShoppingCart();
                break;
            case R.id.mine_btn:
                hideAll(ft);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.content, mineFragment);
                } else {
                    ft.show(mineFragment);
                }
                choiceMine();
                break;
        }
        // A single commit applies all the hide, add and show operations together, so two fragments
        // are never shown at once.
        ft.commit();
    }

    /**
     * Each choice* method loads all five tab icons, using the non-gray drawable for its own tab
     * and the gray one for the other four; here the type tab is active.
     */
    private void choiceType() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the top slot is set, which places the icon above the label; the left, right and
        // bottom slots are cleared.
        homeBtn.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_type_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        typeBtn.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_activity_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        activityBtn.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_shop_car_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        shopingCartBtn.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_mine_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        mineBtn.setCompoundDrawables(null, drawable4, null, null);
    }

    /**
     * The home tab is active and the other four are gray.
     */
    private void choiceHome() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        homeBtn.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_type_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        typeBtn.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_activity_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        activityBtn.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_shop_car_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        shopingCartBtn.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_mine_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        mineBtn.setCompoundDrawables(null, drawable4, null, null);
    }

    /**
     * The activity tab is active and the other four are gray.
     */
    private void choiceActivity() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        homeBtn.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_type_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        typeBtn.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_activity_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        activityBtn.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_shop_car_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        shopingCartBtn.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_mine_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        mineBtn.setCompoundDrawables(null, drawable4, null, null);
    }

    /**
     * The cart tab is active; createFragment also calls this when the activity starts on the cart.
     */
    private void choiceShoppingCart() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        homeBtn.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_type_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        typeBtn.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_activity_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        activityBtn.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_shop_car_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        shopingCartBtn.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_mine_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        mineBtn.setCompoundDrawables(null, drawable4, null, null);
    }

    /**
     * The mine tab is active and the other four are gray.
     */
    private void choiceMine() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        homeBtn.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_type_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        typeBtn.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_activity_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        activityBtn.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_shop_car_gray_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        shopingCartBtn.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_mine_btn);//图标
        /// 这一步必须要做,否则不会显示.
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        mineBtn.setCompoundDrawables(null, drawable4, null, null);
    }
}
