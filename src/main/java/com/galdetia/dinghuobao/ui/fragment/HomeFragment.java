/*
 * Builds the home screen: a banner carousel filled from one GET request, three commodity grids
 * (hot classes, new arrivals, hot-selling items) filled from a second, a search entry and a QR
 * scanner. Both requests start in onCreateView and start again one second after a
 * swipe-to-refresh; only the grid request's onFinished stops the refresh spinner. Tapping a hot
 * class opens the filtered search screen, and tapping an item in either commodity grid opens the
 * detail screen. A successful scan is forwarded to the same search screen as text, and failures
 * are reported through toasts, either MyApplication's or toastMessage here.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.google.zxing.activity.CaptureActivity;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchScreenActivity;
import com.galdetia.dinghuobao.ui.adapter.homeFragment.HotGridViewAdapter;
import com.galdetia.dinghuobao.ui.adapter.homeFragment.HotSaleGridViewAdapter;
import com.galdetia.dinghuobao.ui.adapter.homeFragment.NewGridVIewAdapter;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.BannerBean;
import com.galdetia.dinghuobao.ui.bean.home.HomeCommodityBean;
import com.galdetia.dinghuobao.ui.bean.home.HomeHotBean;
import com.galdetia.dinghuobao.ui.bean.home.HomeHotSaleBean;
import com.galdetia.dinghuobao.ui.bean.home.HomeNewCommdityBean;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;
import com.galdetia.dinghuobao.util.Constant;
import com.galdetia.dinghuobao.util.GlideImageLoader;
import com.galdetia.dinghuobao.view.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 *      首页
 * */
