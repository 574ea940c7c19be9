/*
 * Maps full-link log records to and from rows of the full-link table. insertRecords writes each
 * unsent record through one compiled INSERT inside a single transaction and flags it reported.
 * Reads go through queryRecords and toRecord, which depend on the column order of getColumns.
 * Deletes match rows by nanoTime. The reported flag links reads and writes: rows read back are
 * flagged, so passing them to insertRecords does not store them again.
 */
package com.tencent.klevin.ads.fulllink;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.tencent.klevin.base.db.BaseTableHelper;
import com.tencent.klevin.base.db.DbRecord;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.protocol.logreport.nano.Logreport;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FullLinkTableHelper extends BaseTableHelper {

  private void endTransactionSafely(SQLiteDatabase db, String tableName) {
    if (db != null) {
      try {
        db.endTransaction();
      } catch (Exception e) {
        ARMLog.e("KLEVINSDK_FullLinkTableHelper", " endTransaction " + tableName + " failed", e);
      }
    }
  }

  /**
   * A null position leaves these three columns out of the values, so they end up NULL in the row.
   */
  private void putPosition(Sspservice.Position position, ContentValues cv) {
    if (position == null) return;
    cv.put("posId", position.posId);
    cv.put("adCount", position.adCount);
    cv.put("adRewardTrigger", position.adRewardTrigger);
  }

  /**
   * Example: table t and row {"a","b"} give "INSERT INTO t(a, b)values(?,?)"; Arrays.toString
   * yields "[a, b]" with its brackets cut off, and the last "?," comma is turned into the closing
   * parenthesis.
   */
  private static String buildInsertSql(String tableName, String[] row) {
    String columns = Arrays.toString(row);
    StringBuilder sb = new StringBuilder().append("INSERT INTO ").append(tableName).append('(')
        .append(columns.substring(1, columns.length() - 1)).append(")values(");
    for (String s : row) {
      sb.append("?,");
    }
    sb.setCharAt(sb.length() - 1, ')');
    return sb.toString();
  }

  private Sspservice.Position readPosition(Cursor cursor){
    Sspservice.Position position = new Sspservice.Position();
    // Indexes 12 to 14 are posId, adCount and adRewardTrigger in getColumns, so the cursor must
    // come from a query using that column list.
    position.posId = cursor.getLong(12);
    position.adCount = cursor.getInt(13);
    position.adRewardTrigger = cursor.getInt(14);
    return position;
  }

  /**
   * Example: records with nanoTime n1 and n2 give "nanoTime in ('n1','n2')"; the values are
   * written into the text rather than bound, which is why deleteByNanoTimes passes no arguments.
   */
  private String buildNanoTimeIn(List<FullLinkRecord> recordList) {
    StringBuilder sb = new StringBuilder();
    sb.append("nanoTime");
    sb.append(" in ").append('(');
    for (FullLinkRecord record : recordList) {
      sb.append("'");
      sb.append(record.getNanoTime());
      sb.append("'");
      sb.append(",");
    }
    sb.setCharAt(sb.length() - 1, ')');
    return sb.toString();
  }

  /**
   * Same order as the table definition; toRecord, readPosition and the bind indexes in
   * insertRecords (column i at parameter i+1) all depend on it.
   */
  private String[] getColumns(){
    return new String[]{
        "id",
        "msgtimestamp", "module",
        "requestId", "cmd",
        "resultCode", "errMsg",
        "param", "logLevel",
        "message", "reportState",
        "costTime",
        "posId", "adCount",
        "adRewardTrigger", "nanoTime"};

  }

  public int deleteByNanoTime(String nanoTime) {
    // Null or empty input returns 0 without touching the database.
    if (TextUtils.isEmpty(nanoTime)) {
      return 0;
    }
    return super.delete("nanoTime=?",
        new String[]{nanoTime});
  }

  public int deleteByNanoTimes(List<FullLinkRecord> recordList) {
    if (recordList == null || recordList.isEmpty()) {
      return 0;
    }
    return super.delete(buildNanoTimeIn(recordList), null);
  }

  public ContentValues toContentValues(FullLinkRecord record) {
    ContentValues cv = new ContentValues();
    // Without an item, only nanoTime is put.
    if (record.getItem() != null) {
      Logreport.MsgItem item = record.getItem();
      cv.put("msgtimestamp", item.msgTimestamp);
      cv.put("module", item.module);
      cv.put("requestId", item.requestId);
      cv.put("cmd", item.cmd);
      cv.put("resultCode", item.resultCode);
      cv.put("errMsg", item.errMsg);
      cv.put("param", item.param);
      cv.put("logLevel", item.logLevel);
      cv.put("message", item.message);
      cv.put("reportState", item.reportState);
      putPosition(item.positions, cv);
      cv.put("costTime", item.costTime);

    }
    cv.put("nanoTime", record.getNanoTime());

    return cv;
  }

  @Override
  public ContentValues toContentValues(DbRecord dbRecord) {
    return toContentValues((FullLinkRecord) dbRecord);
  }

  public FullLinkRecord toRecord(Cursor cursor) {
    FullLinkRecord record = new FullLinkRecord();

    int index = 0;
    record.setRowId(cursor.getInt(index++));

    Logreport.MsgItem item = new Logreport.MsgItem();

    item.msgTimestamp = cursor.getLong(index++);
    item.module = cursor.getString(index++);
    item.requestId = cursor.getString(index++);
    item.cmd = cursor.getString(index++);
    item.resultCode = cursor.getString(index++);
    item.errMsg = cursor.getString(index++);
    item.param = cursor.getString(index++);
    item.logLevel = cursor.getInt(index++);
    item.message = cursor.getString(index++);
    item.reportState = cursor.getString(index++);

    item.positions = readPosition(cursor);
    // costTime sits at index 11, right after reportState at 10; it is read with a fixed index
    // because readPosition has already consumed 12 to 14.
    item.costTime = cursor.getInt(11);

    record.setItem(item);

    record.setNanoTime(cursor.getString(15));
    // Rows read back are already stored, so the flag keeps insertRecords from inserting them a
    // second time.
    record.setReported(true);
    return record;
  }

  @Override
  public String getTableName() {
    return FullLinkSchema.tableName;
  }

  @Override
  public void createTable(SQLiteDatabase db) {
    FullLinkSchema.createTable(db);
  }

  @Override
  public DbRecord toDbRecord(Cursor cursor) {
    return toRecord(cursor);
  }


  public int insertRecords(List<FullLinkRecord> records) {
    // Returns 0 without touching storage when no database helper is attached or the list is null
    // or empty.
    if (databaseHelper == null || records == null || records.size() <= 0) {
      return 0;
    }
    String tableName = getTableName();
    int insertCount = 0;
    String sql = buildInsertSql(tableName, getColumns());
    SQLiteDatabase db = null;
    SQLiteStatement statement = null;
    List<FullLinkRecord> marked = new ArrayList<>();

    try {
      db = databaseHelper.getWritableDatabase();
      // Compiled once and reused for every record in the batch.
      statement = db.compileStatement(sql);
      db.beginTransaction();
      for (FullLinkRecord record : records) {
        // Null records, records already flagged reported and records without an item are skipped
        // and not counted.
        if (record != null && !record.isReported() && record.getItem() != null) {
          // Marked before the insert; a failed batch clears the marks again in the catch below.
          record.setReported(true);
          marked.add(record);
          Logreport.MsgItem item = record.getItem();
          // values bound for the previous record must not leak into this one
          statement.clearBindings();
          // Parameter 1 (id) is never bound, so AUTOINCREMENT assigns it.
          statement.bindLong(2, item.msgTimestamp);
          statement.bindString(3, item.module);
          statement.bindString(4, item.requestId);
          statement.bindString(5, item.cmd);
          statement.bindString(6, item.resultCode);
          statement.bindString(7, item.errMsg);
          statement.bindString(8, item.param);
          statement.bindLong(9, item.logLevel);
          statement.bindString(10, item.message);
          statement.bindString(11, item.reportState);
          statement.bindLong(12, item.costTime);

          // With no positions, parameters 13 to 15 stay unbound after clearBindings and are stored
          // as NULL.
          if(item.positions!=null) {
            statement.bindLong(13, item.positions.posId);
            statement.bindLong(14, item.positions.adCount);
            statement.bindLong(15, item.positions.adRewardTrigger);
          }

          statement.bindString(16, record.getNanoTime());
          // bindString above throws on null text and executeInsert throws on a duplicate nanoTime;
          // either lands in the catch and fails the whole batch.
          statement.executeInsert();
          insertCount++;
        }
      }
      db.setTransactionSuccessful();
    } catch (Throwable tr) {
      ARMLog.e("KLEVINSDK_FullLinkTableHelper", " insert to " + tableName + " failed", tr);
      // The batch is rolled back, so none of its records is stored.
      for (FullLinkRecord record : marked) {
        record.setReported(false);
      }
    } finally {
      if (statement != null) {
        statement.close();
      }
      // Commits only if setTransactionSuccessful was reached; otherwise the batch is rolled back.
      endTransactionSafely(db, tableName);
      databaseHelper.closeTransaction(db, null);
    }
    return insertCount;
  }


  public List<FullLinkRecord> queryRecords() {
    // Uses the getColumns list, whose order the index-based reads in toRecord depend on.
    return super.query(getColumns(), null, null, null);
  }
}
