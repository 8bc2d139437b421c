/*
 * Callback interface that hands one BannerInfo to its implementer through onBanner.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.BannerInfo;

public interface BannerCallBack {
    void onBanner(BannerInfo bannerInfo);
}
