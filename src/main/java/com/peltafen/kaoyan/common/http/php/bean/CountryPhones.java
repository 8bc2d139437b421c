/*
 * Carries a CountryPhoneList under country_phones next to the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CountryPhones extends BasePhpBean implements Serializable {
    public CountryPhoneList country_phones;
}
