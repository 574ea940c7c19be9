/*
 * A mutable holder of a download task's request settings and of what is known of the server's
 * range support, which workers read when they build their requests. Fields start at Java defaults
 * (0, false, null), except resumeSupport, which starts UNKNOWN. Setters do no checking and return
 * this, so the settings are usually written as one chain.
 */
package com.tencent.klevin.download;

import java.util.Map;

/**
 * What a worker needs to know about its task; the setters return this so a caller can chain them.
 */
public class TaskInfo {
    private int taskId;
    private String tag;
    private long chunkSize;
    private String referer;
    private String cookie;
    private boolean post;
    private String postBody;
    private int hostMode;
    private String host;
    /**
     * Stays UNKNOWN until a caller records SUPPORT_RESUME or NON_SUPPORT_RESUME.
     */
    private ResumeSupport resumeSupport = ResumeSupport.UNKNOWN;
    /** Entries whose key starts with "httpHeader_" are sent as headers, without that prefix. */
    private Map<String, String> extraHeaders;

    public int getTaskId() { return taskId; }
    public String getTag() { return tag; }
    public long getChunkSize() { return chunkSize; }
    public String getReferer() { return referer; }
    public String getCookie() { return cookie; }
    public boolean isPost() { return post; }
    public String getPostBody() { return postBody; }
    /** 1 sends getHost() as the Host header. */
    public int getHostMode() { return hostMode; }
    public String getHost() { return host; }
    public ResumeSupport getResumeSupport() { return resumeSupport; }
    /**
     * Returns the stored map itself, so changes made through it show in this TaskInfo.
     */
    public Map<String, String> getExtraHeaders() { return extraHeaders; }

    /**
     * Each setter only stores its value and returns this: new TaskInfo().setTaskId(3).setTag("a")
     * ends with both fields set.
     */
    public TaskInfo setTaskId(int taskId) { this.taskId = taskId; return this; }
    public TaskInfo setTag(String tag) { this.tag = tag; return this; }
    /**
     * Any value is stored as given; nothing here rejects 0 or a negative size.
     */
    public TaskInfo setChunkSize(long chunkSize) { this.chunkSize = chunkSize; return this; }
    public TaskInfo setReferer(String referer) { this.referer = referer; return this; }
    public TaskInfo setCookie(String cookie) { this.cookie = cookie; return this; }
    public TaskInfo setPost(boolean post) { this.post = post; return this; }
    public TaskInfo setPostBody(String postBody) { this.postBody = postBody; return this; }
    public TaskInfo setHostMode(int hostMode) { this.hostMode = hostMode; return this; }
    public TaskInfo setHost(String host) { this.host = host; return this; }
    public TaskInfo setResumeSupport(ResumeSupport resumeSupport) { this.resumeSupport = resumeSupport; return this; }
    /**
     * Keeps the caller's map reference, so later changes to that map show through getExtraHeaders.
     */
    public TaskInfo setExtraHeaders(Map<String, String> extraHeaders) { this.extraHeaders = extraHeaders; return this; }
}
