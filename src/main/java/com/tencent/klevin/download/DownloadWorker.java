/*
 * Downloads one byte range of a task over HTTP and writes it into a file writer at the slice's
 * offsets; in detect mode it first asks a SliceListener to choose that range from an unranged
 * response. run loops, building each request from the RequestFactory, following redirects,
 * retrying listed error codes under a per-worker RetryPolicy and passing 200, 201 and 206
 * responses to handleResponse. handleResponse checks range headers, then streams data through a
 * pooled ChunkWriter while advancing the DownloadChunk and reporting progress. stop and destroy
 * may come from another thread: they set volatile flags, cancel the current request and interrupt
 * a retry sleep. The outcome kept in result is normally delivered to the ResultListener at the end
 * of run unless the worker was destroyed.
 */
package com.tencent.klevin.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.buffer.ChunkWriter;
import com.tencent.klevin.download.buffer.WriterPool;
import com.tencent.klevin.download2.DownloadChunk;
import com.tencent.klevin.download.config.RequestFactory;
import com.tencent.klevin.network.Request;
import com.tencent.klevin.util.ErrorUtils;
import com.tencent.klevin.util.LogBuilder;
import com.tencent.klevin.util.Logger;
import com.tencent.klevin.util.Utils;
import com.tencent.klevin.download.writer.FileWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件分片下载任务，进行真正的下载任务。
 * <p>
 * DownloadWorker是真正的下载线程。它的主要工作是发起http请求，并处理http的返回数据。
 * 该分片在发送请求的时候，会增加Range的HttpHeader。这样服务器只会返回对应range的内容。
 *
 * @see Worker
 */
public class DownloadWorker implements Worker {

    private static final String TAG = "KLEVINSDK_DOWNLOAD::DownloadWorker";

    /**
     * Counter shared across all workers in the process; the first worker gets id 1, the next 2,
     * and so on.
     */
    private static final AtomicInteger workerIdGenerator = new AtomicInteger();
    /**
     * Codes from ErrorUtils that handleError treats as transient and retries after a back-off; any
     * other code fails the worker.
     */
    private static final List<Integer> retryErrorCodes = new ArrayList<>();

    static {
        retryErrorCodes.add(-100100);
        retryErrorCodes.add(-100002);
        retryErrorCodes.add(-400002);
        retryErrorCodes.add(-400003);
        retryErrorCodes.add(-100500);
    }

    private final int taskId;
    private final int workerId;

    private final TaskInfo taskInfo;
    private final RequestFactory requestFactory;

    /**
     * Event trace of short codes such as -REQ, -RSP and -FAILED, exposed through getTrace.
     */
    private final LogBuilder trace = new LogBuilder();
    private final DownloadStats.Builder stats = new DownloadStats.Builder();
    private final FileWriter writer;

    /**
     * Range this worker owns; null means the body is written from offset 0 with no read limit. In
     * detect mode it is replaced by whatever split returns.
     */
    private DownloadChunk slice;
    /**
     * Replaced by each redirect's location, so later passes and retries request the last redirect
     * target.
     */
    private String url;
    private Request currentRequest;
    /**
     * Last recorded outcome; each of onSuccess, onFailed and onCancel overwrites it.
     */
    private DownloadResult result;

    private ResultListener resultListener;
    private ProgressListener progressListener;
    private SliceListener sliceListener;

    private RetryPolicy retryPolicy;

    // Volatile because stop() and destroy() set them from another thread while run() reads them.
    private volatile boolean stopped;
    private volatile boolean destroyed;
    /**
     * When set and no split has happened yet, the request goes out without a Range header and the
     * response decides the slice.
     */
    private boolean detectMode;
    /**
     * Ensures split runs at most once per worker.
     */
    private boolean sliceSplit;
    /**
     * Lets stop record a PAUSE result at once when run has not begun.
     */
    private boolean running;
    /**
     * Set by onSuccess and onFailed to end the request loop; redirects and retries leave it false
     * so another request is sent.
     */
    private boolean finished;
    private int redirectCount;
    /**
     * True only during the retry back-off, so stop and destroy interrupt the thread then and at no
     * other time.
     */
    private volatile boolean sleeping;
    private long startTime;
    private StopReason stopReason;
    /**
     * Null until run starts; needed to interrupt the retry sleep.
     */
    private Thread workerThread;

