/*
 * Stores ad log entries as JSON in LogDatabase and sends them through LogUploader. There are three
 * ways in: syncAdLogDelay inserts on the caller's thread and returns the insert result, delayAdLog
 * inserts on the thread pool, and reportAdLog uploads at once and inserts only if the upload
 * fails. A Timer started by the private constructor runs uploadPending every minute. uploadPending
 * queries the stored records, uploads their contents in one batch, and deletes by the same cutoff
 * once the upload succeeds. The timer starts only once, when getInstance first builds the
 * singleton.
 */
package com.engine.turbo.core.sdk.log;

import com.engine.turbo.core.sdk.db.LogDatabase;
import com.engine.turbo.core.sdk.model.LogRecord;
import com.engine.turbo.core.sdk.net.LogUploader;
import com.engine.turbo.core.sdk.net.UploadCallback;
import com.engine.turbo.core.sdk.params.ParamsBuilder;
import com.engine.turbo.core.sdk.thread.ThreadPool;
import com.engine.turbo.core.util.Serializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdLogReporter {

  public static final String TYPE_ONE = "1";
  public static final String TYPE_TWO = "2";

  public static final String TYPE_EXP = "exp";
  public static final String TYPE_CLK = "clk";

  //lua run error
  public static final String ERROR_LUA_RUN_KEY = "LOG_ERROR_LUA_RUN";
  //lua file download error
  public static final String ERROR_LUA_DOWNLOAD_KEY = "LOG_ERROR_LUA_DOWNLOAD";
  //source file download error
  public static final String ERROR_SOURCE_DOWNLOAD_KEY = "LOG_ERROR_SOURCE_DOWNLOAD";

  //network request error
  public static final String ERROR_NET_REQUEST_KEY = "LOG_ERROR_NET_REQUEST";

  private static AdLogReporter instance;
  //Tag
  private String TAG = "b";

  private Timer timer;
  /**
   * This is 60000 ms, used both as the first delay and as the period, so the first flush happens
   * one minute after the instance is created.
   */
  private static long flushIntervalMs = 1000 * 60L;

  /**
   * 初始化
   */
  private AdLogReporter() {
    timer = new Timer();
    // The catch keeps the Timer alive, because an exception escaping a TimerTask ends the Timer's
    // thread and cancels every later run.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        try {
          uploadPending();
        } catch (Exception e) {
          Logger.error(TAG, "log timer error:"+ e.getMessage());
        }
      }
    }, flushIntervalMs, flushIntervalMs);
  }

  /**
   * 同步入库
   */
  public boolean syncAdLogDelay(final Map<String, Object> params) {
    // The insert runs on the caller's thread, so this call blocks until LogDatabase reports
    // whether the insert succeeded.
    String json = Serializer.serialize(ParamsBuilder.build(params));
    Logger.error(TAG, "onAdLogDelaySync:" + json);
    return LogDatabase.getInstance().insertLog(json);
  }

  /**
   * 获取单例
   */
  public static synchronized AdLogReporter getInstance() {
    if (instance == null) {
      instance = new AdLogReporter();
    }
    return instance;
  }

  /**
   * 入库，异步，不保证入库成功
   */
  public void delayAdLog(final Map<String, Object> params) {
    // The JSON is built before the hand-off, so changes the caller makes to params after this
    // returns do not reach the stored record.
    final String json = Serializer.serialize(ParamsBuilder.build(params));
    Logger.error(TAG, "onAdLogDelay:" + json);
    // Nothing is returned here, so a failed insert is never reported back to the caller.
    ThreadPool.getInstance().getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        LogDatabase.getInstance().insertLog(json);
      }
    });
  }

  /**
   * 查询日志，上传
   */
  private void uploadPending() {
    ThreadPool.getInstance().getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        // One timestamp is captured and passed to both queryLogs and deleteLogs, so the delete
        // uses the same bound as the query that chose what was uploaded.
        final long now = new Date().getTime();
        final List<LogRecord> list = LogDatabase.getInstance().queryLogs(now);
        final List<String> items = new ArrayList<>();
        // If the result is null or empty, nothing is uploaded or deleted this round.
        if (list != null && list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i).getContent());
          }
          LogUploader.getInstance().upload(items, new UploadCallback() {
            @Override
            public void onResult(boolean result) {
              // On failure nothing is deleted, so the queried records stay in the database.
              if (result) {
                Logger.error(TAG, "日志上传成功"+items.size());
                ThreadPool.getInstance().getExecutor().execute(new Runnable() {
                  @Override
                  public void run() {
                    LogDatabase.getInstance().deleteLogs(now);
                  }
                });
              } else {
                Logger.error(TAG, "日志上传失败"+items.size());
              }
            }
          });
        }
      }
    });
  }

  /**
   * 直接上传, 上传失败，入库
   */
  public void reportAdLog(final Map<String, Object> params) {
    final String json = Serializer.serialize(ParamsBuilder.build(params));
    Logger.error(TAG, "onAdLog:" + json);
    // A single-entry list lets reportAdLog reuse the batch upload interface.
    final List<String> items = new ArrayList<>();
    items.add(json);
    LogUploader.getInstance().upload(items, new UploadCallback() {
      @Override
      public void onResult(boolean result) {
        if (result) {
          Logger.error(TAG, "onAdLog success");
        } else {
          Logger.error(TAG, "onAdLog error");
          // The insert is moved to the pool so the database write does not run on the callback's
          // thread.
          ThreadPool.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
              LogDatabase.getInstance().insertLog(json);
            }
          });
        }
      }
    });
  }

}
