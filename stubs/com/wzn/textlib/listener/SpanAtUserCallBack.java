// Stand-in for the rich-text library's SpanAtUserCallBack: a tap on an "@name".
package com.wzn.textlib.listener;

import android.view.View;

import com.wzn.textlib.model.UserModel;

public interface SpanAtUserCallBack {
    void onClick(View view, UserModel userModel);
}
