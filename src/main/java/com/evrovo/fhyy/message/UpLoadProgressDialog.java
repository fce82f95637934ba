/*
 * Uploads local files one at a time in a non-cancelable dialog fragment and reports once at the
 * end. show puts the paths and the upload type in the arguments, initView reads the paths and
 * draws the counter, and onDialogStart starts the chain. Each upload callback moves index forward
 * and starts the next upload, until uploadNext reaches the end, closes the dialog and passes the
 * success map and failure list to the listener.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.evrovo.fhyy.framework.utils.oss.OssUploadItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传进度对话框：逐个上传本地文件，完成后回调 本地路径→文件地址 与失败的本地路径，随即关闭
 */
public class UpLoadProgressDialog extends BaseDialogFragment {

    public interface UploadProgressListener {
        void onComplete(Map<String, String> resultMap, List<String> failureList);
    }

    private UploadProgressListener listener;
    private ArrayList<String> localPaths;
    /**
     * Insertion-ordered, so results follow upload order. A path listed twice ends up as one entry
     * holding the later URL.
     */
    private final Map<String, String> resultMap = new LinkedHashMap<>();
    private final List<String> failureList = new ArrayList<>();
    /**
     * Position in localPaths of the upload in progress; it equals the size once every path has
     * been tried.
     */
    private int index;
    /**
     * Stops a second onDialogStart from starting another upload chain over the same index.
     */
    private boolean started;

    public static void show(Context context, ArrayList<String> localPaths, String uploadType, UploadProgressListener listener) {
        UpLoadProgressDialog dialog = new UpLoadProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("paths", localPaths);
        bundle.putString("type", uploadType);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        dialog.showDialog((Activity) context, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_upload_progress;
    }

    @Override
    protected void initView(View view) {
        localPaths = getArguments().getStringArrayList("paths");
        if (localPaths == null) {
            localPaths = new ArrayList<>();
        }
        showProgress();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected void onDialogStart() {
        if (!started) {
            started = true;
            uploadNext();
        }
    }

    private void uploadNext() {
        // An empty path list closes at once and reports an empty map and an empty list.
        if (index >= localPaths.size()) {
            closeDialog();
            if (listener != null) {
                listener.onComplete(resultMap, failureList);
            }
            return;
        }
        new OssUploadItem(localPaths.get(index), getArguments().getString("type")).upload(new OssUploadItem.UploadCallback() {
            @Override
            public void onUploaded(OssUploadItem item, String url) {
                resultMap.put(item.getLocalPath(), url);
                next();
            }

            @Override
            public void onFailed(OssUploadItem item, String msg) {
                failureList.add(item.getLocalPath());
                next();
            }
        });
    }

    private void next() {
        index++;
        // Redrawing is skipped when the view is gone, but the chain still continues to the next
        // upload.
        if (getView() != null) {
            showProgress();
        }
        uploadNext();
    }

    private void showProgress() {
        // index + 1 is capped at the size, so with 3 paths it shows 1/3, 2/3, 3/3 and then stays
        // at 3/3; an empty list shows 0/0.
        findTextView(R.id.upload_progress_tv).setText("正在上传 " + Math.min(index + 1, localPaths.size()) + "/" + localPaths.size());
    }
}
