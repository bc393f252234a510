/*
 * Shows a paged list of promotion commodities that can be pulled at both ends, and opens a
 * commodity's detail screen when a row is tapped. Each page is fetched by a POST carrying a page
 * number. The shared pageNo counter goes up before every request, is reset to zero by a pull-down
 * or a non-200 reply, and is stepped back on a network error. Fetched rows are appended to
 * beanList, the list handed to the adapter, so pages accumulate until a pull-down clears them.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.adapter.activity.ActivityAdapter;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.activity.ActivityCommodityBean;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 *      活动页
 * */
public class ActivityFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ActivityFragment";
    Unbinder unbinder;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    private Context mContext;
    private View view;
    /**
     * Number of the last page requested, where 0 means nothing has been requested yet. Example:
     * the first load sends 1 and a pull-up sends 2; if that fails, the error handler puts it back
     * to 1, so the next pull-up asks for 2 again.
     */
    private int pageNo = 0;
    /**
     * currentList holds the page last parsed from the server and starts null. beanList holds every
     * row shown and is handed to the adapter in initView, so the code only changes it in place
     * (clear, addAll) and then notifies the adapter.
     */
    private List<ActivityCommodityBean> currentList,beanList = new ArrayList<>();
    private ActivityAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must run first because the refresh listener and the response handler both call
        // adapter.notifyDataSetChanged.
        initView();
        initListView();
        initClick();
        getActivityList();
        return view;
    }

    private void initClick() {
        listView.setOnItemClickListener(this);
    }

    private void initListView() {
        ILoadingLayout mILoadingLayout = listView.getLoadingLayoutProxy(true, false);
        mILoadingLayout.setPullLabel("下拉刷新...");
        mILoadingLayout.setRefreshingLabel("正在载入...");
        mILoadingLayout.setReleaseLabel("放开刷新...");

        ILoadingLayout mFootLayout = listView.getLoadingLayoutProxy(false, true);
        mFootLayout.setPullLabel("上拉刷新...");
        mFootLayout.setRefreshingLabel("正在载入...");
        mFootLayout.setReleaseLabel("放开刷新...");

        // BOTH enables the header (pull down to reload from page 1) and the footer (pull up to
        // load the next page) configured above.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to 0 and empty the rows so that getActivityList, which increments first,
                // requests page 1 and rebuilds the list from scratch.
                pageNo = 0;
                if (beanList != null){
                    beanList.clear();
                    adapter.notifyDataSetChanged();
                }
                getActivityList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is kept, so the request asks for the page after the last one loaded.
                getActivityList();
            }
        });
    }

    private void initView() {
        adapter = new ActivityAdapter(getActivity(),beanList);
        listView.setAdapter(adapter);
    }

    /**
     *
     *      发送请求获取活动页
     * */
    private void getActivityList() {
        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中...");
        // Incremented before the request so the value sent is the page being asked for; the
        // callbacks adjust it again on failure.
        pageNo++;
        // The previous page's rows were already copied into beanList by addAll, so clearing
        // currentList removes nothing from the screen.
        if(currentList != null) {
            currentList.clear();
        }
        RequestParams params = new RequestParams(MyApplication.url + "commodity/activityPromotion");
        params.addParameter("pageNo", ""+pageNo);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result,AppJsonBaseBean.class);
                Log.e(TAG, "onSuccess: "+appJsonBaseBean.getCode()+appJsonBaseBean.getData() );
                if (appJsonBaseBean.getCode().equals("200")){ //200 成功 != 200 失败
                    if (appJsonBaseBean.getData() != null){
                        currentList = JSON.parseArray(appJsonBaseBean.getData(),ActivityCommodityBean.class);
                        // The empty-state layout is shown only when page 1 comes back empty; an
                        // empty later page keeps the rows already loaded and only triggers the
                        // toast below.
                        if (pageNo == 1){
                            if (currentList.size() == 0) {
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else {
                                no_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                        }

                        if (currentList != null && currentList.size() > 0){
                            beanList.addAll(currentList);
                            adapter.notifyDataSetChanged();
                        } else {
                            MyApplication.toastMessage(getActivity(),"没有数据");
                        }
                    }
                } else {
                    // A non-200 code resets paging so the next pull starts again at page 1.
                    pageNo = 0;
                    MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undo the increment so a retry requests the same page.
                pageNo--;
                MyApplication.toastMessage(getActivity(),ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(dialog);
                // onFinished follows success, error or cancel, so in every case the dialog closes
                // and the refresh header or footer is released one second later.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) { // the view may be gone by now
                            listView.onRefreshComplete();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        Bundle bundle = new Bundle();
        Log.e(TAG, "onItemClick: "+position );
        // The pull-to-refresh list counts its header row as position 0, so position 1 maps to
        // beanList index 0. The id and the wholesale value are sent as strings under the keys id
        // and number.
        bundle.putString("id", ""+beanList.get(position-1).getId());
        bundle.putString("number",""+beanList.get(position-1).getWholeSale());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
