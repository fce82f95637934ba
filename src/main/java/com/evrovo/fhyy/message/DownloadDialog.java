/*
 * Progress dialog that runs one download through DownloadUtils and reports the result to a
 * DownloadCallback. show stores the paths, the url and the options in the arguments. initView
 * reads them back, sets up the circular progress view, registers downloadListener and starts the
 * download in group 1. downloadListener updates sizes, speed and percentage as status events
 * arrive. On completion it either reports the saved file or, after a 200 ms CountDownTimer, unzips
 * it and reports the unzip folder, and onDialogDestroy later tears down the timer, the listener
 * and the group-1 tasks.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.ZipUtils;
import com.evrovo.fhyy.framework.utils.download.DownloadUtils;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.IOException;
import java.util.Map;

/**
 * Downloads url to savePath, optionally unzips into unZipPath, and reports through
 * DownloadCallback. On destroy it calls pause() on every task returned by getTasks(1) and removes it.
 */
public class DownloadDialog extends BaseDialogFragment {

    /**
     * Target file of the download. When unZipPath is set, this archive is deleted after unpacking,
     * whether the unzip succeeds or fails.
     */
    String savePath;
    /**
     * A null or empty value means the downloaded file is reported as it is, with no unzip step.
     */
    String unZipPath;
    String url;

    CircleProgressView progressView;
    TextView sizeText;
    TextView fileSizeText;
    TextView speedText;
    TextView progressText;

    /**
     * Read from "isCanCancel" with a default of true; false hides the cancel button.
     */
    boolean cancelable = true;

    /**
     * Held so that onDialogDestroy can cancel an unzip that has not fired yet.
     */
    CountDownTimer unzipTimer;

    /**
     * This overload stores no isCanCancel, so initView falls back to true and the cancel button
     * stays visible.
     */
    public static void show(Activity activity, String saveFile, String unzipPath,String url, DownloadCallback callback) {
        DownloadDialog downloadFragment = new DownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("savefile",saveFile);
        bundle.putString("unZipFile",unzipPath);
        bundle.putString("url",url);
        downloadFragment.setArguments(bundle);
        downloadFragment.callback = callback;
        downloadFragment.showDialog(activity,downloadFragment);
    }
    public static void show(Activity activity, String saveFile, String unzipPath,String url,boolean isCanCancel, DownloadCallback callback) {
        DownloadDialog downloadFragment = new DownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("savefile",saveFile);
        bundle.putString("unZipFile",unzipPath);
        bundle.putString("url",url);
        bundle.putBoolean("isCanCancel",isCanCancel);
        downloadFragment.setArguments(bundle);
        downloadFragment.callback = callback;
        downloadFragment.showDialog(activity,downloadFragment);
    }
    /**
     * Only this overload stores a title; with the others the title view keeps its layout state.
     */
    public static void show(Activity activity,String title, String saveFile, String unzipPath,String url, DownloadCallback callback) {
        DownloadDialog downloadFragment = new DownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("savefile",saveFile);
        bundle.putString("unZipFile",unzipPath);
        bundle.putString("url",url);
        downloadFragment.setArguments(bundle);
        downloadFragment.callback = callback;
        downloadFragment.showDialog(activity,downloadFragment);
    }

    /**
     * onSuccess receives the saved file path when no unzip path was given, and the unzip folder
     * otherwise. onError is used for both a failed download and a failed unzip.
     */
    public interface DownloadCallback {
        void onSuccess(String path,String url);
        void onError(String msg);
        void onDownloadCancel();
    }

    DownloadCallback callback;


    @Override
    protected int getLayoutResId() {
        return R.layout.download_dialog;
    }

    @Override
    protected void initView(View view) {
        savePath = getArguments().getString("savefile");
        unZipPath = getArguments().getString("unZipFile");
        url = getArguments().getString("url");
        String title = getArguments().getString("title","");
        cancelable = getArguments().getBoolean("isCanCancel",true);
        if(!TextUtils.isEmpty(title)) {
            findTextView(R.id.download_title_tv).setText(title);
            findTextView(R.id.download_title_tv).setVisibility(View.VISIBLE);
        }

        findView(R.id.download_btn).setOnClickListener(this);

        progressView = (CircleProgressView) findView(R.id.circleprogress);
        // The maximum of 100 holds only until the first pending, connected or started event resets
        // it to the file's total bytes.
        progressView.setpColor(ContextCompat.getColor(mContext,R.color.green5));
        progressView.setProgress(0);
        progressView.setMaxProgress(100);

        sizeText = findTextView(R.id.download_size_tv);
        fileSizeText = findTextView(R.id.download_filesize_tv);
        speedText = findTextView(R.id.download_speed_tv);
        progressText = findTextView(R.id.download_progress_tv);

        if(!cancelable) {
            findView(R.id.download_btn).setVisibility(View.GONE);

        }

        // 开始任务
        DownloadUtils.getInstance().addListener(downloadListener);
        // The listener is registered before this call, so the earliest status events reach it.
        // Group 1 is the tag the listener and onDialogDestroy filter on, and AppHelper.convertUrl
        // derives the second argument from url.
        DownloadUtils.getInstance().startDownload(url, AppHelper.convertUrl(url), savePath, 1, new Object[]{});

    }

