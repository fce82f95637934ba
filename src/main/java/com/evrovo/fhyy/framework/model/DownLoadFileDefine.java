/*
 * Builds storage paths for downloaded and recorded files and creates the directories on disk. Each
 * enum constant supplies the folder name for one kind of file.
 */
package com.evrovo.fhyy.framework.model;

import android.text.TextUtils;

import com.evrovo.fhyy.framework.utils.FileUtils;

import java.io.File;

/**
 * 下载/录音文件的存放路径
 */
public class DownLoadFileDefine {

    public enum eDownLoadFileName {
        eDownLoadYuYinPingCe("evaluator"),
        eMicroclass("microclass"),
        eTercentenary("tercentenary");

        private String dir;

        eDownLoadFileName(String dir) {
            this.dir = dir;
        }

        public String getDir() {
            return dir;
        }
    }

    /**
     * root 为空时用 FileUtils.getRootPath()/yyb；返回以 / 结尾的目录（已创建）
     */
    public static String getFilePath(String root, eDownLoadFileName name, String... subDirs) {
        // Example: root "", eMicroclass and subDirs ("a", null, "b") give FileUtils.getRootPath()
        // + "/yyb/microclass/a/b/".
        StringBuilder path = new StringBuilder(TextUtils.isEmpty(root) ? FileUtils.getRootPath() + "/yyb" : root);
        path.append('/').append(name.getDir());
        if (subDirs != null) {
            for (String dir : subDirs) {
                // Null or empty sub-directories are skipped, so no double slashes appear.
                if (!TextUtils.isEmpty(dir)) {
                    path.append('/').append(dir);
                }
            }
        }
        path.append('/');
        new File(path.toString()).mkdirs();
        return path.toString();
    }
}
