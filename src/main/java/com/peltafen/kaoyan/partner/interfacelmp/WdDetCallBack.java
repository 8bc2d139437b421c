/*
 * Callback that receives the SettlementInfo of a clicked entry.
 */
package com.peltafen.kaoyan.partner.interfacelmp;

import com.peltafen.kaoyan.partner.bean.SettlementInfo;

public interface WdDetCallBack {

    void onClick(SettlementInfo settlementInfo);
}
