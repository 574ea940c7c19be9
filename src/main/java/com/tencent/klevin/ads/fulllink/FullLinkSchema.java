/*
 * Builds and runs the DDL for the full-link log table; CREATE TABLE IF NOT EXISTS makes repeat
 * calls harmless.
 */
package com.tencent.klevin.ads.fulllink;

import android.database.sqlite.SQLiteDatabase;

public class FullLinkSchema {
  public static String tableName = "fullLink_template";

  public static void createTable(SQLiteDatabase db) {
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TABLE IF NOT EXISTS ");
    sb.append(tableName);
    sb.append("(");
    sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");

    sb.append("msgtimestamp TIMESTAMP NOT NULL,");
    sb.append("module TEXT,");
    sb.append("requestId TEXT,");
    sb.append("cmd TEXT,");
    sb.append("resultCode TEXT,");
    sb.append("errMsg TEXT,");
    sb.append("param TEXT,");
    sb.append("logLevel INTEGER,");
    sb.append("message TEXT,");
    sb.append("reportState TEXT,");
    sb.append("costTime INTEGER,");
    //广告位属性
    sb.append("posId LONG,");
    sb.append("adCount INTEGER,");
    sb.append("adRewardTrigger INTEGER,");
    // UNIQUE NOT NULL makes nanoTime the key used for deletes; inserting a duplicate fails, and in
    // insertRecords that rolls back the whole batch.
    sb.append("nanoTime TEXT UNIQUE NOT NULL");
    sb.append(")");

    db.execSQL(sb.toString());
  }
}
