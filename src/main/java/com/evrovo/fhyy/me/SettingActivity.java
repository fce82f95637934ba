/*
 * Lets the user see and clear two kinds of stored data, the app cache and the downloads folder,
 * and log out. initData fills both size labels through refreshCacheSizes, which calls the static
 * getCacheSize and getDownloadSize. Each clear action goes through a ConfirmDialog whose right
 * button deletes the files and then refreshes the labels. Logout resets stored state, closes the
 * tracked activities and returns to LoginActivity.
 */
package com.evrovo.fhyy.me;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.LoginActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.utils.ActivityCollector;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.message.ConfirmDialog;

import java.io.File;

public class SettingActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("设置");
        findView(R.id.clear_cache).setOnClickListener(this);
        findView(R.id.clear_download).setOnClickListener(this);
        findView(R.id.logout_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refreshCacheSizes();
    }

    /**
     * Any exception from the size calculation is only printed, so the labels keep their previous
     * text and the screen keeps working.
     */
    private void refreshCacheSizes() {
        try {
            findTextView(R.id.cache_size).setText(SettingActivity.getCacheSize(this));
            findTextView(R.id.download_size).setText(SettingActivity.getDownloadSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache: {
                showClearCacheDialog();
            }
            break;
            case R.id.clear_download: {
                showClearDownloadDialog();
            }
            break;
            case R.id.logout_btn: {
                // Stored state is reset first, including the saved boolean under that key. Then
                // every activity tracked by ActivityCollector is closed, and the login screen is
                // started with FLAG_ACTIVITY_CLEAR_TOP so that any existing LoginActivity in the
                // task is brought forward with the activities above it removed.
                AppHelper.setLoginState(SettingActivity.this, false);
                CommonUtils.saveBoolean(getApplicationContext(), "setJpushAliasAndTag", false);
                ActivityCollector.INSTANCE.clear();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            break;
        }
    }

    private void showClearCacheDialog() {
        ConfirmDialog.show(this, "清空缓存", "确认要清空缓存吗？", new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onLeftClick() {
                return true;
            }

            @Override
            public boolean onRightClick() {
                // The cache directory and the internal files directory are both deleted, together
                // with the ApiClient HTTP cache when one is configured. A failure in any step is
                // only printed, so the toast and the refresh below still run.
                try {
                    FileUtils.deleteFolder(getCacheDir().getAbsolutePath());
                    FileUtils.deleteFolder(getFilesDir().getAbsolutePath());
                    if (ApiClient.getInstance().getCache() != null) {
                        ApiClient.getInstance().clearCache();
                    }
                    refreshCacheSizes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonUtils.showToast(SettingActivity.this, "缓存已清空");
                refreshCacheSizes();
                return true;
            }
        });
    }

    private void showClearDownloadDialog() {
        ConfirmDialog.show(this, "清空下载", "确认要清空下载吗？", new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onLeftClick() {
                return true;
            }

            @Override
            public boolean onRightClick() {
                // Deletes the same yyb folder under FileUtils.getRootPath() that getDownloadSize
                // measures, so the refreshed label reflects the deletion.
                FileUtils.deleteFolder(FileUtils.getRootPath() + "/yyb");
                CommonUtils.showToast(SettingActivity.this, "下载已清空");
                Intent intent = new Intent();
                // This action is broadcast after deletion so that any receiver registered for it
                // learns the downloads were removed.
                intent.setAction("com.evrovo.fhyy.dubbing.list");
                sendBroadcast(intent);
                refreshCacheSizes();
                return true;
            }
        });
    }


    /**
     * Adds the internal cache directory, the external cache directory when external storage is
     * mounted, and the ApiClient HTTP cache size when a cache is configured, then formats the byte
     * total. For example, 1,048,576 internal plus 2,097,152 external plus 524,288 HTTP bytes gives
     * 3,670,016 bytes passed to FileUtils.formatSize.
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = FileUtils.getFolderSize(context.getCacheDir());//文件大小
        //加上SD卡的大小,getExternalCacheDir通常等于/mnt/sdcard/Android/data/<package_name>/cache
        if (Environment.getExternalStorageState().equals(//判断SD卡是否安装
                Environment.MEDIA_MOUNTED)) {
            cacheSize += FileUtils.getFolderSize(context.getExternalCacheDir());
        }
        return FileUtils.formatSize(ApiClient.getInstance().getCache() != null
                ? cacheSize + ApiClient.getInstance().getCache().getSize() : cacheSize);
    }

    public static String getDownloadSize(Context context) throws Exception {
        // Measures only the yyb folder under the FileUtils root path, the same folder the clear
        // download action deletes.
        long downloadSize = FileUtils.getFolderSize(new File(FileUtils.getRootPath() + "/yyb"));
        return FileUtils.formatSize(downloadSize);
    }

}
