/*
 * Serializable holder of public fields with no logic; avai, avaipres, surplus and allowtime are
 * strings, so callers must parse them before any numeric use.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PtWithdrawRecord implements Serializable{
    public int card_status;
    public String cart_comment;
    public String avai;
    public String avaipres;
    public String surplus;
    public int mothtimes;
    public String allowtime;
    public int times;
    public int cycle;
    public int is_switch;
}
