package com.tencent.klevin.interceptor;

import com.tencent.klevin.download.TaskInfo;
import com.tencent.klevin.download.TaskRequest;

/**
 * Each interceptor receives the request and the current task info and returns the info to pass on.
 */
public interface Interceptor {
    TaskInfo intercept(TaskRequest request, TaskInfo info);
}
