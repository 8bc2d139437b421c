// Stand-in for the rich-text library's SpanUrlCallBack: a tap on a phone number or a link.
package com.wzn.textlib.listener;

import android.view.View;

public interface SpanUrlCallBack {
    void phone(View view, String phone);

    void url(View view, String url);
}
