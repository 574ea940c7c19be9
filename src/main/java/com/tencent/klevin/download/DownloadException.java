package com.tencent.klevin.download;

/** A download failure with its error code. */
public class DownloadException extends RuntimeException {
    private final int code;

    public DownloadException(int code, String message) {
        // Unchecked, so it can leave a Runnable's run.
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
