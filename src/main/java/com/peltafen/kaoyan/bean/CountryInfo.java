/*
 * Holds a country name, a dialling number string and a phone pattern. It implements
 * IndexableEntity so the indexablerv list can index entries by country name.
 */
package com.peltafen.kaoyan.bean;

import me.yokeyword.indexablerv.IndexableEntity;

public class CountryInfo implements IndexableEntity {

    String countryName;
    public String phonePattern;
    String countryNumber;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    /**
     * The library reads the index field from here and writes it back through setFieldIndexBy,
     * which overwrites countryName itself.
     */
    @Override
    public String getFieldIndexBy() {
        return countryName;
    }

    public String getPhonePattern() {
        return phonePattern;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryNumber(String countryNumber) {
        this.countryNumber = countryNumber;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.countryName = indexField;
    }

    /**
     * Left empty, so the pinyin value the library passes in is not kept anywhere.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }

    public void setPhonePattern(String phonePattern) {
        this.phonePattern = phonePattern;
    }
}
