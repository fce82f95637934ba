/*
 * Shows a dialog window whose top-left corner sits at the anchor rect's bottom-left, with one
 * inflated TextView row per SpinnerItem. Rows whose item is checked are marked selected. Tapping a
 * row dismisses the dialog and then reports the row's index and item to the listener, if one is
 * set. The static show method is the way in; it returns null without showing anything when items
 * is null.
 */
package com.evrovo.fhyy.framework.widget.spinner;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.R;

import java.util.ArrayList;

/**
 * 下拉选择框：在 anchor 区域下方列出各项，点中一项后关闭并回调 SpinnerSelectListener。
 */
public class SpinnerDialog extends Dialog {

    private final ArrayList<SpinnerItem> items;
    private final SpinnerSelectListener listener;

    public static SpinnerDialog show(Activity activity, Rect anchor, ArrayList<SpinnerItem> items,
                                     SpinnerSelectListener listener) {
        if (items == null) {
            return null;
        }
        SpinnerDialog dialog = new SpinnerDialog(activity, anchor, items, listener);
        dialog.show();
        return dialog;
    }

    private SpinnerDialog(Activity activity, Rect anchor, ArrayList<SpinnerItem> items,
                          SpinnerSelectListener listener) {
        super(activity);
        this.items = items;
        this.listener = listener;

        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spinner_dialog);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.spinner_dialog_bg);
            WindowManager.LayoutParams params = window.getAttributes();
            // With TOP|START gravity, x and y are offsets from the top-left. For example, an
            // anchor bottom of 300 puts the dialog's top 300px down.
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = anchor.left;
            params.y = anchor.bottom;
            // A dim amount of 0 leaves the activity behind undimmed.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }

        LinearLayout listBox = findViewById(R.id.spinner_list);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click listener reports its own row.
            final int index = i;
            TextView row = (TextView) inflater.inflate(R.layout.spinner_item, listBox, false);
            row.setText(items.get(i).getTitle());
            // Selected state lets the row's drawable and text styling mark the checked item.
            row.setSelected(items.get(i).isChecked());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes first, so the dialog is already closed when the listener
                    // runs.
                    dismiss();
                    if (SpinnerDialog.this.listener != null) {
                        SpinnerDialog.this.listener.onItemSelected(index, SpinnerDialog.this.items.get(index));
                    }
                }
            });
            listBox.addView(row);
        }
    }
}
