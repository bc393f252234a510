/*
 * Lets the signed-in user fill in or change one shipping address and post it to the server.
 * onCreate reads the "flag" extra: "edit" prefills the form from the serialized AddressBean in the
 * extras, and any other value leaves the form blank. The save button later uses the same flag to
 * choose between the add and edit endpoints. Area and street are filled only from the map picker.
 * checkLocationPermission opens that picker only when fine-location permission is granted and GPS
 * is on, and onActivityResult copies its results into the form. On a "200" reply the screen
 * finishes, and ShippingAddressActivity, which starts it, refetches its list in onResume.
 */
package com.galdetia.dinghuobao.ui.activity.address;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.maps.MyMapActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.mine.AddressBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.util.BackUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*地址编辑界面*/

public class EditAddressActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "EditAddressActivity";

    private static final int Register_CODE = 100;
    /**
     * Request code for the app-details settings screen; onActivityResult dispatches on resultCode
     * only, so after granting permission the user must tap the area or street row again.
     */
    private static final int Location_code = 123;
    /**
     * Request code used when launching MyMapActivity from checkLocationPermission.
     */
    public static final int EditAdress_Code = 900;

    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.address_phone)
    EditText addressPhone;
    @BindView(R.id.user_address)
    TextView user_address;
    @BindView(R.id.address_street)
    TextView address_street;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.select_area_btn)
    RelativeLayout selectAreaBtn;
    @BindView(R.id.select_street_btn)
    RelativeLayout selectStreetBtn;

    private Context mContext;
    /**
     * Holds "add" or "edit" from the launching intent; onCreate uses it to decide on prefilling,
     * and onClick uses it to choose the endpoint.
     */
    private String flag;
    private Bundle bundle;
    /**
     * Set only in edit mode by initData; editAdress reads its id and pretermission from it.
     */
    private AddressBean bean;
    /**
     * Phone of the logged-in account, sent as "phone" with every request, separate from the
     * receiver phone typed into the form.
     */
    private String phone;

    /**
     * Shared by both the area and street rows, so either row runs the same permission and GPS
     * check, and the map picker returns both values in one pass.
     */
    private View.OnClickListener address_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkLocationPermission();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        mContext=this;
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean==null){
            forwardIntent(mContext,LoginActivity.class);
            finish();
        }else {
            phone = appUserBean.getPhone();
        }

        // The caller is expected to supply extras; flag changes only when the "flag" string is
        // present.
        bundle = getIntent().getExtras();
        String flag1 = bundle.getString("flag");
        if (flag1!=null){
            flag=flag1;
        }
        // Only "edit" triggers prefilling; "add" leaves every field empty.
        if (flag.equals("edit")){
            initData();
        }
        initClick();

    }

    private void initData() {
        // Reads the Serializable stored by the caller under "bean" and copies its receiver, area,
        // street and detail fields into the form.
        bean = (AddressBean) bundle.getSerializable("bean");
        userName.setText(bean.getReceiverName());
        addressPhone.setText(bean.getRecevierPhone());
        user_address.setText(bean.getArea());
        address_street.setText(bean.getStreet());
        addressDetail.setText(bean.getRecevierAddress());
    }

    private void initClick() {
        BackUtil.backView(backView,this);
        selectAreaBtn.setOnClickListener(address_listener);
        selectStreetBtn.setOnClickListener(address_listener);
        saveBtn.setOnClickListener(this);
    }

    private void checkLocationPermission() {
        // Only fine location is checked; if it is not granted, the user is offered a dialog
        // instead of the picker.
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (i != PackageManager.PERMISSION_GRANTED) {
            Log.i("MY", "没有权限");
            final MyDialog myDialog = new MyDialog(mContext, "您尚未提供权限，是否设置");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's package name opens this app's own details
                    // page, where the permission can be switched on.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, Location_code);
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
        } else {
            // 判断GPS是否开启
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is tested, so a device with only network location enabled
            // still gets the "turn on GPS" dialog.
            boolean ok = lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (ok) {
                //地图选点
                Intent intent = new Intent(mContext, MyMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                intent.putExtras(bundle);
                // The map picker is started for a result; its chosen area and street arrive back
                // through onActivityResult.
                startActivityForResult(intent, EditAdress_Code);
            } else {
                final MyDialog myDialog = new MyDialog(mContext, "您尚未打开GPS，是否打开");
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Started without a result, so nothing refills the form automatically;
                        // after enabling GPS the user taps the row again.
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent); // 设置完成后返回到原来的界面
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the map screen's result code rather than the request code, and each field is
        // overwritten only when its key is non-null, so a missing value keeps the earlier text.
        if (resultCode==MyMapActivity.Result_Code){
            Bundle bundle = data.getExtras();
            String province_city_district = bundle.getString("province_city_district");
            String street_address = bundle.getString("street_address");
            if (province_city_district!=null){
                user_address.setText(province_city_district);
            }
            if (street_address!=null){
                address_street.setText(street_address);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.save_btn:
                // Checks run in a fixed order and the first failure shows its toast and stops. For
                // example, an empty name together with a malformed phone shows only the name
                // message.
                if (MyApplication.isNull(userName)){
                    toastMessage("请输入收货人姓名");
                }else if (MyApplication.isNull(addressPhone)){
                    toastMessage("请输入手机号");
                }else {
                    // 手机格式不正确时不保存
                    if (MyApplication.isNotPhone(addressPhone)){
                        toastMessage("手机格式不正确");
                    }else if (MyApplication.isNull(user_address)){
                        toastMessage("请选择所在区域");
                    }else if (MyApplication.isNull(address_street)){
                        toastMessage("请选择街道");
                    }else if (MyApplication.isNull(addressDetail)){
                        toastMessage("请输入详细地址");
                    }else {
                        // Any flag other than "add" goes to the edit path, which needs bean from
                        // initData.
                        if (flag.equals("add")){
                            addAdress();
                        }else {
                            editAdress();
                        }
                    }
                }

                break;
        }
    }

    private void editAdress() {
        // The loading indicator is cleared in onFinished, which runs after either onSuccess or
        // onError.
        startLoading(this);
        String name=MyApplication.getTextContent(userName);
        String receiverPhone=MyApplication.getTextContent(addressPhone);
        String area=MyApplication.getTextContent(user_address);
        String street=MyApplication.getTextContent(address_street);
        String detail=MyApplication.getTextContent(addressDetail);

        RequestParams params=new RequestParams(MyApplication.url + "address/editShippingAddress");
        // The server record is identified by the id of the bean passed in; the remaining fields
        // are taken from the current form text.
        params.addParameter("id",bean.getId());
        params.addParameter("phone",phone);
        params.addParameter("receiverName",name);
        params.addParameter("receiverPhone",receiverPhone);
        params.addParameter("area",area);
        params.addParameter("street",street);
        params.addParameter("receiverAddress",detail);
        // pretermission is sent only when the address already has value 1, so editing a default
        // address resends 1. For any other value the parameter is left out.
        if (bean.getPretermission()==1){
            params.addParameter("pretermission",bean.getPretermission()+"");
        }
        Log.e(TAG, "editAdress: "+params.getStringParams() );
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed into the common envelope, and success is the string code
                // "200"; a null parse result does nothing.
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")){
                       // Closing the screen returns to the list, whose onResume refetches and
                       // shows the change.
                       finish();
                    }else {
                        // Server-side failures show the message carried in the envelope, and the
                        // form stays open for another try.
                        toastMessage(appJsonBaseBean.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError: "+ex.getMessage() );
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(EditAddressActivity.this);
            }
        });
    }

    private void addAdress() {
        startLoading(this);
        String name=MyApplication.getTextContent(userName);
        String receiverPhone=MyApplication.getTextContent(addressPhone);
        String area=MyApplication.getTextContent(user_address);
        String street=MyApplication.getTextContent(address_street);
        String detail=MyApplication.getTextContent(addressDetail);

        // Adding uses a separate endpoint with no id and no pretermission; the server decides both
        // for the new record.
        RequestParams params=new RequestParams(MyApplication.url + "address/addShippingAddress");
        params.addParameter("phone",phone);
        params.addParameter("receiverName",name);
        params.addParameter("receiverPhone",receiverPhone);
        params.addParameter("area",area);
        params.addParameter("street",street);
        params.addParameter("receiverAddress",detail);

        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    // Same envelope handling as editing: "200" closes the screen, and any other
                    // code shows the server message.
                    if (appJsonBaseBean.getCode().equals("200")){
                        finish();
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
                stopLoading(EditAddressActivity.this);
            }
        });
    }
}