    public DownloadWorker(String url, TaskInfo taskInfo, RequestFactory requestFactory, FileWriter writer,
                          DownloadChunk slice, boolean detectMode) {
        this.url = url;
        this.taskId = taskInfo.getTaskId();
        this.detectMode = detectMode;
        this.taskInfo = taskInfo;
        this.requestFactory = requestFactory;
        // A fresh policy per worker, so retry counts and timeouts are not shared between workers.
        this.retryPolicy = requestFactory.createRetryPolicy();
        this.workerId = workerIdGenerator.incrementAndGet();
        this.writer = writer;
        this.slice = slice;
        Logger.debug(TAG, "DownloadWorker() called with: TASK_ID=[" + getTaskId() + "], " +
                "WORKER_ID=[" + getWorkerId() + "], " +
                "slice=[" + slice + "], isDetectWorker=[" + detectMode + "]");

        trace.start();
        trace.append(workerId).appendTimestamp().appendCall("-CW", false, slice, detectMode);

        // 初始化统计
        stats.addWorkerId(workerId);
        // A detect worker without a slice gets its range recorded later, once split returns one.
        if (slice != null) {
            stats.setRangeStart(slice.getPosition()).setRangeEnd(slice.getEnd());
        }
    }

    @Override
    public int getWorkerId() {
        return workerId;
    }

