package com.tencent.klevin.protocol.logreport.nano;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

/**
 * Log report messages; strings default to "" as in generated nano messages.
 */
public final class Logreport {

    /** One log item, stored by FullLinkTableHelper. */
    public static final class MsgItem {
        public long msgTimestamp;
        /**
         * Strings start as "", so they are not null unless set so.
         */
        public String module = "";
        public String requestId = "";
        public String cmd = "";
        public String resultCode = "";
        public String errMsg = "";
        public String param = "";
        public int logLevel;
        public String message = "";
        public String reportState = "";
        /**
         * Null until set.
         */
        public Sspservice.Position positions;
        public int costTime;
    }
}
