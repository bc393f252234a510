package com.galdetia.dinghuobao.ui.bean.map;

/**
 * description 地图搜索结果, one POI address filled in by MapSearchActivity.
 */
public class MapBean {
    private String title ;
    private String address ;
    /**
     * Only set when a street is picked separately; stays null otherwise.
     */
    private String street ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Null unless a street was picked, so callers joining address and street must handle that
     * case.
     */
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Prints "null" for street when none was picked.
     */
    @Override
    public String toString() {
        return "MapBean{" +
                "title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", street='" + street + '\'' +
                '}';
    }
}
