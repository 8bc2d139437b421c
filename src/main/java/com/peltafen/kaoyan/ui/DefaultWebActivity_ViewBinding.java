/*
 * Binds the title text, web view and share icon of a DefaultWebActivity by view id, starting from
 * its window's decor view unless another root is given. Butterknife's findRequiredViewAsType fails
 * when a view is missing or of the wrong type. unbind() nulls those fields and throws if it is
 * called a second time.
 */
package com.peltafen.kaoyan.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class DefaultWebActivity_ViewBinding implements Unbinder {
  private DefaultWebActivity target;

  @UiThread
  public DefaultWebActivity_ViewBinding(DefaultWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultWebActivity_ViewBinding(DefaultWebActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultWebActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;
    target.ivShare = null;
  }
}
