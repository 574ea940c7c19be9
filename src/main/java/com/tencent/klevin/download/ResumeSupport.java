package com.tencent.klevin.download;

/** Whether the server can continue a partial download (answers Range requests). */
public enum ResumeSupport {
    /**
     * Not yet known until a first answer is seen.
     */
    UNKNOWN,
    SUPPORT_RESUME,
    NON_SUPPORT_RESUME
}