    @Override
    public void setSliceListener(SliceListener listener) {
        sliceListener = listener;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void stop(StopReason reason) {
        Logger.debug(TAG, "stopWorker() TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "]");
        stopped = true;
        stopReason = reason;
        trace.appendCall("-SW", true, stopReason);
        // If run has not started, the PAUSE result is recorded here; a running worker records it
        // after its loop exits.
        if (!running) {
            onCancel();
        }
        // The flags are only checked between steps, so the request in flight is cancelled as well.
        if (currentRequest != null) {
            currentRequest.cancel();
        }

        // Only the retry sleep is interrupted; retry catches the InterruptedException and the loop
        // then exits on the flag.
        if (sleeping) {
            if (workerThread != null) {
                workerThread.interrupt();
            }
        }
    }

    @Override
    public void destroy() {
        Logger.debug(TAG, "[DESTROY_WORKER] TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "]");
        trace.appendCall("-DW", true);
        resultListener = null;
        progressListener = null;
        sliceListener = null;

        // Clearing the listeners and setting destroyed makes run skip notifyResult; unlike stop,
        // no result is recorded.
        markDestroyed();
        if (currentRequest != null) {
            currentRequest.cancel();
        }

        if (sleeping) {
            if (workerThread != null) {
                workerThread.interrupt();
            }
        }
    }

    @Override
    public StringBuffer getTrace() {
        return trace.getBuffer();
    }

    @Override
    public DownloadStats getStats() {
        // Builds a new snapshot on each call, so stats can be read mid-download.
        return stats.build();
    }

    @Override
    public void run() {
        workerThread = Thread.currentThread();
        startTime = SystemClock.elapsedRealtime();
        trace.appendCall("-RUN", true);
        Logger.debug(TAG, "[RUNNING] TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "], " +
                "thread = [" + workerThread.getName() + "]" + ", startTime =[" + startTime + "]");
        running = true;
        // Each pass sends one request; the loop repeats after a redirect or retried error and ends
        // when finished is set or the worker is stopped or destroyed.
        while (!stopped && !destroyed) {
            int err = 0;
            String msg = null;
            // Checked before sending; with a limit of 5, five redirects are followed and the sixth
            // fails the next pass with -100700.
            if (redirectCount > requestFactory.getMaxRedirects()) {
                onFailed(-100700, null);
                break;
            }

            // Checked before every request, the first included; once the policy refuses, the
            // worker fails with -100004.
            if (!retryPolicy.canRetry()) {
                onFailed(-100004, null);
                break;
            }


            Request request = requestFactory.createRequest();
            // Headers are rebuilt from url, slice and sliceSplit each pass, so they reflect any
            // redirect or split from the previous pass.
            configureRequest(request);
            currentRequest = request;
            try {
                Logger.debug(TAG, "[ >>> REQ >>> ] TASK_ID=[" + getTaskId() + "], " +
                        "WORKER_ID=[" + getWorkerId() + "], url = [" + url + "]");
                Logger.debug(TAG, "[ >>> REQ >>> ] TASK_ID=[" + getTaskId() + "], " +
                        "WORKER_ID=[" + getWorkerId() + "], headers=[" + request.getHeaders() + "]");
                Logger.debug(TAG, "[ >>> REQ >>> ] TASK_ID=[" + getTaskId() + "], " +
                        "WORKER_ID=[" + getWorkerId() + "], cookie=[" + maskCookie(request.getCookie()) + "]");
                trace.appendCall("-REQ", true, request.getHeaders(), "cookie=" + maskCookie(request.getCookie()));
                long s = SystemClock.elapsedRealtime();
                ARMLog.i("DOWNLOAD_TRACKING" , taskInfo.getTag()+ "--download network connect start time : " + System.currentTimeMillis());
                Request.Response response = request.execute();
                ARMLog.i("DOWNLOAD_TRACKING" , taskInfo.getTag()+ "--download network connect end time : " + System.currentTimeMillis());
                // A stop or destroy during execute returns here directly, skipping both onCancel
                // and notifyResult.
                if (stopped || destroyed) {
                    return;
                }
                // Only the execute call is timed, not the body transfer.
                long connectTime = SystemClock.elapsedRealtime() - s;
                stats.addConnectTime(connectTime);
                retryPolicy.recordConnectTime(connectTime);

                // A null response fails at once without retrying.
                if (response == null) {
                    onFailed(-100003, null);
                    break;
                }

                final int httpStatus = response.getStatusCode();
                trace.appendCall("-RSP", true, httpStatus, response.getHeaders());
                Logger.debug(TAG, "[ <<< RSP <<< ] TASK_ID=[" + getTaskId() + "], " +
                        "WORKER_ID=[" + getWorkerId() + "], httpCode = [" + httpStatus + "]");
                Logger.debug(TAG, "[ <<< RSP <<< ] TASK_ID=[" + getTaskId() + "], " +
                        "WORKER_ID=[" + getWorkerId() + "], headers=[" + response.getHeaders() + "]");
                // No body is handled for a redirect; the next pass uses the new URL after the
                // redirect limit check.
                if (Utils.isRedirectCode(httpStatus)) {
                    redirectCount++;
                    url = response.getRedirectUrl();
                    trace.appendCall("-302", false, url);
                    stats.setRedirectCount(redirectCount);
                    Logger.debug(TAG, "[REDIRECT] TASK_ID=[" + getTaskId() + "], " +
                            "WORKER_ID=[" + getWorkerId() + "], location = [" + url + "]");
                } else if (httpStatus == 200 || httpStatus == 201 || httpStatus == 206) {
                    handleResponse(httpStatus, response);
                } else {
                    onFailed(httpStatus, null);
                }
            } catch (Exception e) {
                Logger.error(TAG, "ERR [run]", e);
                err = ErrorUtils.getErrorCode(e);
                msg = ErrorUtils.getStackTraceString(e);
            } finally {
                request.cancel();
            }

            if (err != 0) {
                handleError(err, msg);
            }

            // A retried error or a redirect leaves finished false, so the loop sends another
            // request.
            if (finished) {
                break;
            }
        }

        // A stop during the loop records PAUSE, replacing any success or failure from the same
        // pass.
        if (stopped) {
            onCancel();
        }

        // Nothing is reported when destroyed or when no outcome was recorded.
        if (!destroyed) {
            notifyResult(result);
        }
    }

