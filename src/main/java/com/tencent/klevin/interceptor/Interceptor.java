package com.tencent.klevin.interceptor;

import com.tencent.klevin.core.Chain;
import com.tencent.klevin.core.download.Task;

/**
 * Each interceptor receives the chain and the current task and returns the task to pass on.
 */
public interface Interceptor {
    Task intercept(Chain chain, Task task);
}
