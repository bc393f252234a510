/*
 * Lets the user search AMap points of interest by keyword within one city and hands the chosen
 * address back to the activity that started it. onCreate reads the keyword, city code and flag
 * from the extras and calls initData, which starts an asynchronous PoiSearch. Its callback,
 * onPoiSearched, refills the shared beanList and refreshes the adapter, and every change in the
 * edit box runs a new search. Tapping a row packs either one address string (flag 0) or separate
 * region and street strings (otherwise) into an intent, sets result code 400 and finishes.
 */
package com.galdetia.dinghuobao.ui.activity.maps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.adapter.map.MapAdapter;
import com.galdetia.dinghuobao.ui.bean.map.MapBean;
import com.galdetia.dinghuobao.util.BackUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = "MapSearchActivity";
    /**
     * Starts as the "aoiName" extra and is overwritten on each text change, so initData always
     * searches the latest text.
     */
    private String search_content = "";
    private String city_code = "";
    /**
     * Result code set on the intent returned to the caller.
     */
    public static final int Result_Code = 400;
    private EditText search_edit;
    private ListView address_listView;
    /**
     * Backs both the list rows and the click handler. It is cleared and refilled in place rather
     * than reassigned, so it stays the same object that was handed to MapAdapter.
     */
    private List<MapBean> beanList = new ArrayList<>();
    private MapAdapter adapter;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Chooses the address format. 0 gives one joined string; 1 splits region and street. Any other
     * value gives rows with only a title, and the click handler then takes its else branch.
     */
    private int flag = 0;
    private String province_city_district = "";
    private String street_address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        BackUtil.backView(backBtn,this);
        // The caller must pass extras, because getExtras returns null without them and the next
        // line would throw. A missing "flag" reads as 0.
        Bundle bundle = getIntent().getExtras();
        search_content = bundle.getString("aoiName");
        city_code = bundle.getString("city_code");
        flag = bundle.getInt("flag");
        Log.e(TAG, "initData: "+search_content+city_code);
        // initData runs before initView creates the adapter. This works only because the search
        // result arrives asynchronously, after onPoiSearched can use the adapter.
        initData();
        initView();
        initListener();
    }
    private void initListener(){
        address_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MapSearchActivity.this,MyMapActivity.class);
                Bundle bundle = new Bundle();
                // position indexes beanList directly, because that same list is what the adapter
                // displays.
                String address = beanList.get(position).getAddress();
                Log.e(TAG, "onItemClick: "+address);
                if(flag==0){
                    bundle.putString("address_detail",address);
                }else {
                    province_city_district = beanList.get(position).getAddress();
                    street_address = beanList.get(position).getStreet();
                    bundle.putString("province_city_district",province_city_district);
                    bundle.putString("street_address",street_address);
                }
                intent.putExtras(bundle);
                setResult(Result_Code,intent);
                finish();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged: "+s);
                search_content = s+"";
                initData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void initView(){
        search_edit = (EditText) findViewById(R.id.search_edit);
        address_listView = (ListView) findViewById(R.id.address_listView);
        // The adapter receives the keyword as it was at creation. Later edits reassign the field,
        // not the string already passed.
        adapter = new MapAdapter(this,search_content,beanList);
        address_listView.setAdapter(adapter);
    }
    private void initData(){
        // The empty second argument leaves the POI category unfiltered, and city_code limits
        // results to one city. With page_size 20, only the first page of up to 20 hits is fetched.
        PoiSearch.Query query = new PoiSearch.Query(search_content,"", city_code);
        query.setPageSize(page_size);
        //创建poi搜索实例
        PoiSearch poiSearch = new PoiSearch(this,query);
        //设置poi监听者
        poiSearch.setOnPoiSearchListener(this);
        //调用异步搜索函数
        poiSearch.searchPOIAsyn();
    }
    private static final int page_size = 20;
    /**
     * Success rebuilds every row from the POIs. Take a POI with province A, city B, district C and
     * title D. Flag 0 gives the address "ABCD". Flag 1 gives the address "ABC" and the street "D".
     * The title is set in all cases.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 is AMap's code for a search that succeeded; a failed one brings no result
        if (i != 1000 || poiResult == null) {
            return;
        }
        // An empty result still clears the list below, so the screen then shows no rows.
        List<PoiItem> address_list = poiResult.getPois();
        Log.e(TAG, "onPoiSearched: "+address_list);
        if(beanList!=null){
            beanList.clear();
        }
        for(int j = 0;j<address_list.size();j++){
            MapBean bean = new MapBean();
            if(flag==0){
                bean.setAddress(address_list.get(j).getProvinceName()+address_list.get(j).getCityName()+address_list.get(j).getAdName()+address_list.get(j).getTitle());
            }
            if(flag==1){
                bean.setAddress(address_list.get(j).getProvinceName()+address_list.get(j).getCityName()+address_list.get(j).getAdName());
                bean.setStreet(address_list.get(j).getTitle());
            }
            bean.setTitle(address_list.get(j).getTitle());
            beanList.add(bean);
        }
        Log.e(TAG, "onPoiSearched: "+beanList.toString());
        adapter.notifyDataSetChanged();
    }

    /**
     * Only keyword searches via searchPOIAsyn are issued here, so this id-lookup callback is left
     * empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
