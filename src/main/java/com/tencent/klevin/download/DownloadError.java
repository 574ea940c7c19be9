package com.tencent.klevin.download;

/** A task-level error handed to a DownloadListener. */
public class DownloadError {
}
