/*
 * Binding class that assigns TestActivity's five view fields from the views with matching IDs and
 * sets them back to null on unbind. unbind may succeed only once per instance.
 */
package com.peltafen.kaoyan.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.view.BatteryView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Searches the activity's whole window, through its decor view, for the bound IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, so the layout must
    // contain all five views.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.batteryView1 = Utils.findRequiredViewAsType(source, R.id.batteryView1, "field 'batteryView1'", BatteryView.class);
    target.batteryView2 = Utils.findRequiredViewAsType(source, R.id.batteryView2, "field 'batteryView2'", BatteryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above.
    this.target = null;

    target.etAmount = null;
    target.img = null;
    target.batteryView = null;
    target.batteryView1 = null;
    target.batteryView2 = null;
  }
}
