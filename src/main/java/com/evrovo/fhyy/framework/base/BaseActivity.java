/*
 * The base for screens. It puts a shared frame, holding a toolbar and a content container, around
 * a subclass layout, then runs the subclass hooks in a fixed order. onCreate registers the
 * activity with ActivityCollector, applies the full-screen and toolbar choices from overridable
 * flags, and then calls the init hooks. onDestroy undoes the registration. A lazily built,
 * non-cancelable loading dialog serves the BaseView calls. Point awards go through PointManager,
 * and results above zero are reported as a toast.
 */
package com.evrovo.fhyy.framework.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.utils.ActivityCollector;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.point.model.PointManager;
import com.evrovo.fhyy.point.model.PointRuleEnum;

/**
 * 活动基类：标题栏 + 子类内容；依次调用 initViews、initWebView、initData
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements View.OnClickListener, BaseView {

    /**
     * Not assigned anywhere in this class; subclasses set it.
     */
    protected P presenter;

    protected Toolbar toolbar;

    /**
     * 标签页是否使用默认的标题栏背景
     */
    public boolean defaultToolbarBg = true;

    /**
     * Created by the first showLoading and reused for every later call.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.INSTANCE.add(this);
        // Full-screen pages also lose the toolbar further down.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Subclass layouts never become the window root. They are added into base_content inside
        // this frame, so R.id.toolbar and the title views always come from the frame.
        setContentView(R.layout.framework_base_activity);
        toolbar = findViewById(R.id.toolbar);
        // An overridable hook that runs before the subclass layout is inflated, so it can only
        // reach the frame's views.
        prepareViews();
        ViewGroup content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        // The toolbar is hidden for full-screen pages or when shouldShowTitle is false.
        // showBackButton is consulted only otherwise, so a back button never appears on a hidden
        // toolbar.
        if (isFullScreen() || !shouldShowTitle()) {
            toolbar.setVisibility(View.GONE);
        } else if (showBackButton()) {
            View back = findViewById(R.id.tv_toolbar_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // These hooks run after both layouts exist, so initViews can find subclass views and
        // initData can rely on what initViews set up.
        initViews();
        initWebView();
        initData();
    }

    /**
     * 标题栏作为 ActionBar，页面的菜单显示在上面
     */
    protected void prepareViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity. The remove call pairs with the add in onCreate.
        hideLoading();
        ActivityCollector.INSTANCE.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initWebView() {
    }

    protected void initData() {
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean shouldShowTitle() {
        return true;
    }

    protected boolean showBackButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public void setToolbarTitle(String title) {
        // The view is looked up on each call. If a layout lacks the title view, the call does
        // nothing.
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void hideTitleBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Typed wrappers over findViewById. A wrong type shows up as ClassCastException at the
     * assignment.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public TextView findTextView(int id) {
        return findViewById(id);
    }

    public Button findButton(int id) {
        return findViewById(id);
    }

    public ImageView findImageView(int id) {
        return findViewById(id);
    }

    public RadioButton findRadioButton(int id) {
        return findViewById(id);
    }

    public LinearLayout findLinearLayout(int id) {
        return findViewById(id);
    }

    public EditText findEditText(int id) {
        return findViewById(id);
    }

    public MRecyclerView findRecyclerView(int id) {
        return findViewById(id);
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.loading));
    }

    @Override
    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    @Override
    public void showLoading(String msg) {
        // No dialog is opened for a page that is already closing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and is not cancelable, so only hideLoading closes it. Later
        // calls just replace the text: showLoading("a") then showLoading("b") leaves one dialog
        // reading b.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.FrameworkDialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.framework_loading_dialog);
            loadingDialog.setCancelable(false);
        }
        ((TextView) loadingDialog.findViewById(R.id.loading_text)).setText(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        CommonUtils.showToast(this, msg);
    }

    /**
     * 按规则给当前用户加积分，结果回到 onPointRule
     */
    public void addPoint(PointRuleEnum rule) {
        // Each call builds a new PointManager from the current session user and this activity.
        new PointManager(UserSession.getUser(), this).addPoint(rule);
    }

    public void onPointRule(PointRuleEnum rule, int point) {
        // Zero or negative results show nothing. For 5 points, the toast is the rule name followed
        // by 积分+5.
        if (point > 0) {
            showToast(rule.getName() + " 积分+" + point);
        }
    }
}
