/*
 * Shows the order list under five tabs. The first tab uses its own fragment; the other four share
 * a single MyOrderFragment, which receives the status string of the chosen tab. Both fragments are
 * added to order_container the first time they are needed and are then shown or hidden, never
 * replaced, so each keeps its state. The starting tab comes from the intent's ORDER_TYPE extra,
 * and 0 is used when the extra is absent.
 */
package com.galdetia.dinghuobao.ui.activity.order;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.fragment.MineFragment;
import com.galdetia.dinghuobao.ui.fragment.myOrder.MyOrderFragment;
import com.galdetia.dinghuobao.ui.fragment.myOrder.MyOrderFragmentFirst;
import com.galdetia.dinghuobao.util.BackUtil;

/**
 * 我的订单：全部、待付款、待收货、已完成、售后五个标签，切换时显示对应状态的订单列表。
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    // 当前打开的订单页，支付和订单详情页用它关闭本页
    public static Activity activity;

    // 各标签对应的订单状态（orderStatue），"" 为全部
    private static final String[] ORDER_STATUE = {"", "0", "2", "3", "4"};

    /**
     * Array index equals tab position and the index into ORDER_STATUE, from all (0) to after-sales
     * (4).
     */
    private TextView[] tabs;
    private MyOrderFragmentFirst firstFragment;//全部订单
    private MyOrderFragment orderFragment;//其他状态共用，切换时 updateDate

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        activity = this;
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        BackUtil.backView(backBtn, this);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.order_tab_all),
                (TextView) findViewById(R.id.order_tab_obligation),
                (TextView) findViewById(R.id.order_tab_receiving),
                (TextView) findViewById(R.id.order_tab_complete),
                (TextView) findViewById(R.id.order_tab_service)
        };
        // Every tab shares this activity as its click listener, and onClick maps the clicked view
        // back to its index.
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // 支付页面不带参数打开时显示全部
        selectTab(getIntent().getIntExtra(MineFragment.ORDER_TYPE, 0));
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, and only one tab can match, so at most one selectTab
        // call runs per click.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                selectTab(i);
            }
        }
    }

    /**
     * position must be 0 to 4. Selecting the current tab again re-shows the same fragment, and for
     * positions above 0 it calls updateDate again.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // For example, position 2 turns the third tab red and every other tab the opaque dark
            // grey 0xFF333333.
            tabs[i].setTextColor(i == position ? Color.RED : 0xFF333333);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            // 全部订单的页面创建时自己加载
            if (firstFragment == null) {
                firstFragment = new MyOrderFragmentFirst();
                // Added only on first use; after that it is shown, while the other fragment, if it
                // exists, is hidden.
                transaction.add(R.id.order_container, firstFragment);
            } else {
                transaction.show(firstFragment);
            }
            if (orderFragment != null) {
                transaction.hide(orderFragment);
            }
        } else {
            if (orderFragment == null) {
                orderFragment = new MyOrderFragment();
                transaction.add(R.id.order_container, orderFragment);
            } else {
                transaction.show(orderFragment);
            }
            if (firstFragment != null) {
                transaction.hide(firstFragment);
            }
        }
        transaction.commit();
        if (position != 0) {
            // 列表只在请求返回后才用到，页面视图此时已建好
            orderFragment.updateDate(ORDER_STATUE[position]);
        }
    }
}
