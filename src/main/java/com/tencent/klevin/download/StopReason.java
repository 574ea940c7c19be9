package com.tencent.klevin.download;

/** Why a worker was stopped. */
public enum StopReason {
    /**
     * Carried in a PAUSE result.
     */
    USER_PAUSE,
    NETWORK_CHANGED
}