    // 日志中不输出cookie原文
    private static String maskCookie(String cookie) {
        // Empty or null cookies pass through unchanged; anything else prints as ***.
        return TextUtils.isEmpty(cookie) ? cookie : "***";
    }

    // 下载文件。
    private void handleResponse(final int httpStatus, Request.Response response) throws IOException {
        if (stopped || destroyed) {
            return;
        }
        final SliceListener sliceListener = this.sliceListener;
        // On the first detect response, the SliceListener picks this worker's slice; the body is
        // then written from that slice's position, or from 0 if split returns null.
        if (detectMode && sliceListener != null && !sliceSplit) {
            slice = sliceListener.split(this, response, url);
            sliceSplit = true;
            trace.appendCall("-DO_SLICE", true, slice);
            if (slice != null) {
                stats.setRangeStart(slice.getPosition()).setRangeEnd(slice.getEnd());
            }
        } else if (slice != null) {
            // For a ranged request, the response must match the slice exactly. A mismatch goes to
            // onSliceError, which sets neither finished nor result.
            String err = null;
            if (httpStatus != 206) {
                err = "HttpStatus Code is NOT 206";
                onSliceError(-100005, err);
                return;
            }
            String contentRange = response.getHeader("Content-Range");
            if (TextUtils.isEmpty(contentRange)) {
                err = "No Content-Range Header";
                onSliceError(-100005, err);
                return;
            }
            // For example, a slice at 1000 ending at 1999 needs "bytes 1000-1999" in the
            // lower-cased header, so "bytes 1000-1999/50000" passes.
            String rightContentRange = "bytes " + slice.getPosition() + "-" + slice.getEnd();
            if (!contentRange.toLowerCase().contains(rightContentRange)) {
                err = "Content-Range error:[" + contentRange + "], should:[" + rightContentRange + "]";
                onSliceError(-100005, err);
                return;
            }

            long contentLength = Utils.parseLongOrDefault(response.getHeader("Content-Length"));
            if (contentLength != slice.getLength()) {
                err = "Content-Length error:[" + contentLength + "], should:[" + slice.getLength() + "]";
                onSliceError(-100005, err);
                return;
            }
        }
        // Checked again after the listener call and the header checks.
        if (stopped || destroyed) {
            return;
        }
        trace.appendCall("-H_RSP", true);
        WriterPool writerPool = requestFactory.getWriterPool();
        Logger.debug(TAG, "[WRITE] TASK_ID=[" + getTaskId()
                + "], WORKER_ID=[" + workerId + "], slice = [" + slice + "]");
        InputStream inputStream = response.getBody();
        try {
            long bytesWrite = 0;
            long totalWrite = 0;
            // Absolute file offset of the next write; advanced by each write's count.
            long position = slice != null ? slice.getPosition() : 0L;
            final ProgressListener progressListener = this.progressListener;
            // Buffer borrowed by worker id and returned in the finally block on every exit.
            ChunkWriter writer = writerPool.get(workerId);
            // Logs progress roughly every fifth of a chunk: a 1,000,000-byte chunk logs at
            // 200,000, 400,000 and so on; a chunk size under 5 gives 0, so every write logs.
            long progressInterval = taskInfo.getChunkSize() / 5;
            // -1 means no read limit when there is no slice.
            long lengthToRead = slice != null ? slice.getLength() : -1L;
            trace.appendCall("-WRITE", false);
            long startTime = SystemClock.elapsedRealtime();
            long progressStep = 1;
            // Ends at end of stream (-1) or as soon as either flag is set.
            while (!stopped && !destroyed && (bytesWrite = writer.read(inputStream, lengthToRead)) != -1) {
                if (bytesWrite == 0) { // 读取到的数据为0时，跳过剩余的流程。
                    continue;
                }

                if (stopped) {
                    break;
                }
                if (destroyed) {
                    break;
                }
                Tracer.start("write_bytes");

                long s = SystemClock.elapsedRealtime();
                // The count actually written replaces the count read for all the accounting below.
                bytesWrite = this.writer.write(writer.getBuffer(), position);
                stats.addWriteTime(SystemClock.elapsedRealtime() - s);

                Tracer.end();
                totalWrite += bytesWrite;
                if (totalWrite >= progressInterval * progressStep) {
                    ARMLog.i("DOWNLOAD_TRACKING" , taskInfo.getTag()+ "--download progress , writeByte: " + totalWrite + "--time:" + System.currentTimeMillis());
                    progressStep++;
                }
                retryPolicy.addWrittenBytes(bytesWrite);
                if (slice != null) {
                    slice.advance(bytesWrite);

                    if (progressListener != null) {
                        progressListener.onProgress(workerId, slice);
                    }
                }

                // Reading stops once the slice is complete, even if the stream has more data; the
                // byte-count progress callback is made here because the break skips the one below.
                if (slice != null && slice.isComplete()) {
                    Logger.debug(TAG, "[SLICE_DONE] TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + workerId
                            + "], slice = [" + slice + "]");
                    if (progressListener != null) {
                        progressListener.onProgress(workerId, bytesWrite);
                    }
                    trace.appendCall("-SLICE_DONE", true, slice);
                    break;
                }
                // Refreshed after advance, so the next read limit follows the slice's current
                // length.
                if (slice != null) {
                    lengthToRead = slice.getLength();
                }
                position += bytesWrite;
                if (progressListener != null) {
                    progressListener.onProgress(workerId, bytesWrite);
                }
                // Empties the pooled buffer before the next read.
                writer.clear();
            }
            trace.appendCall("-TOTAL", true, totalWrite);
            if (!stopped) {
                if (!destroyed) {
                    long time = SystemClock.elapsedRealtime() - startTime;
                    stats.setReadTime(writer.getReadTime());
                    // Guards the division when the loop took under a millisecond.
                    if (time > 0) {
                        stats.setSpeed(totalWrite / time);
                    }
                    onSuccess();
                }
            }
        } catch (Exception e) {
            if (!stopped && !destroyed) {
                Logger.error(TAG, "ERR [handleResponse]", e);
                throw e;
            }
        } finally {
            inputStream.close();
            writerPool.release(workerId);
            this.writer.flush();
        }
    }

