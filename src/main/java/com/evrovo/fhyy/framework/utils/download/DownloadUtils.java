/*
 * Singleton wrapper over FileDownloader that tags each task with a group, key and extra data and
 * keeps started tasks in a map keyed by id. One shared FileDownloadListener fans out to every
 * registered DownloadListener. Each library callback becomes onTaskStatus with the matching
 * FileDownloadStatus value, and progress also sends onTaskUpdate first. Callers query tasks by
 * group and must call removeTask themselves, since no callback here removes entries.
 */
package com.evrovo.fhyy.framework.utils.download;

import com.evrovo.fhyy.App;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理（FileDownloader）：任务按分组（tag 101）保存，状态变化转给所有 DownloadListener
 */
public class DownloadUtils {

    /**
     * Tag keys passed to BaseDownloadTask.setTag; getTasks reads TAG_GROUP back to filter.
     */
    public static final int TAG_GROUP = 101;
    public static final int TAG_KEY = 102;
    public static final int TAG_EXTRA = 103;

    public interface DownloadListener {
        /**
         * 下载进度：已下载的字节数
         */
        void onTaskUpdate(BaseDownloadTask task, int value);

        /**
         * 状态变化，取值为 FileDownloadStatus（1 等待、6 开始、2 已连接、3 下载中、-3 完成、-1 出错、-2 暂停）
         */
        void onTaskStatus(BaseDownloadTask task, int status);
    }

    private static DownloadUtils instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners during dispatch without breaking
     * the loop.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Kept in start order; every access is synchronized on the map itself.
     */
    private final Map<Integer, BaseDownloadTask> tasks = new LinkedHashMap<>();

    /**
     * setup must run before getImpl is used, so it runs once, when the singleton is first created.
     */
    private DownloadUtils() {
        FileDownloader.setup(App.getAppContext());
    }

    public static synchronized DownloadUtils getInstance() {
        if (instance == null) {
            instance = new DownloadUtils();
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        // A listener already registered is not added twice, so it receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 把 url 下载到 path；group 记在 tag 101，key 在 tag 102
     */
    public int startDownload(String url, String key, String path, int group, Object[] extra) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(TAG_GROUP, group)
                .setTag(TAG_KEY, key)
                .setTag(TAG_EXTRA, extra)
                .setListener(taskListener);
        // Stored before start() so a callback that looks the task up finds it; a task with an
        // existing id replaces the older entry.
        synchronized (tasks) {
            tasks.put(task.getId(), task);
        }
        return task.start();
    }

    /**
     * 分组 group 中的任务，按任务 id
     */
    public Map<Integer, BaseDownloadTask> getTasks(int group) {
        // A fresh copy, so callers can iterate it without holding the lock; start order is kept.
        Map<Integer, BaseDownloadTask> result = new LinkedHashMap<>();
        synchronized (tasks) {
            for (Map.Entry<Integer, BaseDownloadTask> entry : tasks.entrySet()) {
                Object tag = entry.getValue().getTag(TAG_GROUP);
                // Tasks whose group tag is missing or not an Integer never match.
                if (tag instanceof Integer && (Integer) tag == group) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Only forgets the task; the download itself is not paused or deleted here.
     */
    public void removeTask(int id) {
        synchronized (tasks) {
            tasks.remove(id);
        }
    }

    private void dispatchStatus(BaseDownloadTask task, int status) {
        for (DownloadListener listener : listeners) {
            listener.onTaskStatus(task, status);
        }
    }

    private final FileDownloadListener taskListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            dispatchStatus(task, FileDownloadStatus.pending);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            dispatchStatus(task, FileDownloadStatus.started);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            dispatchStatus(task, FileDownloadStatus.connected);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The byte count goes out through onTaskUpdate before the progress status.
            for (DownloadListener listener : listeners) {
                listener.onTaskUpdate(task, soFarBytes);
            }
            dispatchStatus(task, FileDownloadStatus.progress);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            dispatchStatus(task, FileDownloadStatus.completed);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            dispatchStatus(task, FileDownloadStatus.paused);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            dispatchStatus(task, FileDownloadStatus.error);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            dispatchStatus(task, FileDownloadStatus.warn);
        }
    };
}
