/*
 * Callback that hands the tapped PartnerTitleInfo to its implementer through onClick.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.partner.bean.PartnerTitleInfo;

public interface TitleCallBack {
    void onClick(PartnerTitleInfo titleInfo);
}
