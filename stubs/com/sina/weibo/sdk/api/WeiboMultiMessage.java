// Stand-in for the Weibo SDK 4.x's WeiboMultiMessage: the parts of one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;

    @Override
    public String toString() {
        return "WeiboMultiMessage{text=" + textObject + ", image=" + imageObject + ", media=" + mediaObject + "}";
    }
}
