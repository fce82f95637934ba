/*
 * Builds a platform AlertDialog from string resources. Its single button has no listener, so
 * tapping it only dismisses the dialog. A null context returns without showing anything.
 */
package com.evrovo.fhyy.me.vip;

import android.app.AlertDialog;
import android.content.Context;

import com.evrovo.fhyy.R;

/**
 * VIP 提示框：非 VIP 用户打开 VIP 功能时显示
 */
public class VipDialog {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.book_vip_title)
                .setMessage(R.string.book_vip_msg)
                .setPositiveButton(R.string.book_vip_ok, null)
                .show();
    }
}
