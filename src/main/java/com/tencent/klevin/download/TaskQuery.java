package com.tencent.klevin.download;

/** Conditions for finding a stored task (DownloadDao.queryTask). */
public class TaskQuery {
}
