/*
 * Writes downloaded bytes at given offsets into a temporary file through a FileChannel opened from
 * a read-write RandomAccessFile, then moves the finished file to its final path. setTempFile must
 * run before write, flush, close or rename, since they use the channel, the file handle or the
 * temp path. rename closes both before renaming. Failures become DownloadException with a negative
 * code and a message built by getMsg.
 */
package com.tencent.klevin.download.writer;

import android.text.TextUtils;

import com.tencent.klevin.download.DownloadException;
import com.tencent.klevin.util.Logger;
import com.tencent.klevin.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.NonWritableChannelException;

import lombok.SneakyThrows;

public class DownloadFileWriter implements FileWriter {
  private FileChannel channel;
  private RandomAccessFile randomAccessFile;
  private final int taskId;
  private File tempFile;

  public DownloadFileWriter(int taskId) {
    this.taskId = taskId;
  }

  /**
   * Produces "Ori:{cause} Err:{err} Detail:{path}" and drops the Err part when err is null or
   * empty; tempFile must already be set.
   */
  private String getMsg(Exception e, String err) {
    return  TextUtils.isEmpty(err) ?
        ("Ori:{" + e.getMessage() + "}"+" Detail:{"+tempFile.getAbsolutePath()+"}") :
        ("Ori:{" + e.getMessage() + "}"+" Err:{"+err+"}" + " Detail:{"+tempFile.getAbsolutePath()+"}");
  }

  /**
   * write data to file.
   * @param buffer 要写入磁盘的数据
   * @param position 写入磁盘的offset
   * @return return number of bytes has written.
   */
  @Override
  @SneakyThrows
  public int write(ByteBuffer buffer, long position) {
    try {
      return channel.write(buffer, position);
    } catch (Exception e) {
      // A negative position gives IllegalArgumentException, a channel not opened for writing gives
      // NonWritableChannelException, and a closed channel gives ClosedChannelException; each maps
      // to its own code.
      if (e instanceof IllegalArgumentException) {
        throw new DownloadException(-300003, getMsg(e,"Position err, position=" + position));
      } else if (e instanceof NonWritableChannelException) {
        throw new DownloadException(-300004, getMsg(e, "Channel Read Only"));
      } else if (e instanceof ClosedChannelException) {
        throw new DownloadException(-300005, getMsg(e, "Channel Closed"));
      }
      // Any other failure is rethrown as a checked IOException, which @SneakyThrows lets through
      // without a throws clause.
      throw new IOException(getMsg(e, null));
    }
  }

  @Override
  public void flush() {
    Logger.debug("KLEVINSDK_DOWNLOAD::DownWriter", "flush"+" TASK_ID=[" + taskId + "]");
    if (channel.isOpen()) {
      try {
        // false asks for the file content only, not its metadata, to be written to the storage
        // device.
        channel.force(false);
      } catch (Exception e) {
        throw new DownloadException(-300007, getMsg(e, null));
      }
    }
  }

  @Override
  public void setTempFile(File tempFile) {
    this.tempFile = tempFile;
    // Handles for a previous temp file are closed first so that switching files does not leave
    // them open.
    if (randomAccessFile != null) {
      try {
        randomAccessFile.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (channel != null) {
      try {
        channel.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      // Mode "rw" creates the file when it does not exist.
      randomAccessFile = new RandomAccessFile(this.tempFile, "rw");
    } catch (Exception e) {
      String err = "Folder[" + Utils.describeFile(tempFile.getParentFile())
          + "],File[" + Utils.describeFile(tempFile)
          + "]";
      throw new DownloadException(-300009, getMsg(e, err));
    }
    channel = randomAccessFile.getChannel();
    Logger.debug("KLEVINSDK_DOWNLOAD::DownWriter", "setTempFilePath"+
        " TASK_ID=[" + taskId + "]" + ", file=[" + this.tempFile.getAbsolutePath() + "]");
  }

  @Override
  public boolean rename(String mainFilePath) {
    // Closed before renaming so that no handle stays open on the temp file.
    close();
    boolean result;
    if (tempFile != null) {
      File mainFile = null;
      try {
        mainFile = new File(mainFilePath);
        result = tempFile.renameTo(mainFile);
        Logger.debug("KLEVINSDK_DOWNLOAD::DownWriter", "renameFile"+" TASK_ID=[" + taskId + "]"
            + ", rename=["+tempFile.getAbsolutePath()+"]=>[" +mainFilePath + "]"
            + ", result=["+result+"]");
        // A false result is turned into an exception, so with a temp file set this method either
        // returns true or throws DownloadException; it returns false only when no temp file is
        // set.
        if (!result) {
          throw new Exception("Err=[" + tempFile.getAbsolutePath() + "]"
              + "=>[" + mainFilePath + "]"
              + " Detail=[" + (Utils.describeFile(tempFile).append(Utils.describeFile(mainFile))) + "]");
        }
        return true;
      } catch (Exception e) {
        throw new DownloadException(-300001, getMsg(e, "Rename To=[" + mainFilePath + "]"));
      }
    }
    return false;
  }

  @Override
  public void close() {
    Logger.debug("KLEVINSDK_DOWNLOAD::DownWriter", "close TASK_ID=[" + taskId + "]");
    try {
      // Closing the RandomAccessFile also closes its channel, so the channel close after it has no
      // further effect.
      randomAccessFile.close();
    } catch (Exception e) {
      e.printStackTrace();
      throw new DownloadException(-300008, getMsg(e, "RAF_CLOSE_ERR"));
    }
    try {
      channel.close();
    } catch (Exception e) {
      e.printStackTrace();
      throw new DownloadException(-300008, getMsg(e, "CHANNEL_CLOSE_ERR"));
    }
  }
}
