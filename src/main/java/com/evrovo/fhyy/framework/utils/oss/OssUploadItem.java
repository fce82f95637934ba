/*
 * Wraps one local file and uploads it through the app API. upload checks that the file exists,
 * sends it as a multipart part and reports the outcome through UploadCallback.
 */
package com.evrovo.fhyy.framework.utils.oss;

import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 一个待上传的文件。OSS 存储无法接入，这里把文件以 multipart 交给应用服务器（oss/upload），
 * 回复的 obj 即文件地址
 */
public class OssUploadItem {
    /**
     * Type value passed as the first argument of uploadOssFile for MP3 audio.
     */
    public static final String UPLOAD_MP3 = "mp3";

    public interface UploadCallback {
        void onUploaded(OssUploadItem item, String url);

        void onFailed(OssUploadItem item, String msg);
    }

    private final String localPath;
    private final String type;

    public OssUploadItem(String localPath, String type) {
        this.localPath = localPath;
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void upload(final UploadCallback callback) {
        File file = new File(localPath);
        // Directories and missing paths fail at once, on the calling thread, without any request.
        if (!file.isFile()) {
            callback.onFailed(this, "文件不存在");
            return;
        }
        // Multipart field "file", carrying the file name and raw bytes as
        // application/octet-stream.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        ApiClient.getInstance().getApi().uploadOssFile(type, part).enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel model) {
                // A success reply without obj counts as a failure.
                if (model.obj != null) {
                    callback.onUploaded(OssUploadItem.this, model.obj.toString());
                } else {
                    callback.onFailed(OssUploadItem.this, "上传失败");
                }
            }

            @Override
            public void onError(String msg) {
                callback.onFailed(OssUploadItem.this, msg);
            }

            @Override
            public void onBusinessError(BaseCallModel model) {
                // Business errors pass the server's msg through unchanged.
                callback.onFailed(OssUploadItem.this, model.msg);
            }
        });
    }
}
