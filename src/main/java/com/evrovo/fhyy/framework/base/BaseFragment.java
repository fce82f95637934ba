/*
 * The base for pages. It puts a subclass layout inside a shared frame, runs initView and then
 * initData, and relays lifecycle callbacks to empty onFragment* hooks. updateVisibility combines
 * four conditions: a view exists, the page is resumed, it is not hidden, and the user-visible hint
 * is set. It is re-checked on resume, hide/show and ViewPager hint changes. A hook fires only when
 * the combined value flips. onLazyLoad runs just before the first visible report.
 */
package com.evrovo.fhyy.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.point.model.PointRuleEnum;

/**
 * 碎片基类：onCreateView 中依次调用 initView、initData；
 * 可见性变化（show/hide 与 ViewPager）回调 onLazyLoad、onFragmentVisible、onFragmentInvisible
 */
public abstract class BaseFragment<P> extends Fragment implements View.OnClickListener, BaseView {

    /**
     * Set only when the attach context is an Activity.
     */
    protected Activity activity;

    protected Context context;

    protected P presenter;

    protected View rootView;

    /**
     * The last visibility reported through the hooks. updateVisibility compares against it and
     * fires nothing when the value is unchanged.
     */
    private boolean visible;

    /**
     * Never reset, so onLazyLoad runs once per fragment instance even when the view is destroyed
     * and recreated.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is this shared frame, not the subclass layout's own root.
        rootView = inflater.inflate(R.layout.framework_base_fragment, container, false);
        ViewGroup content = rootView.findViewById(R.id.base_fragment_content);
        inflater.inflate(getLayoutId(), content, true);
        // A recreated view starts as not visible, so the next update reports it again.
        visible = false;
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
        // Being resumed is one of the conditions, so a selected, unhidden page first turns visible
        // here.
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    @Override
    public void onDestroyView() {
        // Reports invisibility before teardown, so each onFragmentVisible is matched by an
        // onFragmentInvisible.
        if (visible) {
            visible = false;
            onFragmentInvisible();
        }
        onFragmentDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can call this before the view exists. rootView is then null, which keeps
        // visible false until onResume.
        updateVisibility();
    }

    private void updateVisibility() {
        // Trace: a ViewPager page whose hint turns true before its view is created stays false
        // here. At onResume all four conditions hold, so onLazyLoad runs and then
        // onFragmentVisible.
        boolean shown = rootView != null && isResumed() && !isHidden() && getUserVisibleHint();
        if (shown == visible) {
            return;
        }
        visible = shown;
        if (shown) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            }
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void initData() {
    }

    protected void onFragmentStart() {
    }

    /**
     * ViewPager 页切换：选中的页 onFragmentResume，离开的页 onFragmentPause
     */
    public void setPageSelected(boolean selected) {
        // Calls the resume and pause hooks directly without touching visible or lazyLoaded, so the
        // visibility hooks do not fire.
        if (selected) {
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    protected void onFragmentStop() {
    }

    protected void onFragmentDestroy() {
    }

    /**
     * 第一次可见时调用一次
     */
    protected void onLazyLoad() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    @Override
    public void onClick(View v) {
    }

    public void onPointRule(PointRuleEnum rule, int point) {
        if (point > 0) {
            showToast(rule.getName() + " 积分+" + point);
        }
    }

    public <T extends View> T findView(int id) {
        // Returns null before onCreateView has run.
        return rootView == null ? null : rootView.findViewById(id);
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

    public LinearLayout findLinearLayout(int id) {
        return findView(id);
    }

    public EditText findEditText(int id) {
        return findView(id);
    }

    public MRecyclerView findRecyclerView(int id) {
        return findView(id);
    }

    @Override
    public void showLoading() {
        // Loading calls are forwarded to the host and do nothing when it is not a BaseView or is
        // detached.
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
        Context c = getContext() != null ? getContext() : context;
        if (c != null) {
            CommonUtils.showToast(c, msg);
        }
    }
}
