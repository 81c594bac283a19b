/*
 * Runs each submitted Runnable later on the main thread by posting it to a Handler on the main
 * Looper.
 */
package com.cyvero.funnyweather.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

  private final Handler handler = new Handler( Looper.getMainLooper() );

  public MainThreadExecutor() {
  }

  @Override
  public void execute(Runnable command) {
    this.handler.post( command );
  }
}
