package com.tencent.klevin.download.writer;

import java.io.File;
import java.nio.ByteBuffer;

public interface FileWriter {
  /**
   * Writes the buffer at an absolute file offset, so chunks may arrive out of order; returns the
   * byte count actually written.
   */
  int write(ByteBuffer byteBuffer, long position);
  /**
   * 强制flush文件
   */
  void flush();
  /**
   * 设置 临时文件
   * @param tempFile 临时文件
   */
  void setTempFile(File tempFile);

  /**
   * 重命名文件为main
   * @param mainFilePath main文件路径
   * @return true/false
   */
  boolean rename(String mainFilePath);
  /**
   * 关闭connection
   */
  void close();
}
