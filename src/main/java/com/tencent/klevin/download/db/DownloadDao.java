/*
 * Declares the storage operations for download tasks and their chunks: looking up a task by
 * numeric id, unique id, file name plus folder path, or a TaskQuery; deleting a task; listing
 * tasks; and reading, clearing and inserting a task's chunks, all keyed by the int task id.
 * Because it extends TaskChangeListener, every implementation also takes per-column change
 * callbacks for task records.
 */
package com.tencent.klevin.download.db;

import com.tencent.klevin.download.TaskQuery;
import com.tencent.klevin.download2.DownloadChunk;
import com.tencent.klevin.download.task.DownloadTask;

import java.util.List;

/** 封装增删改查操作 */
public interface DownloadDao extends TaskChangeListener {

    /** 根据任务的Id， 查询一条记录 */
    DownloadTask queryTaskById(int taskId);

    /** 根据任务的uniqueId，查询下载记录 */
    DownloadTask queryTaskByUniqueId(String uniqueId);

    /** 根据下载文件名 和 下载位置，查询下载记录 */
    DownloadTask queryTaskByUrlAndPath(String fileName, String folderPath);

    /** 根据条件查询下载任务 */
    DownloadTask queryTask(TaskQuery query);

    /** 删除id为taskId的下载记录 */
    void deleteTask(int taskId);

    /** 查询所有的下载记录 */
    List<DownloadTask> queryAllTasks();

    List<DownloadTask> queryActiveTasks();

    /** 查询taskId的所有分片 */
    List<DownloadChunk> querySlicesByTask(int taskId);

    /** 清空taskId 的所有分片 */
    void clearSlices(int taskId);

    /** 查询某个范围的分片 */
    List<DownloadChunk> querySlicesInRange(int taskId, long fromOffset, long toOffset);

    /** 单个新增 */
    void insertSlice(int taskId, DownloadChunk downloadChunk);

    /** 批量新增 */
    void insertSlices(int taskId, List<DownloadChunk> chunks);
}
