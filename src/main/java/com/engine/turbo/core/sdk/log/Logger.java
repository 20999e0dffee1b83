/*
 * A static front over android.util.Log. Each public method sends its level through log, which
 * writes only while the shared enabled flag is set. The PRINT level falls to the default branch.
 */
package com.engine.turbo.core.sdk.log;

import android.util.Log;

/**
 * 日志类
 */
public class Logger {

  /**
   * Shared by all callers and true by default. Calling setEnabled(false) silences every level
   * until it is turned back on.
   */
  private static boolean enabled = true;

  private enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, PRINT
  }

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }

  /**
   * verbose
   */
  public static void verbose(String tag, String msg) {
    log(LogLevel.VERBOSE, tag, msg);
  }

  /**
   * debug
   */
  public static void debug(String tag, String msg) {
    log(LogLevel.DEBUG, tag, msg);
  }

  /**
   * info
   */
  public static void info(String tag, String msg) {
    log(LogLevel.INFO, tag, msg);
  }

  /**
   * warn
   */
  public static void warn(String tag, String msg) {
    log(LogLevel.WARN, tag, msg);
  }

  /**
   * error
   */
  public static void error(String tag, String msg) {
    log(LogLevel.ERROR, tag, msg);
  }

  /**
   * print
   */
  public static void print(String tag, String msg) {
    log(LogLevel.PRINT, tag, msg);
  }

  /**
   * 日志
   */
  private static void log(LogLevel level, String tag, String msg) {
    // When the flag is off, log returns without writing, whatever the level.
    if (enabled) {
      switch (level) {
        case VERBOSE:
          Log.v(tag, msg);
          break;
        case DEBUG:
          Log.d(tag, msg);
          break;
        case INFO:
          Log.i(tag, msg);
          break;
        case WARN:
          Log.w(tag, msg);
          break;
        case ERROR:
          Log.e(tag, msg);
          break;
        //PRINT 级别不输出
        default:
          break;
      }
    }
  }
}