    @Override
    protected void onDialogStart() {

    }

    @Override
    protected void onDialogResume() {

    }

    @Override
    protected void onDialogPause() {

    }

    @Override
    public void onClick(View view) {
        // This handler only notifies the callback and closes the dialog; pausing the running tasks
        // happens in onDialogDestroy.
        if (view.getId() == R.id.download_btn) {
            if (callback != null) {
                callback.onDownloadCancel();
            }
            closeDialog();
        }
    }

    @Override
    protected void onDialogDestroy() {
        // Cancelling first stops a pending unzip, and the callbacks inside it, from running after
        // the dialog is gone.
        if (unzipTimer != null) {
            unzipTimer.cancel();
        }
        DownloadUtils.getInstance().removeListener(downloadListener);
        // Every task under getTasks(1) gets pause() and is dropped from DownloadUtils, not only the
        // one this dialog started.
        Map<Integer, BaseDownloadTask> tasks = DownloadUtils.getInstance().getTasks(1);
        if (tasks != null) {
            for (Integer id : tasks.keySet()) {
                tasks.get(id).pause();
                DownloadUtils.getInstance().removeTask(id);

            }
        }
    }

    /**
     * Progress arrives as status events through onTaskStatus, so onTaskUpdate is left empty.
     */
    DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {
        @Override
        public void onTaskUpdate(BaseDownloadTask task, int value) {

        }

        @Override
        public void onTaskStatus(BaseDownloadTask task, int status) {
            // Events are ignored for a null task or one whose group tag is not 1.
            if ((task == null) || ((int) task.getTag(DownloadUtils.TAG_GROUP) != 1)) {
                return;
            }

            switch (status) {
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.started:
                    // 初始设置
                    sizeText.setText("0B");
                    // The "/" prefix pairs this total with sizeText, so the readout shows the
                    // bytes received followed by "/" and the total.
                    fileSizeText.setText("/" + Formatter.formatFileSize(mContext, task.getSmallFileTotalBytes()));
                    // The progress view's maximum is the total bytes. The progress case then passes the bytes so far to setProgress on
                    // the same scale.
                    progressView.setMaxProgress(task.getSmallFileTotalBytes());
                    break;
                case FileDownloadStatus.progress:
                    // Speed and bytes so far both go through Formatter.formatFileSize, so the
                    // units scale up from B as the numbers grow.
                    speedText.setText(Formatter.formatFileSize(mContext, task.getSpeed()) + "/s");
                    sizeText.setText(Formatter.formatFileSize(mContext, task.getSmallFileSoFarBytes()));
                    progressView.setProgress(task.getSmallFileSoFarBytes());
                    // Float division keeps the fraction. With 512 of 2048 bytes the result is
                    // 25.0, shown as "25%". Integer division would give 0 for any value below the total.
                    float percent = (float) task.getSmallFileSoFarBytes() / task.getSmallFileTotalBytes() * 100;
                    // The cast truncates: 2047 of 2048 bytes gives 99.95, shown as "99%", so 100%
                    // appears only once all bytes are in. With a total of 0 and nothing received
                    // the division gives NaN, which the cast turns into 0.
                    progressText.setText((int) percent + "%");
                    break;
                case FileDownloadStatus.completed:
                    // 完成后解压
                    if (TextUtils.isEmpty(unZipPath)) {
                        if (callback != null) {
                            callback.onSuccess(savePath,url);
                        }
                        // 没有添加解压路径：下载完定义
                        dismissDialog();
                        return;
                    }
                    // The countdown fires onFinish once, 200 ms after start(), and the unzip runs
                    // inside that callback.
                    unzipTimer = new CountDownTimer(200, 200) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // 解压
                            if (!FileUtils.exists(savePath)) {
                                return;
                            }
                            try {
                                // On success the order is: unpack, delete the archive, close the
                                // dialog, then report unZipPath.
                                ZipUtils.unzip(savePath, unZipPath);
                                FileUtils.deleteFile(savePath);
                                dismissDialog();
                                if (callback != null) {
                                    callback.onSuccess(unZipPath,url);
                                }
                            } catch (IOException e) {
                                LogUtils.log(Log.getStackTraceString(e));
                                // The archive is removed on failure as well; then onError is sent
                                // and the dialog closes.
                                FileUtils.deleteFile(savePath);
                                if (callback != null) {
                                    callback.onError("解压失败，请重试~");
                                }
                                dismissDialog();
                            }
                        }
                    };
                    unzipTimer.start();
                    break;
                case FileDownloadStatus.error:
                    // A failed download reports through onError with the same message text as a
                    // failed unzip.
                    LogUtils.log(Log.getStackTraceString(task.getErrorCause()));
                    if (callback != null) {
                        callback.onError("解压失败，请重试~");
                    }
                    dismissDialog();
                    break;
            }


        }
    };

    private void dismissDialog() {
        closeDialog();
    }
}
