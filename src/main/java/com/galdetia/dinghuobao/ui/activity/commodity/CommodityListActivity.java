/*
 * Lists the products passed in the intent's beans extra in a vertical RecyclerView. beanList
 * starts empty and is given to the adapter in initView. getCommodityList then copies the passed
 * list into it and notifies the adapter, so initView must run before it. The back button is wired
 * through BackUtil.
 */
package com.galdetia.dinghuobao.ui.activity.commodity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.adapter.shoppingCart.CommodityListAdapter;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.util.BackUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityListActivity extends BaseActivity {
    private static final String TAG = "CommodityListActivity";
    private List<CartCommodityBean> beanList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back_view)
    ImageView backView;
    private List<CartCommodityBean> currentList;
    private CommodityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        ButterKnife.bind(this);
        initView();
        initClick();
        getCommodityList();
    }

    private void getCommodityList() {
        Bundle bundle = getIntent().getExtras();
        // The extra must hold a Serializable List of CartCommodityBean, and the cast is unchecked.
        // An intent without extras makes bundle null.
        currentList = (List<CartCommodityBean>) bundle.getSerializable("beans");
        // A null or empty list leaves the screen empty and skips the refresh.
        if (currentList!=null&&currentList.size()>0){
            Log.e(TAG, "getCommodityList: "+currentList );
            beanList.addAll(currentList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommodityListAdapter(this, beanList);
        recyclerView.setAdapter(adapter);
    }

    private void initClick() {
        BackUtil.backView(backView, this);
    }
}
