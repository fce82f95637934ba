/*
 * Shows the grades of one contest in a list. initData asks for the activities, takes the id of the
 * first one and hands it to loadGrades, which fetches that activity's grades and passes them to
 * showGrades; a tap on a grade starts the contestant list for that grade. One loading indicator
 * spans both requests and is hidden when the chain ends: on an empty activity list, on the grades
 * arriving, or on any error through ContestCallback.
 */
package com.evrovo.fhyy.contest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.contest.module.bean.ContestGradeItem;
import com.evrovo.fhyy.contest.writingcontest.WritingContestUserLiseActivity;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;

import java.util.List;

/**
 * 比赛：the grades of the current contest (the first of activity/getActivities); a grade opens its
 * contestant list.
 */
public class ContestActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ContestActivity.class);
    }

    /**
     * Kept in a field so the click listener can look up the tapped grade by position.
     */
    private BaseRecyclerAdapter<ContestGradeItem> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("比赛");
        findRecyclerView(R.id.recyclerview).setLayoutManager(new MyLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Not hidden here; it stays up until loadGrades finishes or the chain stops below.
        showLoading();
        ApiClient.getInstance().getApi().getActivities().enqueue(new ContestCallback() {
            @Override
            public void onSuccess(BaseCallModel model) {
                // A missing obj and an empty array both end the chain with the indicator hidden
                // and no list set.
                JSONArray activities = model.obj == null ? null : JSON.parseArray(model.obj.toString());
                if (activities == null || activities.isEmpty()) {
                    hideLoading();
                    return;
                }
                // Only the first activity counts; with [{id:"a1"},{id:"a2"}] the grades of "a1"
                // are loaded.
                loadGrades(activities.getJSONObject(0).getString("id"));
            }
        });
    }

    private void loadGrades(String activityId) {
        ApiClient.getInstance().getApi().getActivityGrades(activityId).enqueue(new ContestCallback() {
            @Override
            public void onSuccess(BaseCallModel model) {
                hideLoading();
                // grades is null when obj is missing and is then handed on as it is.
                List<ContestGradeItem> grades = model.obj == null ? null : JSON.parseArray(model.obj.toString(), ContestGradeItem.class);
                showGrades(grades);
            }
        });
    }

    private void showGrades(List<ContestGradeItem> grades) {
        adapter = new BaseRecyclerAdapter<ContestGradeItem>(this, grades) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.contest_grade_item;
            }

            @Override
            public void convert(ViewHolder holder, int position, ContestGradeItem item) {
                holder.getTextView(R.id.contest_grade_name_tv).setText(item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ContestGradeItem grade = adapter.getItem(position);
                // The next screen gets both the grade id and its name.
                startActivity(WritingContestUserLiseActivity.newIntent(ContestActivity.this, grade.getId(), grade.getName()));
            }
        });
        findRecyclerView(R.id.recyclerview).setAdapter(adapter);
    }

    /**
     * Shared error handling for both requests: either failure hides the indicator and shows the
     * message, so subclasses only supply onSuccess. Its type argument is the org.json JSONObject,
     * while the payload itself is parsed with fastjson from model.obj.
     */
    private abstract class ContestCallback extends HttpCallback<org.json.JSONObject> {
        @Override
        public void onBusinessError(BaseCallModel model) {
            hideLoading();
            showToast(model.msg);
        }

        @Override
        public void onError(String msg) {
            hideLoading();
            showToast(msg);
        }
    }
}
