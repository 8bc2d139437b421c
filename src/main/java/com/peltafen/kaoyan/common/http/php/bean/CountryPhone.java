/*
 * Serializable country entry whose country_code is an int, unlike LoginUserDetail's String.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CountryPhone implements Serializable {
    public String country_abbr;
    public String country_name;
    public int country_code;
}