    private void handleError(final int err, final String msg) {
        if (stopped || destroyed) {
            return;
        }
        Logger.debug(TAG, "[HDL_ERR] called with: TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "]," +
                " err=[" + err + "], msg=[" + msg + "]");

        // Listed codes sleep and let the loop retry; others fail with the mapped code and the
        // stack-trace text.
        if (retryErrorCodes.contains(err)) {
            retry();
        } else {
            onFailed(err, msg);
        }
    }

    // configure请求参数
    private void configureRequest(Request request) {
        request.setUrl(url);
        request.setReadTimeout(retryPolicy.getReadTimeout());
        request.setConnectTimeout(retryPolicy.getConnectTimeout());
        String referer = taskInfo.getReferer();
        if (!TextUtils.isEmpty(referer)) {
            request.setReferer(referer);
        }
        String cookie = taskInfo.getCookie();
        // The value "-1" is skipped like an empty cookie.
        if (!TextUtils.isEmpty(cookie) && !cookie.equals("-1")) {
            request.setCookie(cookie);
        }

        if (taskInfo.isPost()) {
            request.setMethod("POST");
            // The POST body travels as the request tag.
            request.setTag(taskInfo.getPostBody());
        } else {
            request.setMethod("GET");
        }

        addAcceptEncoding(request);
        addCustomHeaders(request);

        // The first detect request asks for the whole resource; afterwards a slice at 1000 ending
        // at 1999 sends "bytes=1000-1999".
        if (detectMode && !sliceSplit) {
            request.removeHeader("Range");
        } else if (slice != null) {
            request.addHeader("Range", "bytes=" + slice.getPosition() + "-" + slice.getEnd());
        }
        // Host mode 1 sends an explicit Host header from the task; any other mode removes it.
        boolean openHttpDns = taskInfo.getHostMode() == 1;
        if (openHttpDns) {
            request.addHeader("Host", taskInfo.getHost());
        } else {
            request.removeHeader("Host");
        }

    }

    private void addAcceptEncoding(Request request) {
        request.addHeader("Accept-Encoding", "gzip");
    }


    private void notifyResult(DownloadResult result) {
        if (resultListener != null && result != null) {
            resultListener.onResult(workerId, result);
        }
    }

    private void onSuccess() {
        // Total time runs from the start of run, so it includes redirects, retries and back-off
        // sleeps.
        finished = true;
        result = new DownloadResult(DownloadStatus.COMPLETE);
        trace.appendCall("-SUCCESS", true);
        long usedTime = SystemClock.elapsedRealtime() - startTime;
        stats.setTotalTime(usedTime);
        Logger.debug(TAG, "[SUCCESS] called with: TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "], " +
                "result=[" + result + "], usedTime=[" + usedTime + "]");
    }

    private void onCancel() {
        // Does not set finished; the loop ends on the stopped flag instead.
        result = new DownloadResult(DownloadStatus.PAUSE, stopReason);
        trace.appendCall("-CANCEL", true, stopReason);
        Logger.debug(TAG, "[CANCEL] called with: TASK_ID=[" + getTaskId() + "], " +
                "WORKER_ID=[" + getWorkerId() + "], result = [" + result + "]");
    }

    private void onFailed(int error, String errMsg) {
        finished = true;
        result = new DownloadResult(DownloadStatus.FAILED, new ErrorInfo(error, errMsg));
        trace.appendCall("-FAILED", true, error, errMsg);
        Logger.debug(TAG, "[FAILED] called with: TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "], " +
                "result=[" + result + "]");
    }

    private void retry() {
        if (stopped || destroyed) {
            return;
        }
        // A task without resume support fails with -400005 instead of retrying.
        if (taskInfo.getResumeSupport() == ResumeSupport.NON_SUPPORT_RESUME) {
            onFailed(-400005, null);
            return;
        }

        if (retryPolicy.canRetry()) {
            long interval = retryPolicy.getRetryInterval();
            trace.appendCall("-RETRY", true, redirectCount, interval);
            Logger.debug(TAG, "[RETRY] TASK_ID=[" + getTaskId() + "], WORKER_ID=[" + getWorkerId() + "], " +
                    "retry=[" + retryPolicy.getRetryIndex() + "], sleep=[" + interval + "]");
            try {
                sleeping = true;
                stats.addSleepTime(interval).incrementRetryCount();
                // An interrupt from stop or destroy ends the sleep early; the exception is caught
                // and the loop then checks the flags.
                Thread.sleep(interval);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sleeping = false;
        } else {
            onFailed(-100004, null);
        }
    }

    private void onSliceError(int err, String msg) {
        trace.appendCall("-SLICE_ERR", true, err, msg);
        // Reported straight to the listener instead of being stored in result.
        if (resultListener != null) {
            resultListener.onError(this, new ErrorInfo(err, msg));
        }
    }

    private void addCustomHeaders(Request request) {
        if (taskInfo.getExtraHeaders() == null) {
            return;
        }
        Set<Map.Entry<String, String>> entries = taskInfo.getExtraHeaders().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Only keys with the 11-character prefix "httpHeader_" are sent, with the prefix
            // removed, so "httpHeader_X-Token" becomes header X-Token.
            if (entry.getKey().startsWith("httpHeader_")) {
                request.addHeader(entry.getKey().substring(11), entry.getValue());
            }
        }
    }

    private void markDestroyed() {
        destroyed = true;
    }

    private int getTaskId() {
        return taskId;
    }
}
