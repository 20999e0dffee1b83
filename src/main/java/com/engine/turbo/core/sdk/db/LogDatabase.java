package com.engine.turbo.core.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.engine.turbo.core.sdk.model.LogRecord;
import com.engine.turbo.sdk.CacheUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Ad logs waiting for upload: one SQLite table of serialized logs, each with the time it was
 * stored (the same clock as AdLogReporter's). It opens with the context TurboAd started with.
 */
public class LogDatabase extends SQLiteOpenHelper {

    private static LogDatabase instance;

    private LogDatabase(Context context) {
        super(context, "turbo_ad_log.db", null, 1);
    }

    public static synchronized LogDatabase getInstance() {
        if (instance == null) {
            instance = new LogDatabase(CacheUtil.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean insertLog(String json) {
        ContentValues values = new ContentValues();
        values.put("content", json);
        values.put("time", new Date().getTime());
        return getWritableDatabase().insert("log", null, values) != -1;
    }

    /** The logs stored before the given time, oldest first. */
    public List<LogRecord> queryLogs(long beforeMillis) {
        List<LogRecord> logs = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("log", new String[]{"content"}, "time < ?",
                new String[]{String.valueOf(beforeMillis)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                logs.add(new LogRecord(cursor.getString(0)));
            }
        }
        return logs;
    }

    public void deleteLogs(long beforeMillis) {
        getWritableDatabase().delete("log", "time < ?", new String[]{String.valueOf(beforeMillis)});
    }
}
