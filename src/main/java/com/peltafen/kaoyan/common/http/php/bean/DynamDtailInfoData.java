/*
 * Groups a DynamDetailInfo with a HotcommentList array and a Shelp value in sharehelp.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DynamDtailInfoData implements Serializable {
    public DynamDetailInfo dynamInfo;
    public HotcommentList[] hotcomment;
    public Shelp sharehelp;
}
