// Stand-in for the rich-text library's OnEditTextUtilJumpListener: the user typed "@" or "#" in a
// RichEditText, so the app may open its user or topic list.
package com.wzn.textlib.listener;

public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();
}
