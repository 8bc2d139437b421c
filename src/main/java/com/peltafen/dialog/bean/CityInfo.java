/*
 * Plain data holder for a province or a city, with ids, names and a nested list. In
 * CityCheckDialog each province entry carries its cities in cityInfos, and only the city entries'
 * names are read there.
 */
package com.peltafen.dialog.bean;

import java.util.List;

public class CityInfo {

    private int cityId;
    private String cityName;
    private int provinceId;
    private String provinceName;
    /**
     * Child entries of the same type; CityCheckDialog iterates this without a null check, so
     * province entries need a non-null list.
     */
    private List<CityInfo> cityInfos;

    public int getCityId() {
        return cityId;
    }

    public List<CityInfo> getCityInfos() {
        return cityInfos;
    }

    public String getCityName() {
        return cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityInfos(List<CityInfo> cityInfos) {
        this.cityInfos = cityInfos;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
