/*
 * Serializable record with the same eight fields and types as AlisDetail and no behaviour of its
 * own.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtCommisDetail implements Serializable {
    public String update_time;
    public int rtn;
    public String ext;
    public String inc_mony;
    public String inc_rat;
    public int inu_lev;
    public String number;
    public String price;
}
