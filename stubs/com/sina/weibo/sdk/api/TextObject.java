// Stand-in for the Weibo SDK 4.x's TextObject: the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;

    @Override
    public String toString() {
        return "TextObject{" + title + ": " + text + " " + actionUrl + "}";
    }
}
