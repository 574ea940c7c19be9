package com.tencent.klevin.protocol.sspservice.nano;

/**
 * Ad service messages.
 */
public final class Sspservice {

    /** An ad position (slot) with its request properties. */
    public static final class Position {
        /**
         * Numbers start at 0.
         */
        public long posId;
        public int adCount;
        public int adRewardTrigger;
    }
}
