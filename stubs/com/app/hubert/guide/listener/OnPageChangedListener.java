// Stand-in for NewbieGuide 2.4.x's OnPageChangedListener: told which guide page is shown.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
