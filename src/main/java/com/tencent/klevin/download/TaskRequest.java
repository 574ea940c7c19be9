package com.tencent.klevin.download;

/** A caller's request to download, which interceptors see with the task info. */
public class TaskRequest {
}
