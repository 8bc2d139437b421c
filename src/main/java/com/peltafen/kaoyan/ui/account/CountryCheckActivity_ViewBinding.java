/*
 * Fills CountryCheckActivity's title, indexed-list and status-view fields by id. By default it
 * searches the window's decor view. findRequiredViewAsType throws if a view is missing or of the
 * wrong type. unbind nulls those fields and drops the target.
 */
package com.peltafen.kaoyan.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.gjhylibrary.layout.MultipleStatusView;
import com.peltafen.kaoyan.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CountryCheckActivity_ViewBinding implements Unbinder {
  private CountryCheckActivity target;

  @UiThread
  public CountryCheckActivity_ViewBinding(CountryCheckActivity target) {
    // Using the decor view lets every id in the activity's whole window hierarchy be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryCheckActivity_ViewBinding(CountryCheckActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCheckActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.indexableLayout = null;
    target.multipleStatusView = null;
  }
}
