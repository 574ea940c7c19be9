/*
 * Runs one DownloadWorker at a time against a local HttpServer that serves a fixed 100,000-byte
 * array, honoring Range on most paths. download makes a fresh temp file, writer and worker, zeroes
 * the request counter, runs the worker and returns the last result its listener got. A slice error
 * is kept and pauses the worker. The tests cover whole and ranged downloads, a redirect, wrong
 * range answers, a 404, retries after dropped connections and a stop during progress.
 */
package com.tencent.klevin.download;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.tencent.klevin.download.config.RequestFactory;
import com.tencent.klevin.download.writer.DownloadFileWriter;
import com.tencent.klevin.download2.DownloadChunk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    /**
     * Refilled from Random(7) before each test, so every run serves the same bytes.
     */
    private static final byte[] DATA = new byte[100_000];
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger(); // requests since download() began
    /**
     * The first RequestFactory argument. JUnit makes a new instance for each test, so it is back
     * to 2 unless a test lowers it.
     */
    private int retries = 2;
    private File file;
    private DownloadWorker worker;
    private DownloadResult result;
    private ErrorInfo sliceError;

    // Serves DATA by Range; /badrange, /ignore answer a range wrongly, /flaky drops its first call, /drop all.
    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(DATA);
        // Port 0 lets the system choose a free port, which download reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String range = ex.getRequestHeaders().getFirst("Range");
            int hit = hits.incrementAndGet();
            // /redir answers 302 to /file; the -1 length means no body.
            if (path.equals("/redir")) {
                ex.getResponseHeaders().add("Location", "/file");
                ex.sendResponseHeaders(302, -1);
            } else if (path.equals("/drop") || path.equals("/flaky") && hit == 1) {
                ex.close();
            } else if (!Arrays.asList("/file", "/flaky", "/badrange", "/ignore").contains(path)) {
                ex.sendResponseHeaders(404, -1);
            } else {
                int from = 0, to = DATA.length - 1;
                if (range != null && !path.equals("/ignore")) {
                    // A Range of bytes=10-99 parses to from 10 and to 99.
                    String[] r = range.substring("bytes=".length()).split("-");
                    from = Integer.parseInt(r[0]);
                    to = Integer.parseInt(r[1]);
                    // /badrange claims a start one past the request, so Content-Range disagrees
                    // with what was asked.
                    int shown = path.equals("/badrange") ? from + 1 : from;
                    ex.getResponseHeaders().add("Content-Range", "bytes " + shown + "-" + to + "/" + DATA.length);
                }
                // /ignore drops the Range and answers 200 with the whole array; the declared
                // length is to - from + 1, which is 90 bytes for 10-99.
                ex.sendResponseHeaders(range != null && !path.equals("/ignore") ? 206 : 200, to - from + 1);
                // the last byte comes on its own, so the body arrives in more than one read
                OutputStream out = ex.getResponseBody();
                out.write(DATA, from, to - from);
                out.flush();
                LockSupport.parkNanos(30_000_000);
                out.write(DATA, to, 1);
            }
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadResult download(String path, DownloadChunk slice, boolean stopOnProgress) throws Exception {
        // A new temp file and a zeroed counter on each call, so loops within one test don't mix
        // files or counts.
        file = tmp.newFile();
        hits.set(0);
        DownloadFileWriter writer = new DownloadFileWriter(1);
        writer.setTempFile(file);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        worker = new DownloadWorker(url, new TaskInfo().setTaskId(1), new RequestFactory(retries, 10, 3), writer, slice, false);
        worker.setResultListener(new ResultListener() {
            public void onResult(int workerId, DownloadResult r) {
                result = r;
            }

            // A slice error stops the worker with USER_PAUSE, and the wrong-range test expects a
            // PAUSE result after it.
            public void onError(Worker w, ErrorInfo error) {
                sliceError = error;
                w.stop(StopReason.USER_PAUSE);
            }
        });
        if (stopOnProgress) {
            worker.setProgressListener(new ProgressListener() {
                public void onProgress(int workerId, DownloadChunk s) {
                }

                public void onProgress(int workerId, long bytes) {
                    worker.stop(StopReason.NETWORK_CHANGED);
                }
            });
        }
        // run is called directly, so the download is finished by the time it returns.
        worker.run();
        writer.close();
        return result;
    }

    @Test
    public void downloadsWholeFileAndFollowsRedirect() throws Exception {
        for (String path : new String[]{"/file", "/redir"}) {
            assertEquals(DownloadStatus.COMPLETE, download(path, null, false).getStatus());
            assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        }
        // Stats come from the last worker, the /redir one, which followed one 302.
        assertEquals(1, worker.getStats().redirectCount);
    }

    @Test
    public void rangedSliceWritesExactlyItsBytes() throws Exception {
        DownloadChunk slice = new DownloadChunk(1, 0, 1000, 60_999);
        assertEquals(DownloadStatus.COMPLETE, download("/file", slice, false).getStatus());
        assertTrue(slice.isComplete());
        // The test expects bytes 1,000 to 60,999 of the array at the same offsets, 60,000 bytes,
        // with the file ending right after them.
        assertEquals(61_000, file.length());
        assertArrayEquals(Arrays.copyOfRange(DATA, 1000, 61_000), Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 1000, 61_000));
    }

    @Test
    public void wrongRangeAnswersAreSliceErrors() throws Exception {
        for (String path : new String[]{"/badrange", "/ignore"}) {
            sliceError = null;
            DownloadResult r = download(path, new DownloadChunk(1, 0, 10, 99), false);
            assertEquals(-100005, sliceError.getCode());
            assertEquals(DownloadStatus.PAUSE, r.getStatus());
            assertEquals(0, file.length()); // nothing written
        }
        // Checked once, after the loop: /ignore, the last path, answered 200 instead of 206.
        assertTrue(sliceError.getMessage().contains("NOT 206"));
    }

    @Test
    public void failsWithHttpCodeAndRetriesDroppedConnection() throws Exception {
        DownloadResult r = download("/missing", null, false);
        assertEquals(DownloadStatus.FAILED, r.getStatus());
        assertEquals(404, r.getErrorInfo().getCode());

        assertEquals(DownloadStatus.COMPLETE, download("/flaky", null, false).getStatus());
        assertEquals(2, hits.get());
        assertEquals(1, worker.getStats().retryCount);
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));

        // A budget of one retry makes the first request and one retry, then fails.
        retries = 1;
        r = download("/drop", null, false);
        assertEquals(DownloadStatus.FAILED, r.getStatus());
        // No HTTP status ever came, so the expected code is -100004 rather than an HTTP one.
        assertEquals(-100004, r.getErrorInfo().getCode());
        assertEquals(2, hits.get());
    }

    @Test
    public void stopGivesPause() throws Exception {
        DownloadResult r = download("/file", null, true);
        assertEquals(DownloadStatus.PAUSE, r.getStatus());
        assertEquals(StopReason.NETWORK_CHANGED, r.getStopReason());
        // The test expects the stop to land before the last byte, which the server sends 30 ms
        // after the rest.
        assertTrue(file.length() < DATA.length);
    }
}
