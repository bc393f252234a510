// Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch), which no registry serves: only the calls this app makes.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Keyword search for places. AMap's servers are out of reach, so this searches the bundled
 * classpath resource /poi.json (a few cities' landmarks) and answers on the main thread.
 */
public class PoiSearch {

    /** AMap's result code for a successful search. */
    private static final int CODE_SUCCESS = 1000;

    private static List<PoiItem> allPois;

    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * What to look for: a keyword matched against name and address, and a city given by area code
     * or name ("" searches every city). The bundled data has no categories, so ctgr is not used.
     */
    public static class Query {

        private final String query;
        private final String city;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now and posts the first page of matches to the listener on the main thread. */
    public void searchPOIAsyn() {
        // This searches on the calling thread before posting, unlike AMap's searchPOIAsyn, which
        // searches off the caller's thread.
        final PoiResult result = new PoiResult(search());
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.query == null ? "" : query.query.trim().toLowerCase(Locale.ROOT);
        String city = query.city == null ? "" : query.city.trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : allPois()) {
            if (found.size() == query.pageSize) {
                break;
            }
            boolean keywordHit = poi.getTitle().toLowerCase(Locale.ROOT).contains(keyword)
                    || poi.getSnippet().toLowerCase(Locale.ROOT).contains(keyword);
            // "杭州" finds 杭州市 as well as the code "0571".
            boolean cityHit = city.isEmpty() || city.equals(poi.getCityCode())
                    || poi.getCityName().startsWith(city);
            if (keywordHit && cityHit) {
                found.add(poi);
            }
        }
        return found;
    }

    private static synchronized List<PoiItem> allPois() {
        if (allPois == null) {
            JSONArray array = JSON.parseArray(readResource("/poi.json"));
            List<PoiItem> pois = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject o = array.getJSONObject(i);
                pois.add(new PoiItem(o.getString("title"), o.getString("snippet"), o.getString("provinceName"),
                        o.getString("cityName"), o.getString("cityCode"), o.getString("adName")));
            }
            allPois = Collections.unmodifiableList(pois);
        }
        return allPois;
    }

    private static String readResource(String name) {
        InputStream in = PoiSearch.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("POI data " + name + " is not on the classpath");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read POI data " + name, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
