package com.tencent.klevin.download.task;

/** A stored download task (see DownloadDao). */
public class DownloadTask {
}
