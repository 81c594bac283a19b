package com.cyvero.funnyweather.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */

public final class AppExecutors {

  /**
   * All executors below are static, so every caller shares the same threads; they start on class
   * load and are never shut down.
   */
  public static final AppExecutors INSTANCE = new AppExecutors();

  /**
   * Runs one task at a time, in submission order.
   */
  public final static Executor singleExecutor = Executors.newSingleThreadExecutor();
  private static final int THREAD_COUNT = 3;
  /**
   * At most three tasks run at once; further tasks wait in the queue.
   */
  public static final Executor fixedExecutor = Executors.newFixedThreadPool( THREAD_COUNT );
  public static final Executor mainExecutor = new MainThreadExecutor();

  private AppExecutors() {
  }

  /**
   * only 1 thread.
   *
   * @return the executor
   */

  public final Executor getSingleExecutor() {
    return singleExecutor;
  }

  /**
   * pool of THREAD_COUNT threads
   *
   * @return the executor
   */

  public final Executor getFixedExecutor() {
    return fixedExecutor;
  }

  /**
   * runs tasks on the main thread
   *
   * @return the executor
   */

  public final Executor getMainExecutor() {
    return mainExecutor;
  }
}