public class HomeFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG  = "HomeFragment";
    /**
     * Not bound by ButterKnife; initBanner looks it up each time banner data arrives.
     */
    Banner banner;
    @BindView(R.id.search_btn) RelativeLayout searchBtn;    //进入搜索页
    @BindView(R.id.qr_code_btn) ImageView qrCodeBtn;        //进入二维码扫描
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.gridView_hot)
    MyGridView gridView_hot;
    @BindView(R.id.gridView_hot_sale)
    MyGridView gridView_hot_sale;
    @BindView(R.id.gridView_new_commodity)
    MyGridView gridView_new;
    private View view;
    Unbinder unbinder;
    private Context mContext;

    private HotGridViewAdapter hotGridViewAdapter;
    private HotSaleGridViewAdapter hotSaleGridViewAdapter;
    private NewGridVIewAdapter newGridVIewAdapter;

    /**
     * The three lists are replaced on every successful load. The grid click listeners read these
     * fields at click time, so a tap always indexes the most recently loaded list.
     */
    private List<HomeHotBean> homeHotBeanList ;
    private List<HomeHotSaleBean> homeHotSaleBeanList;
    private List<HomeNewCommdityBean> homeNewCommdityBeanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The hosting activity serves as the context for the loading dialog, the adapters and the
        // intents created later.
        mContext = getActivity();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                android.R.color.holo_orange_light,android.R.color.holo_red_light);
        // Both requests run at the same time; neither waits for the other, and each fills only its
        // own part of the screen.
        getBanner();   //初始化banner
        getHotCommodity(); //初始化热门商品
        initClick();   //初始化点击事件
        return view;
    }

    /*获取 热门销售 新品到货 热销商品*/
    private void getHotCommodity() {
        // A new dialog is created for each request and closed in onFinished, which the HTTP
        // library calls after success, error or cancel.
        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        RequestParams params = new RequestParams(MyApplication.url + "commodity/classList");
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result,AppJsonBaseBean.class);
                // A missing body or any code other than "200" leaves the grids as they were; the
                // server's message is toasted when there is one.
                if (appJsonBaseBean == null || !appJsonBaseBean.getCode().equals("200")) { //失败
                    if (appJsonBaseBean != null) {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                    return;
                }
                Log.e(TAG, "onSuccess: "+appJsonBaseBean.getData());
                HomeCommodityBean homeCommodityBean = JSON.parseObject(appJsonBaseBean.getData(),HomeCommodityBean.class);
                // No payload means no grid is touched.
                if (homeCommodityBean == null) { //没有数据
                    return;
                }
                //热门销售
                homeHotBeanList = JSON.parseArray(homeCommodityBean.getHotSaleClassList(),HomeHotBean.class);
                // Each load creates a fresh adapter and click listener for the grid. If parsing
                // yields null, the adapter from an earlier load stays in place and is only
                // notified below.
                if (homeHotBeanList != null){
                    if (!("[]").equals(homeHotBeanList)){
                        hotGridViewAdapter = new HotGridViewAdapter(mContext,homeHotBeanList);
                        gridView_hot.setAdapter(hotGridViewAdapter);
                        gridView_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mContext, SearchScreenActivity.class);
                                Bundle bundle = new Bundle();
                                // Hot entries are categories, so the search screen gets flag home,
                                // the entry id, its wholesale value and its second-level class id
                                // as content.
                                bundle.putString("flag","home");
                                bundle.putString("id",""+homeHotBeanList.get(position).getId());//跳转并携带商品ID
                                bundle.putString("number",""+homeHotBeanList.get(position).getWholeSale());
                                bundle.putString("content",""+homeHotBeanList.get(position).getClassifySecondId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Skipped while no hot-class data has ever loaded, since the adapter field is
                // still null then.
                if (hotGridViewAdapter != null) {
                    hotGridViewAdapter.notifyDataSetChanged();
                }

                //新品到货
                homeNewCommdityBeanList = JSON.parseArray(homeCommodityBean.getNewsArriveCommodityList(),HomeNewCommdityBean.class);
                if (homeNewCommdityBeanList != null){
                    if (!("[]").equals(homeNewCommdityBeanList)){
                        newGridVIewAdapter = new NewGridVIewAdapter(mContext,homeNewCommdityBeanList);
                        gridView_new.setAdapter(newGridVIewAdapter);
                        gridView_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //跳转商品详情页
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // New arrivals open the commodity detail screen directly, passing
                                // the item's id and wholesale value under id and number.
                                intent.setClass(mContext,CommodityDetailActivity.class);
                                bundle.putString("id",homeNewCommdityBeanList.get(position).getId());
                                bundle.putString("number",homeNewCommdityBeanList.get(position).getWholeSale());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Same rule as the hot-class grid: notifies whichever adapter is current, or
                // nothing if none was ever created.
                if (newGridVIewAdapter != null) {
                    newGridVIewAdapter.notifyDataSetChanged();
                }

                //热销商品
                homeHotSaleBeanList = JSON.parseArray(homeCommodityBean.getHotSaleCommotidyList(),HomeHotSaleBean.class);
                if (homeHotSaleBeanList != null){
                    if (!("[]").equals(homeHotSaleBeanList)){
                        hotSaleGridViewAdapter = new HotSaleGridViewAdapter(mContext,homeHotSaleBeanList);
                        gridView_hot_sale.setAdapter(hotSaleGridViewAdapter);
                        gridView_hot_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mContext,CommodityDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // Uses the same id and number extras as the new-arrival grid, so
                                // both grids lead to the same detail screen for a commodity.
                                bundle.putString("id",homeHotSaleBeanList.get(position).getId());
                                bundle.putString("number",homeHotSaleBeanList.get(position).getWholeSale());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
                if (hotSaleGridViewAdapter != null) {
                    hotSaleGridViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or parse failure only the message is shown, and the grids keep
                // their previous content.
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(dialog);
                // Ends the swipe-refresh indicator that onRefresh leaves running; the banner
                // request does not touch it.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     *  初始化Banner
     * */
    private void initBanner(List<BannerBean> imageList) {
        // Looked up on every call, so a refresh that reloads the banner rebuilds its image list
        // and restarts the carousel.
        banner = view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());

        // Collects one URL per BannerBean in server order; the caller passes only non-empty lists.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            images.add(imageList.get(i).getBannerImageUrl());
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * 获取Banner
     * */
    private void getBanner() {
        // Uses the application-wide loading indicator rather than a dialog; stopLoading in
        // onFinished ends it whatever the outcome.
        MyApplication.startLoading(getActivity());
        RequestParams params = new RequestParams(MyApplication.url + "/feedBack/getBanner");
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result,AppJsonBaseBean.class);
                // A null body is ignored without a toast here, unlike the grid request's check.
                if (appJsonBaseBean != null){
                    if (appJsonBaseBean.getCode().equals("200")){  //200：成功   != 200 失败
                        if (appJsonBaseBean.getData() != null){
                            List<BannerBean> imageList = JSON.parseArray(appJsonBaseBean.getData(),BannerBean.class);
                            // An empty or missing list leaves the banner as it was, with no
                            // message.
                            if (imageList != null && imageList.size() > 0){
                                initBanner(imageList);
                            }
                        }
                    } else{ //失败
                        MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyApplication.toastMessage(getActivity(),ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                MyApplication.stopLoading(getActivity());

            }
        });
    }

    /**
     *  初始化点击事件
     * */
    private void initClick() {
        searchBtn.setOnClickListener(this);
        qrCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_btn:   //进入搜索页
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.qr_code_btn:   //进入二维码扫描
                startQrCode();
                break;
            default:
                break;
        }
    }

    /**
     * Without the camera permission this only requests it with request code Constant.REQ_PERM_CAMERA. The scanner is
     * not opened in that call, so the user must tap again once the permission is granted.
     */
    private void startQrCode() {
        // 申请权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请CAMERA权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else {
            // The scanned text comes back through onActivityResult under request code REQ_QR_CODE.
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, Constant.REQ_QR_CODE);
        }
    }

    /** 扫描结果：按首页搜索的方式搜索扫到的文字 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a completed scan from this fragment's scanner request; a cancelled scan or
        // any other request code does nothing beyond the super call.
        if (requestCode == Constant.REQ_QR_CODE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(mContext, SearchScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "search");
            // The scanned text is searched like typed input, with flag search instead of the home
            // flag used by the hot-class grid.
            bundle.putString("content", data.getStringExtra(Constant.INTENT_EXTRA_KEY_QR_SCAN));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Shows a short custom toast built from common_toast, placed at the bottom and raised by a
     * fifth of the display height, for example 384 px on a 1920 px tall screen. Any exception,
     * such as getActivity() returning null once the fragment is detached, is caught and printed,
     * so this method itself does not throw.
     */
    public void toastMessage(String ToastMessage) {
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.common_toast, null);
            TextView tv = (TextView) layout.findViewById(R.id.toast);
            tv.setText(ToastMessage);
            Toast toast = new Toast(getActivity());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            toast.setGravity(Gravity.BOTTOM, 0, display.getHeight() / 5);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *    重新获取Banner 和 商品
     * */
    @Override
    public void onRefresh() {
        // Waits one second before reloading both the banner and the grids. The spinner keeps
        // turning until getHotCommodity's onFinished turns it off.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBanner();
                getHotCommodity();
            }
        },1000);
    }
}
