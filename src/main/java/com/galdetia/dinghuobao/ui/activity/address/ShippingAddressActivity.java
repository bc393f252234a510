/*
 * Lists the signed-in user's shipping addresses so the user can pick one to return to the caller,
 * add a new one, delete one, or toggle an address's default state. The list is fetched in
 * onResume, so it refreshes on first display and each time EditAddressActivity closes; delete and
 * toggle also refetch after a "200" reply. beanList is the single list instance given to
 * ShippingAddressAdapter, so it is cleared and refilled in place and the adapter notified, never
 * replaced. Tapping a row puts the address fields in a result intent under ShopAdress_Code and
 * finishes.
 */
package com.galdetia.dinghuobao.ui.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.adapter.shippingAddress.ShippingAddressAdapter;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.mine.AddressBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.util.BackUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*地址选择界面*/
public class ShippingAddressActivity extends BaseActivity {

    private static final String TAG = "ShippingAddressActivity";
    /**
     * Sent as the result code by setResult when a row is tapped, so callers check it to know an
     * address was chosen.
     */
    public static final int ShopAdress_Code = 800;

    @BindView(R.id.imageButton)
    ImageView backView;
    @BindView(R.id.add_address_btn)
    TextView addAddressBtn;
    @BindView(R.id.address_listview)
    ListView addressListview;
    @BindView(R.id.textView)
    TextView textView;

    private Context mContext;
    private ShippingAddressAdapter adapter;
    /**
     * The same instance the adapter displays; reassigning it would disconnect the ListView, so it
     * is only cleared and refilled.
     */
    private List<AddressBean> beanList =new ArrayList<>();
    private String phone;

    /**
     * Holds the tapped address's id as a string, returned under the "brandId" key.
     */
    private String brandId;
    /**
     * Area, street and detail joined with no separator, e.g. "A" + "B" + "C" gives "ABC".
     */
    private String address_order;
    /**
     * Last parsed server list, copied into beanList on success and cleared before each new fetch.
     */
    private List<AddressBean> currentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        ButterKnife.bind(this);
        mContext=this;
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean==null){
            forwardIntent(mContext,LoginActivity.class);
            finish();
            // Returning here keeps the adapter and listeners from being set up without a phone.
            return;
        }else {
            phone = appUserBean.getPhone();
        }
        initadapter();
        initClick();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up records added or edited in EditAddressActivity.
        getAddressList();
    }

    private void getAddressList() {
        startLoading(this);
        // Rows are emptied and the adapter notified before the request, so stale rows are not
        // shown while loading or after a failed request.
        if (currentList!=null){
            currentList.clear();
        }
        if (beanList!=null){
            beanList.clear();
            adapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams(MyApplication.url + "address/selectShippingAddress");
        params.addParameter("phone",phone);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        // A null data field leaves the list empty with no toast; an empty or
                        // unparsable array shows the "no data" toast, and the adapter is notified
                        // either way.
                        if (appJsonBaseBean.getData()!=null){
                            currentList = JSON.parseArray(appJsonBaseBean.getData(),AddressBean.class);
                            if (currentList==null||currentList.size()<=0){
                                toastMessage("没有数据");

                            }else {
                                beanList.addAll(currentList);
                            }
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(ShippingAddressActivity.this);
            }
        });
    }

    private void initClick() {
        BackUtil.backView(backView,this);
        addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes beanList directly, matching the adapter's rows.
                final AddressBean bean = beanList.get(i);
                //获取地址参数
                brandId=bean.getId()+"";
                address_order=bean.getArea()+bean.getStreet()+bean.getRecevierAddress();
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("brandId",brandId);
                bundle.putString("address_order",address_order);
                bundle.putString("user_name",bean.getReceiverName());
                bundle.putString("user_phone",bean.getRecevierPhone());
                intent.putExtras(bundle);
                // The result carries the id, joined address, receiver name and receiver phone;
                // finishing hands them to the activity that started this screen for a result.
                setResult(ShopAdress_Code,intent);
                finish();
            }
        });

        // Intent and bundle are built once and reused on each click, which is harmless because the
        // extra is always "add".
        final Intent intent = new Intent(mContext, EditAddressActivity.class);
        final Bundle bundle = new Bundle();
        addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("flag","add");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The adapter's select callback toggles the default state of the given address on the
        // server.
        adapter.setIsSelectListener(new ShippingAddressAdapter.IsSelectListener() {
            @Override
            public void setSelect(AddressBean bean) {
                editAdress(bean);
            }
        });

        adapter.setIsDeleteListener(new ShippingAddressAdapter.IsDeleteListener() {
            @Override
            public void delete(final int id) {
                // Deletion waits for the user to confirm in a dialog; cancelling only dismisses
                // it.
                final MyDialog myDialog = new MyDialog(mContext,"是否删除收货地址");
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(id);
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
    }

    private void deleteAddress(int id) {
        //删除地址
        startLoading(this);
        RequestParams params=new RequestParams(MyApplication.url + "address/deleteShippingAddress");
        // Only the address id is sent, not the account phone.
        params.addParameter("id",id);
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")){
                        Log.e(TAG, "onSuccess: =============" );
                        // On success the whole list is refetched rather than the row being removed
                        // locally.
                        getAddressList();
                    }else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(ShippingAddressActivity.this);
            }
        });
    }

    private void initadapter() {
        // The adapter shares beanList and also receives the account phone.
        adapter = new ShippingAddressAdapter(mContext,beanList,phone);
        addressListview.setAdapter(adapter);

    }

    private void editAdress(AddressBean bean) {
        //切换默认地址状态
        startLoading(this);
        // Toggles the state: pretermission 1 becomes 0, and any other value (0, or for example 2)
        // becomes 1.
        int status=1;
        if (bean.getPretermission()==1){
            status=0;
        }else {
            status=1;
        }
        // Reuses the edit endpoint, resending every stored field unchanged so that only
        // pretermission differs.
        RequestParams params=new RequestParams(MyApplication.url + "address/editShippingAddress");
        params.addParameter("id",bean.getId());
        params.addParameter("phone",phone);
        params.addParameter("receiverName",bean.getReceiverName());
        params.addParameter("receiverPhone",bean.getRecevierPhone());
        params.addParameter("area",bean.getArea());
        params.addParameter("street",bean.getStreet());
        params.addParameter("receiverAddress",bean.getRecevierAddress());
        params.addParameter("pretermission",status);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")){
                       // Refetching shows the default state as the server now holds it, including
                       // any other address whose state it changed.
                       getAddressList();
                    }else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(ShippingAddressActivity.this);
            }
        });
    }

}
