/*
 * Contract for a manager that owns a set of DownloadInfo tasks: it adds them, finds one by its
 * string id, pauses and resumes them, removes or deletes them, and finally tears itself down with
 * destroy.
 */
package app.download;

import java.util.List;

import com.ixuea.android.downloader.domain.DownloadInfo;

/**
 * Every operation except getTask receives the DownloadInfo object itself, while getTask looks a
 * task up by its string id.
 */
public interface TaskManager {

    /**
     * Get all tasks
     * 获取所有任务
     *
     * @return A list of DownloadInfo objects
     * 下载任务列表
     */
    List getAllTasks();

    /**
     * Add a download task
     * 添加一个下载任务
     *
     * @param task The DownloadInfo to add
     *             要添加的下载任务
     */
    void addTask(DownloadInfo task);



    /**
     * Remove a download task
     * 移除一个下载任务
     *
     * @param task The DownloadInfo to remove
     *             要移除的下载任务
     */
    void removeTask(DownloadInfo task);

    /**
     * Destroy the task manager.
     * 销毁任务管理器
     */
    void destroy();

    /**
     * Pause a download task.
     * 暂停下载任务
     * @param task The task to pause / 要暂停的下载任务
     */
    void pauseTask(DownloadInfo task);

    /**
     * Resume a download task.
     * 恢复下载任务
     * @param task The task to resume / 要恢复下载任务
     */
    void resumeTask(DownloadInfo task);


    /**
     * 重新获取任务
     */
    DownloadInfo getTask(String taskId);

    /**
     * Delete a download task
     * 删除下载任务
     * @param task The DownloadInfo to delete / 要删除下载任务
     */
    void deleteTask(DownloadInfo task);
}
