/*
 * The base for dialogs. It builds a title-less Dialog whose theme depends on isBottomAligned,
 * inflates the subclass layout as rootView, and on every onStart reapplies gravity, animation and
 * width before the ready and start hooks. Fragment lifecycle callbacks are relayed to the empty
 * onDialog* hooks. Loading calls are forwarded to the host activity when that activity is a
 * BaseView. View lookups search rootView first and then the dialog's window.
 */
package com.evrovo.fhyy.framework.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.utils.CommonUtils;

/**
 * 对话框基类：onCreateView 加载 getLayoutResId 后调用 initView；
 * onStart 设置窗口后依次调用 onDialogReady、onDialogStart
 */
public abstract class BaseDialogFragment<P> extends DialogFragment implements View.OnClickListener, BaseView {

    /**
     * Set in onAttach and never cleared, so showToast can still use it when getContext() returns
     * null.
     */
    protected Context mContext;

    protected P mPresenter;

    /**
     * findView searches this before falling back to the dialog window.
     */
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 在 activity 中显示 dialog
     */
    public void showDialog(Activity activity, BaseDialogFragment dialog) {
        // Shows the passed dialog, not this instance, tagged with its simple class name. Nothing
        // happens for a finishing host or one that is not a FragmentActivity.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    public void closeDialog() {
        // dismissAllowingStateLoss still works after the host has saved its state. The call is
        // skipped when the fragment is not attached to a manager.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The theme is chosen once here. onStart and adjustDialogWidth ask isBottomAligned again,
        // so it should return the same value throughout.
        Dialog dialog = new Dialog(getActivity(), isBottomAligned() ? R.style.BottomDialog : R.style.FrameworkDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies the overridable isCancelable, which is true by default.
        setCancelable(isCancelable());
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window settings are reapplied on every onStart, including returns from the
        // background, and only when a window exists. The two hooks below still run without one.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            if (isBottomAligned()) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            // 0 keeps the theme's own window animations.
            if (getAnimStyle() != 0) {
                window.setWindowAnimations(getAnimStyle());
            }
            adjustDialogWidth();
        }
        onDialogReady();
        onDialogStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        onDialogResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onDialogPause();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so subclasses can still reach their views while cleaning up.
        onDialogDestroy();
        super.onDestroyView();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected void onDialogStart() {
    }

    protected void onDialogResume() {
    }

    protected void onDialogPause() {
    }

    protected void onDialogDestroy() {
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public boolean isBottomAligned() {
        return false;
    }

    public void onDialogReady() {
    }

    public int getAnimStyle() {
        return 0;
    }

    /**
     * 默认宽度为屏幕的 85%，底部对话框为整屏宽
     */
    public void adjustDialogWidth() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || getActivity() == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // On a screen 1080 px wide, the width is 918 px, or 1080 px when bottom-aligned. The
        // height wraps the content.
        int width = isBottomAligned() ? metrics.widthPixels : (int) (metrics.widthPixels * 0.85f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Returns null when neither the layout nor the dialog has the id, or when no dialog
        // exists.
        if (rootView != null) {
            View view = rootView.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        Dialog dialog = getDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    public Button findButton(int id) {
        return findView(id);
    }

    public ImageView findImageView(int id) {
        return findView(id);
    }

    public EditText findEditText(int id) {
        return findView(id);
    }

    public String getInputText(int id) {
        EditText editText = findEditText(id);
        // A missing field yields an empty string rather than null.
        return editText == null ? "" : editText.getText().toString();
    }

    @Override
    public void showLoading() {
        // These calls do nothing when the fragment is detached or the host is not a BaseView.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void showLoading(int resId) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading(resId);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        // Falls back to the context kept from onAttach.
        Context c = getContext() != null ? getContext() : mContext;
        if (c != null) {
            CommonUtils.showToast(c, msg);
        }
    }
}
