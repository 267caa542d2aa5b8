package com.tencent.ysdk.module.user.impl.wx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.user.impl.wx.WXUserLoginRet;

/**
 * 微信登录记录的本地数据库：每个 open_id 一条，读取时取最近更新的一条
 */
public class WXLoginDb {
    private static final String LOG_TAG = "WXLoginDb";
    private static final String DB_NAME = "ysdk_wx_login.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "wx_login";

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "open_id TEXT PRIMARY KEY, "
                    + "pf TEXT, "
                    + "pf_key TEXT, "
                    + "access_token TEXT, "
                    + "access_token_expire INTEGER, "
                    + "refresh_token TEXT, "
                    + "refresh_token_expire INTEGER, "
                    + "create_timestamp INTEGER, "
                    + "update_timestamp INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    private static SQLiteDatabase open() {
        return new DbHelper(YsdkCore.getInstance().getAppContext()).getWritableDatabase();
    }

    public static synchronized void saveLoginRet(WXUserLoginRet ret) {
        long now = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = open();
        try {
            long created = now;
            Cursor c = db.query(TABLE, new String[] { "create_timestamp" }, "open_id = ?",
                    new String[] { ret.open_id }, null, null, null);
            if (c.moveToFirst()) {
                created = c.getLong(0);
            }
            c.close();

            ContentValues values = new ContentValues();
            values.put("open_id", ret.open_id);
            values.put("pf", ret.pf);
            values.put("pf_key", ret.pf_key);
            values.put("access_token", ret.accessToken);
            values.put("access_token_expire", ret.accessTokenExpire);
            values.put("refresh_token", ret.refreshToken);
            values.put("refresh_token_expire", ret.refreshTokenExpire);
            values.put("create_timestamp", created);
            values.put("update_timestamp", now);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            ret.create_timestamp = created;
            ret.update_timestamp = now;
        } finally {
            db.close();
        }
    }

    /**
     * 最近一次的登录记录；没有记录时返回一个空记录(票据为空，过期时间为0)
     */
    public static synchronized WXUserLoginRet readLastLoginRet() {
        WXUserLoginRet ret = new WXUserLoginRet();
        SQLiteDatabase db = open();
        try {
            Cursor c = db.query(TABLE, null, null, null, null, null, "update_timestamp DESC", "1");
            if (c.moveToFirst()) {
                ret.open_id = c.getString(c.getColumnIndexOrThrow("open_id"));
                ret.pf = c.getString(c.getColumnIndexOrThrow("pf"));
                ret.pf_key = c.getString(c.getColumnIndexOrThrow("pf_key"));
                ret.accessToken = c.getString(c.getColumnIndexOrThrow("access_token"));
                ret.accessTokenExpire = c.getLong(c.getColumnIndexOrThrow("access_token_expire"));
                ret.refreshToken = c.getString(c.getColumnIndexOrThrow("refresh_token"));
                ret.refreshTokenExpire = c.getLong(c.getColumnIndexOrThrow("refresh_token_expire"));
                ret.create_timestamp = c.getLong(c.getColumnIndexOrThrow("create_timestamp"));
                ret.update_timestamp = c.getLong(c.getColumnIndexOrThrow("update_timestamp"));
            } else {
                Logger.debug(LOG_TAG, "no wx login record");
            }
            c.close();
        } finally {
            db.close();
        }
        return ret;
    }

    public static synchronized int deleteAll() {
        SQLiteDatabase db = open();
        try {
            return db.delete(TABLE, "1", null);
        } finally {
            db.close();
        }
    }
}
