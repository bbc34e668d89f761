package br.com.torvetix.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of DespertadorReceiver: injects its fields from the application component on the first broadcast.
 */
public abstract class Hilt_DespertadorReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((DespertadorReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectDespertadorReceiver(UnsafeCasts.<DespertadorReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
