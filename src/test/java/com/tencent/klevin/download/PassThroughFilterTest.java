/*
 * Checks that PassThroughFilter's intercept hands back the same TaskInfo instance it receives,
 * compared by identity rather than by equality.
 */
package com.tencent.klevin.download;

import static org.junit.Assert.assertSame;

import com.tencent.klevin.interceptor.Interceptor;

import org.junit.Test;

public class PassThroughFilterTest {

    @Test
    public void handsOnTheTaskInfoUnchanged() {
        Interceptor filter = new PassThroughFilter();
        TaskInfo info = new TaskInfo().setTaskId(3);
        assertSame(info, filter.intercept(new TaskRequest(), info));
    }
}
