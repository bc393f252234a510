/*
 * Shows the shopping cart screen, with one list for cart items and one for goods that can no
 * longer be bought. Each list has an adapter that starts with an empty list. onCreate binds the
 * views first and then builds the adapters. Only after that does it attach them in initView and
 * register click handling in initClick, because both of those steps use the bound views and the
 * adapters. The select-all box is handed to the cart adapter and, when tapped, pushes its state
 * through that adapter, while the checkout button opens the order confirmation screen.
 */
package com.galdetia.dinghuobao.ui.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.listView.MyListView;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.adapter.shoppingCart.LoseGoodsAdapter;
import com.galdetia.dinghuobao.ui.adapter.shoppingCart.ShoppingCartAdapter;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityLoseBean;

import java.util.ArrayList;

/**
 * Description: 购物车页面
 */
public class ShippingCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.shopping_listview)
    MyListView shoppingListview;
    @BindView(R.id.all_checked)
    CheckBox allChecked;
    @BindView(R.id.close_an_accounts_btn)
    TextView closeAnAccountsBtn;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.delete_lose_btn)
    TextView deleteLoseBtn;
    @BindView(R.id.lose_shipp_listview)
    MyListView loseShippListview;
    private ShoppingCartAdapter adapter;
    private LoseGoodsAdapter loseGoodsAdapter;
    Unbinder unbinder;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_cart_activity);
        ButterKnife.bind(this);
        mContext = this;
        adapter = new ShoppingCartAdapter(mContext, new ArrayList<CartCommodityBean>());
        loseGoodsAdapter = new LoseGoodsAdapter(mContext, new ArrayList<CartCommodityLoseBean>());
        initView();
        initClick();
    }

    private void initClick() {
        allChecked.setOnClickListener(this);
        closeAnAccountsBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        deleteLoseBtn.setOnClickListener(this);
    }

    private void initView() {
        shoppingListview.setAdapter(adapter);
        // The adapter receives the select-all box itself here, while onClick below carries the
        // box's state the other way, into the adapter.
        adapter.setAllCheckBox(allChecked);

        loseShippListview.setAdapter(loseGoodsAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_checked:
                // The checkbox has already changed state when onClick runs, so isChecked gives the
                // new value, which goes straight to setCheckedAll as true or false.
                boolean isSelected = allChecked.isChecked();
                if (isSelected) {
                    adapter.setCheckedAll(true);
                } else {
                    adapter.setCheckedAll(false);
                }

                // Redraws the list so the rows show the state just set.
                adapter.notifyDataSetChanged();
                break;

            case R.id.close_an_accounts_btn:
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                startActivity(intent);
                break;
        }
    }
}
