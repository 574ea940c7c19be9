/*
 * Interceptor that returns the given TaskInfo unchanged and ignores the request.
 */
package com.tencent.klevin.download;

import com.tencent.klevin.interceptor.Interceptor;

/**
 * 不做任何修改，直接返回原任务信息的拦截器。
 */
public class PassThroughFilter implements Interceptor {
    @Override
    public TaskInfo intercept(TaskRequest request, TaskInfo info) {
        return info;
    }
}
