// Stand-in for AMap's PoiItem (com.amap.api.services.core), which no registry serves: only the calls this app makes.
package com.amap.api.services.core;

/**
 * One place found by a POI search.
 */
public class PoiItem {

    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String cityCode;
    private final String adName;

    public PoiItem(String title, String snippet, String provinceName, String cityName, String cityCode,
                   String adName) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
    }

    /** Place name. */
    public String getTitle() {
        return title;
    }

    /** Street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** Telephone area code of the city, e.g. "010". */
    public String getCityCode() {
        return cityCode;
    }

    /** District name. */
    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
