/*
 * Keeps one process-wide SQLite helper for the ad database, with a map from table name to table
 * helper that holds only the full-link helper. createTables hands this database to each helper
 * once. onCreateTables creates each helper's table inside one transaction. getFullLinkHelper gives
 * callers the typed full-link helper for inserts, queries and deletes.
 */
package com.tencent.klevin.ads.fulllink;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.klevin.base.db.BaseDatabaseHelper;
import com.tencent.klevin.base.db.BaseTableHelper;
import com.tencent.klevin.base.log.ARMLog;

import java.util.HashMap;
import java.util.Map;

public class AdDatabase extends BaseDatabaseHelper {

  private static final String DB_NAME = "klevin_ad.db";
  private Map<String, BaseTableHelper> helpers = new HashMap<>(1);
  /**
   * Static, so the one-time handover in createTables holds for the whole process, not per
   * instance.
   */
  private static volatile boolean createPending = true;
  private static volatile AdDatabase instance;

  private AdDatabase(Context context) {
    // The application context is kept so the singleton does not hold on to the caller's context.
    super(context.getApplicationContext(), DB_NAME, null, 1);
    helpers.put(FullLinkSchema.tableName, new FullLinkTableHelper());
  }

  public static AdDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (AdDatabase.class) {
        // Checked again under the lock so that two threads racing past the first check build only
        // one instance; volatile makes the finished object visible to other threads.
        if (instance == null) {
          instance = new AdDatabase(context);
        }
      }
    }
    return instance;
  }

  private void endTransactionQuietly(SQLiteDatabase db) {
    try {
      db.endTransaction();
    } catch (Exception e) {
      ARMLog.e("KLEVINSDK_db", "endTransaction exception", e);
    }
  }

  /**
   * Hands this database to every table helper; runs only once per process.
   */
  public void createTables() {
    if (!createPending) return;
    for (BaseTableHelper helper : helpers.values()) {
      if (helper != null) {
        helper.init(this);
      }
    }
    createPending = false;
  }

  @Override
  public void onCreateTables(SQLiteDatabase db) {
    if (db == null) {
      ARMLog.e("KLEVINSDK_db", "createTables failed, db is null");
      return;
    }
    try {
      db.beginTransaction();
      for (BaseTableHelper helper : helpers.values()) {
        helper.createTable(db);
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      ARMLog.e("KLEVINSDK_db", "createTables failed: " + e.getMessage(), e);
    } finally {
      // Runs even after an SQLException; setTransactionSuccessful was then skipped, so ending the
      // transaction rolls back any tables already created.
      endTransactionQuietly(db);
    }
  }

  @Override
  public void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  @Override
  public void onDowngradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {

  }


  /**
   * 全链路，上报，查询相关
   */
  public FullLinkTableHelper getFullLinkHelper() {
    BaseTableHelper helper = helpers.get(FullLinkSchema.tableName);
    if (helper instanceof FullLinkTableHelper) return (FullLinkTableHelper) helper;
    return null;
  }
}
