/*
 * Exercises FullLinkTableHelper against a real database under Robolectric in a single test. Two
 * records go in, and both reinsertion and a clashing nanoTime add nothing. Every stored field is
 * then read back, and deletes by one nanoTime and by a list empty the table. record gives every
 * record the same field values except module, which carries the nanoTime, and sets a position only
 * when asked.
 */
package com.tencent.klevin.ads.fulllink;

import static org.junit.Assert.*;

import com.tencent.klevin.protocol.logreport.nano.Logreport;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullLinkTableHelperTest {

    private static FullLinkRecord record(String nanoTime, boolean withPosition) {
        Logreport.MsgItem item = new Logreport.MsgItem();
        item.msgTimestamp = 1700000000123L;
        item.module = "m-" + nanoTime;
        item.requestId = "req";
        item.cmd = "cmd";
        item.resultCode = "0";
        item.errMsg = "err";
        item.param = "p";
        item.logLevel = 3;
        item.message = "msg";
        item.reportState = "s";
        item.costTime = 42;
        if (withPosition) {
            item.positions = new Sspservice.Position();
            item.positions.posId = 30031L;
            item.positions.adCount = 2;
            item.positions.adRewardTrigger = 5;
        }
        FullLinkRecord r = new FullLinkRecord();
        r.setItem(item);
        r.setNanoTime(nanoTime);
        return r;
    }

    @Test
    public void insertQueryDelete() {
        AdDatabase db = AdDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.createTables();
        FullLinkTableHelper helper = db.getFullLinkHelper();
        List<FullLinkRecord> records = Arrays.asList(record("a", true), record("b", false));

        // Both records are new, so the count is 2.
        assertEquals(2, helper.insertRecords(records));
        // marked reported by the first insert, so not inserted twice
        assertEquals(0, helper.insertRecords(records));
        // nanoTime is unique: a fresh record with a stored nanoTime is rolled back
        helper.insertRecords(Collections.singletonList(record("b", true)));

        List<FullLinkRecord> rows = helper.queryRecords();
        // Two rows: the second b insert added nothing, so the stored b is still the one without a
        // position.
        assertEquals(2, rows.size());
        // The test expects rows in insertion order, a then b.
        FullLinkRecord a = rows.get(0);
        Logreport.MsgItem item = a.getItem();
        assertEquals("a", a.getNanoTime());
        assertTrue(a.isReported());
        assertEquals(1700000000123L, item.msgTimestamp);
        assertEquals("m-a", item.module);
        assertEquals("req", item.requestId);
        assertEquals("cmd", item.cmd);
        assertEquals("0", item.resultCode);
        assertEquals("err", item.errMsg);
        assertEquals("p", item.param);
        assertEquals(3, item.logLevel);
        assertEquals("msg", item.message);
        assertEquals("s", item.reportState);
        assertEquals(42, item.costTime);
        // The position values 30031, 2 and 5 survive the round trip.
        assertEquals(30031L, item.positions.posId);
        assertEquals(2, item.positions.adCount);
        assertEquals(5, item.positions.adRewardTrigger);
        // stored without a position: its columns are NULL and read back as 0
        assertEquals(0L, rows.get(1).getItem().positions.posId);
        // rows read back count as reported
        assertEquals(0, helper.insertRecords(rows));

        assertEquals(0, helper.deleteByNanoTime(""));
        // Removes a and leaves b.
        assertEquals(1, helper.deleteByNanoTime("a"));
        // Only b is still stored, so deleting by the list of queried records removes exactly one
        // row.
        assertEquals(1, helper.deleteByNanoTimes(helper.queryRecords()));
        assertTrue(helper.queryRecords().isEmpty());
    }
}
