// Stand-in for the Youzan web SDK's AbsShareEvent: the shop page asks the app to share a product.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent implements Event {
    public abstract void call(Context context, GoodsShareModel data);
}
