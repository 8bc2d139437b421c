/*
 * Serializable holder of eight public fields with the same names and types as
 * PartnerPtCommisDetail, with no methods or checks.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class AlisDetail implements Serializable {

    public String update_time;
    public int rtn;
    public String ext;
    public String inc_mony;
    public String inc_rat;
    public int inu_lev;
    public String number;
    public String price;
}
