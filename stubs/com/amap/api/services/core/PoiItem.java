// Stand-in for the AMap search SDK's PoiItem: one place. Business area, direction and area code are not kept ("").
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;

    public PoiItem(String title, String snippet, String provinceName, String cityName) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getBusinessArea() { return ""; }
    public String getDirection() { return ""; }
    public String getAdCode() { return ""; }
}
