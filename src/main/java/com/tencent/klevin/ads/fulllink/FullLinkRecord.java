package com.tencent.klevin.ads.fulllink;

import com.tencent.klevin.base.db.DbRecord;
import com.tencent.klevin.protocol.logreport.nano.Logreport;

/**
 * One log item row; the reported flag stops the same record being inserted twice.
 */
public class FullLinkRecord implements DbRecord {

  private int rowId;
  private Logreport.MsgItem        item;
  private String                   nanoTime;
  /**
   * Starts false so a fresh record is eligible for insertion; records read back from the table are
   * marked true.
   */
  private boolean                  reported = false;

  public Logreport.MsgItem getItem() {
    return item;
  }

  @Override
  public void setRowId(int rowId) {
    this.rowId = rowId;
  }

  public void setItem(Logreport.MsgItem item) {
    this.item = item;
  }

  public void setNanoTime(String nanoTime) {
    this.nanoTime = nanoTime;
  }

  public void setReported(boolean reported) {
    this.reported = reported;
  }

  public String getNanoTime() {
    return nanoTime;
  }

  public boolean isReported() {
    return reported;
  }

}
