/*
 * Splits CountryPhone entries into two arrays, hot and normal.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CountryPhoneList implements Serializable {
    public CountryPhone[] hot;
    public CountryPhone[] normal;
}
