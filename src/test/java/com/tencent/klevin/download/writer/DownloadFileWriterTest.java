/*
 * Exercises DownloadFileWriter against real files in a JUnit temporary folder: positional writes
 * into a temp file, flush, then rename onto the final path, and the DownloadException code each
 * misuse raises. Writes may arrive out of order, since each carries its own file offset.
 */
package com.tencent.klevin.download.writer;

import static org.junit.Assert.*;

import com.tencent.klevin.download.DownloadException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAtOffsetsThenRenames() throws Exception {
        File temp = new File(tmp.getRoot(), ".a.tkddtmp");
        File main = new File(tmp.getRoot(), "a");
        DownloadFileWriter writer = new DownloadFileWriter(1);
        writer.setTempFile(temp);
        // The second half is written first, leaving bytes 0 to 2 for the next write to fill; the
        // return value is the number of bytes written.
        assertEquals(3, writer.write(ByteBuffer.wrap("def".getBytes()), 3));
        assertEquals(3, writer.write(ByteBuffer.wrap("abc".getBytes()), 0));
        writer.flush();
        assertTrue(writer.rename(main.getPath()));
        assertFalse(temp.exists());
        assertEquals("abcdef", new String(Files.readAllBytes(main.toPath())));
        writer.flush(); // closed: nothing to flush
    }

    /**
     * Runs the action and passes only if it throws DownloadException with the given code; any
     * other exception propagates and fails the test.
     */
    private static void assertCode(int code, Runnable r) {
        try {
            r.run();
            fail("no DownloadException");
        } catch (DownloadException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void failuresCarryTheirCodes() throws Exception {
        DownloadFileWriter writer = new DownloadFileWriter(1);
        assertCode(-300009, () -> writer.setTempFile(new File(tmp.getRoot(), "no/dir/f")));
        writer.setTempFile(tmp.newFile());
        assertCode(-300003, () -> writer.write(ByteBuffer.allocate(1), -1));
        assertCode(-300001, () -> writer.rename(new File(tmp.getRoot(), "no/dir/g").getPath()));
        assertCode(-300005, () -> writer.write(ByteBuffer.allocate(1), 0)); // rename closed it
    }
}
