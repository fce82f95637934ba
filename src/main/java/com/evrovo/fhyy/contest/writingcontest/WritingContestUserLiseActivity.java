/*
 * Shows the ranked list of entrants for one grade of a writing contest, with pull-to-refresh,
 * paging, search, likes, sharing and a one-time sequence of guide overlays. initViews builds the
 * list, creates the presenter and registers a like receiver; initData reads the grade, requests
 * the first page and wires the row callbacks. Each onUserListLoaded builds a fresh adapter, and
 * the presenter's other callbacks update that adapter in place. Likes are applied to the adapter
 * at once and mirrored between row 0 and the row at the adapter's user position, both for taps
 * here and for broadcasts from WritingPhotoShowActivity. The receiver registered in initViews is
 * unregistered in onDestroy.
 */
package com.evrovo.fhyy.contest.writingcontest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.ShareDialog;
import com.evrovo.fhyy.contest.adapter.WritingContestUserAdapter;
import com.evrovo.fhyy.contest.module.bean.WritingContestUserItem;
import com.evrovo.fhyy.contest.presenter.WritingContestUserPresenter;
import com.evrovo.fhyy.contest.view.WritingContestUserView;
import com.evrovo.fhyy.dubbing.DubbingContactInfoDialog;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.GuideView;
import com.evrovo.fhyy.framework.widget.MyRecyclerView;
import com.evrovo.fhyy.framework.widget.PullDownListView;
import com.evrovo.fhyy.framework.widget.rview.DividerItemDecoration;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class WritingContestUserLiseActivity extends BaseActivity<WritingContestUserPresenter> implements WritingContestUserView {

    /**
     * Builds the launch intent. initData reads back the same two extra keys, "gradeId" and
     * "title", so the keys must stay in step.
     */
    public static Intent newIntent(Context context, String gradeId, String title) {
        Intent intent = new Intent(context, WritingContestUserLiseActivity.class);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Grade the list belongs to. It is passed to every presenter call, the join dialog and the
     * submit screen.
     */
    private String gradeId;

    /**
     * Used only in the share text, where it is appended in full-width brackets after the user's
     * name.
     */
    private String title;

    private PullDownListView pullDownListView;
    private MyRecyclerView recyclerView;

    /**
     * Replaced by a new instance on every onUserListLoaded. Any position held from before a reload
     * then refers to the new list.
     */
    private WritingContestUserAdapter adapter;

    /**
     * Created in initData and handed to each new adapter in onUserListLoaded.
     */
    private WritingContestUserAdapter.OnItemListener itemListener;
    private LinearLayoutManager layoutManager;

    private ShareDialog shareDialog;

    /**
     * The current user's own entry from the last load. Sharing uses its image and name, and the
     * submit screen receives it.
     */
    private WritingContestUserItem userItem;
    private boolean submitEnabled;

    /**
     * Starts empty, so the first load and any refresh before a search ask for the unfiltered list.
     * onSearch replaces it, and refresh and paging reuse it.
     */
    private String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest_user_list;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("湘少杯小学生书写比赛");
        findView(R.id.btn_join).setOnClickListener(this);

        pullDownListView = (PullDownListView) findViewById(R.id.pull_down_view);
        recyclerView = findView(R.id.recyclerview);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the frequent notifyItemChanged calls for likes redraw the row
        // without a change animation.
        recyclerView.setItemAnimator(null);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));

        // The presenter is created here, in initViews, because initData calls it straight away.
        presenter = new WritingContestUserPresenter(this, UserSession.getUserId());

        // Mirrors a like made on WritingPhotoShowActivity, which broadcasts "RECEIVER_REFRESH"
        // with the position it was opened with. The count is only raised here and the presenter is
        // not called, because the photo screen has already sent the like.
        likeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The position is the one onItemClick passed to the photo screen. It is -1 when
                // the extra is missing.
                int position = intent.getIntExtra("position", -1);
                WritingContestUserItem item = adapter.getItem(position);
                // The isLike check makes a repeated broadcast for the same row a no-op, so the
                // count rises only once.
                if (item != null && !item.isLike()) {
                    item.setLikesTimes(item.getLikesTimes() + 1);
                    item.setLike(true);
                    adapter.setItem(position, item);
                    adapter.notifyItemChanged(position);
                }
                // Row 0 and the row at getUserPosition() are kept in step. For example, with
                // userPosition 5, a like on row 0 also adds 1 to row 5 and marks it liked.
                int userPosition = adapter.getUserPosition();
                if (position == 0) {
                    item = adapter.getItem(userPosition);
                    if (item != null && !item.isLike()) {
                        item.setLikesTimes(item.getLikesTimes() + 1);
                        item.setLike(true);
                        adapter.setItem(userPosition, item);
                        adapter.notifyItemChanged(userPosition);
                    }
                }
                // If userPosition is itself 0, both branches reach row 0, which is already liked
                // by then, so nothing is added twice.
                if (position == userPosition) {
                    item = adapter.getItem(0);
                    if (item != null && !item.isLike()) {
                        item.setLikesTimes(item.getLikesTimes() + 1);
                        item.setLike(true);
                        adapter.setItem(0, item);
                        adapter.notifyItemChanged(0);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        // Must match the action string that WritingPhotoShowActivity broadcasts after a successful
        // like.
        intentFilter.addAction("RECEIVER_REFRESH");
        // The receiver stays registered until onDestroy, so it still receives while the photo
        // screen is on top of this one.
        registerReceiver(likeReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        gradeId = getIntent().getStringExtra("gradeId");
        title = getIntent().getStringExtra("title");
        // showLoading is paired with hideLoading in onUserListLoaded. The empty keyword asks for
        // the unfiltered list.
        showLoading();
        presenter.getUserList(gradeId, "");

        itemListener = new WritingContestUserAdapter.OnItemListener() {

            @Override
            public void onLikeClick(int position) {
                // The like is sent through the presenter, then the row is updated at once without
                // waiting for the reply. If the like fails, onLikeFailed undoes it using this
                // position and the entry's user id.
                WritingContestUserItem item = adapter.getItem(position);

                if (item != null && !item.isLike()) {
                    presenter.doLike(position, item.getUserId(), gradeId);
                    item.setLikesTimes(item.getLikesTimes() + 1);
                    item.setLike(true);
                    adapter.setItem(position, item);
                    adapter.notifyItemChanged(position);
                }

                // Same mirroring between row 0 and the user's row as in likeReceiver, so the two
                // rows never disagree after a tap.
                int userPosition = adapter.getUserPosition();
                if (position == 0) {
                    item = adapter.getItem(userPosition);
                    if (item != null && !item.isLike()) {
                        item.setLikesTimes(item.getLikesTimes() + 1);
                        item.setLike(true);
                        adapter.setItem(userPosition, item);
                        adapter.notifyItemChanged(userPosition);
                    }
                }
                if (position == userPosition) {
                    item = adapter.getItem(0);
                    if (item != null && !item.isLike()) {
                        item.setLikesTimes(item.getLikesTimes() + 1);
                        item.setLike(true);
                        adapter.setItem(0, item);
                        adapter.notifyItemChanged(0);
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
                WritingContestUserItem item = adapter.getItem(position);
                // The position travels to the photo screen and comes back in its like broadcast.
                // Request code 0 is shared with openPhotoSubmit, so onActivityResult tells the two
                // apart by result code.
                Intent intent = WritingPhotoShowActivity.newIntent(WritingContestUserLiseActivity.this, item.getGradeId(), item.getUserId(), item.getUserName(), position, item.isLike(), item.getLikesTimes());
                startActivityForResult(intent, 0);
            }

            @Override
            public void onShareClick() {
                // Share text and image come from userItem, the current user's own entry, not from
                // a tapped row. The name and title are URL-encoded twice before being placed in
                // the query string.
                shareDialog = ShareDialog.newInstance("湘少杯·小学生英语书写大赛", "参赛人：" + UserSession.getUser().getName() + "\n" +
                                "快来为我点赞吧！",
                        String.format("http://res-stable.contest.example//writing" +
                                        ".html?img=%1$s&name=%2$s",
                                userItem.getImageFile(),
                                CommonUtils.urlEncode(CommonUtils.urlEncode(userItem.getUserName() +
                                        "（" + title + "）"))),
                        "", new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                // The share count is reported only on onComplete. Errors and
                                // cancels leave it unchanged.
                                presenter.addShareTimes(UserSession.getUserId(), gradeId);
                            }

                            @Override
                            public void onError(UiError uiError) {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                shareDialog.showDialog(WritingContestUserLiseActivity.this, shareDialog);
            }

            @Override
            public void onSearch(String keyword) {
                // The keyword is stored so that later refreshes and paging keep the same filter.
                searchKeyword = keyword;
                presenter.getUserList(gradeId, searchKeyword);
            }

        };
        pullDownListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload runs after 500 ms and is skipped if the activity is finishing. Its
                // result arrives in onUserListLoaded, which replaces the adapter and the paging
                // listener.
                pullDownListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            presenter.getUserList(gradeId, searchKeyword);
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                // The join button opens the contact-info dialog for this grade.
                DubbingContactInfoDialog.showDialog(this, gradeId, 1);
                break;
        }
    }

    @Override
    public void onLikeSuccess(int position) {
    }

    /**
     * Rolls back the like on the item and on its mirrored entry.
     *
     * @param position
     * @param entryUserId the entry that was liked
     */
    @Override
    public void onLikeFailed(int position, String entryUserId) {
        // Undoes the +1 that onLikeClick applied, only while the row still shows that liked entry:
        // a reload or search since then has replaced the list. The mirrored row is reverted only
        // while it is still marked as liked, so it is never decremented twice.
        WritingContestUserItem item = adapter.getItem(position);
        if (item == null || !item.isLike() || !entryUserId.equals(item.getUserId())) {
            return;
        }
        item.setLikesTimes(item.getLikesTimes() - 1);
        item.setLike(false);
        adapter.setItem(position, item);
        adapter.notifyItemChanged(position);

        int userPosition = adapter.getUserPosition();
        if (position == 0) {
            item = adapter.getItem(userPosition);
            if (item != null && item.isLike()) {
                item.setLikesTimes(item.getLikesTimes() - 1);
                item.setLike(false);
                adapter.setItem(userPosition, item);
                adapter.notifyItemChanged(userPosition);
            }
        }
        if (position == userPosition) {
            item = adapter.getItem(0);
            if (item != null && item.isLike()) {
                item.setLikesTimes(item.getLikesTimes() - 1);
                item.setLike(false);
                adapter.setItem(0, item);
                adapter.notifyItemChanged(0);
            }
        }
    }


    /**
     * Targets for the guide overlays. They are found in rows that are already laid out, and stay
     * unset when no such row is on screen.
     */
    private View searchView;
    private View rankImageView;

    /**
     * Kept in fields so that each guide's own click callback can hide it.
     */
    private GuideView shareGuide;
    private GuideView searchGuide;
    private GuideView checkWorksGuide;

    private BroadcastReceiver likeReceiver;

    @Override
    public void onUserListLoaded(WritingContestUserItem userItem, int userRank, List<WritingContestUserItem> list, boolean submitEnabled) {
        hideLoading();
        // Stops the refresh spinner for every kind of load: first load, pull-to-refresh, search or
        // reload after submit.
        pullDownListView.setRefreshing(false);

        // A null or empty result becomes an empty list so the adapter still gets a list object.
        // Paging is turned off in that case.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            pullDownListView.setOnLoadListener(null);
        } else {
            // Paging is enabled only when the first page has 20 or more items. With 15 items, for
            // example, the load listener is cleared and nothing more is requested.
            if (list.size() >= 20) {
                pullDownListView.setOnLoadListener(new PullDownListView.OnLoadListener() {

                    @Override
                    public void onLoad() {
                        // The refresh is posted to the RecyclerView so it runs outside the current
                        // layout pass. It then scrolls to the last row.
                        if (adapter != null && (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                                !recyclerView.isComputingLayout())) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                }
                            });
                        }

                        // Like refresh, the next-page request waits 500 ms and is skipped once the
                        // activity is finishing. Its page arrives in onMoreLoaded with the same
                        // keyword applied.
                        pullDownListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    presenter.getMoreUserList(gradeId, searchKeyword);
                                }
                            }
                        }, 500);

                    }
                });
            } else {
                pullDownListView.setOnLoadListener(null);
            }
        }
        // Both values are kept for later use by sharing and by openPhotoSubmit.
        this.userItem = userItem;
        this.submitEnabled = submitEnabled;
        // A new adapter is built on every load, and the current keyword is passed in with it.
        adapter = new WritingContestUserAdapter(this, list, userItem, userRank, itemListener, searchKeyword, UserSession.getUserId());
        recyclerView.setAdapter(adapter);


        //综合排行引导
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after the adapter is set so rows have been laid out.
                // findViewByPosition returns null for rows not attached, and those rows are
                // skipped. The stored flag is only set once a type-0 row is found, so the guide
                // tries again after the next load if none was visible.
                if (!CommonUtils.getBoolean(WritingContestUserLiseActivity.this, "WRITING_CONTEST_USER_RANK_IMAGE", false)) {
                    // Rows are scanned in order, and the first laid-out row that matches decides
                    // which guide starts. A type-0 row starts the chain share, then search, then
                    // check-works.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItemViewType(i) == 0) {
                            View row = layoutManager.findViewByPosition(i);
                            if (row != null) {
                                rankImageView = row.findViewById(R.id.dubbing_user_rank_image);
                                // The flag is saved before the guide is shown, so the rank guide
                                // appears at most once for the stored preferences.
                                CommonUtils.saveBoolean(WritingContestUserLiseActivity.this, "WRITING_CONTEST_USER_RANK_IMAGE", true);
                                showShareGuide();
                                return;
                            }
                        } else if (adapter.getItemViewType(i) == 1) {
                            View row = layoutManager.findViewByPosition(i);
                            if (row != null) {
                                searchView = row.findViewById(R.id.dubbing_searchview);
                                // The search guide is reached here only when a row with getItemViewType(i) == 1
                                // comes before any row with getItemViewType(i) == 0. Rows that return null are
                                // passed over.
                                if (!CommonUtils.getBoolean(WritingContestUserLiseActivity.this, "WRITING_CONTEST_SEARCH_VIEW", false)) {
                                    CommonUtils.saveBoolean(WritingContestUserLiseActivity.this, "WRITING_CONTEST_SEARCH_VIEW", true);
                                    showSearchGuide();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Points an arrow and a label at rankImageView. Clicking the guide hides it and moves on to
     * the search guide, but only if a type-1 row is laid out and the search flag is not yet set.
     */
    private void showShareGuide() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.LEFT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.arrow);
        // Rotating 180 degrees about the X axis flips the arrow image vertically.
        imageView.setRotationX(180);
        TextView textView = new TextView(this);
        textView.setText("点击分享");
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setGravity(Gravity.CENTER);

        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        shareGuide = GuideView
                .GuideViewBuilder.newInstance(this)
                .setTargetView(rankImageView)
                .setCustomView(linearLayout)
                .setDirection(GuideView.Direction.RIGHT_BOTTOM)
                .setOffset(CommonUtils.dpToPx(this, -20), 0)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(ContextCompat.getColor(this, R.color.colorTranslucent_black2))
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        shareGuide.hide();
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItemViewType(i) == 1) {
                                View row = layoutManager.findViewByPosition(i);
                                if (row != null) {
                                    searchView = row.findViewById(R.id.dubbing_searchview);
                                    if (!CommonUtils.getBoolean(WritingContestUserLiseActivity.this, "WRITING_CONTEST_SEARCH_VIEW", false)) {
                                        CommonUtils.saveBoolean(WritingContestUserLiseActivity.this, "WRITING_CONTEST_SEARCH_VIEW", true);
                                        showSearchGuide();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                })
                .build();
        shareGuide.show();
    }


    /**
     * Highlights searchView. Clicking it hides the guide and opens the check-works guide on the
     * head image of the first laid-out type-2 row.
     */
    private void showSearchGuide() {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.content_search);

        searchGuide = GuideView
                .GuideViewBuilder.newInstance(this)
                .setTargetView(searchView)
                .setCustomView(imageView)
                .setDirection(GuideView.Direction.RIGHT)
                .setOffset(0, CommonUtils.dpToPx(this, 20))
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(ContextCompat.getColor(this, R.color.colorTranslucent_black2))
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        searchGuide.hide();
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItemViewType(i) == 2) {
                                View row = layoutManager.findViewByPosition(i);
                                if (row != null) {
                                    View imageView = row.findViewById(R.id.dubbing_user_list_headimg);
                                    showCheckWorksGuide(imageView);
                                    return;
                                }
                            }
                        }
                    }
                })
                .build();
        searchGuide.show();
    }

    /**
     * Last step of the chain. It has no stored flag of its own and is reached only from the search
     * guide's click.
     */
    private void showCheckWorksGuide(View view) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.contest_check_works);

        checkWorksGuide = GuideView
                .GuideViewBuilder.newInstance(this)
                .setTargetView(view)
                .setCustomView(imageView)
                .setDirection(GuideView.Direction.LEFT_BOTTOM)
                .setOffset(CommonUtils.dpToPx(this, -60), CommonUtils.dpToPx(this, -20))
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(ContextCompat.getColor(this, R.color.colorTranslucent_black2))
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        checkWorksGuide.hide();
                    }
                })
                .build();
        checkWorksGuide.show();
    }

    @Override
    public void onMoreLoaded(List<WritingContestUserItem> list) {
        // The loading indicator is cleared whatever the page holds.
        pullDownListView.setLoading(false);
        // A non-empty page is appended in order. An empty page means there is nothing more: paging
        // is turned off and a toast is shown.
        if (list.size() > 0) {
            for (WritingContestUserItem item : list) {
                adapter.addItem(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            pullDownListView.setOnLoadListener(null);
            CommonUtils.showToast(this, "已加载全部内容~");
        }
    }

    @Override
    public void onShareTimesAdded() {
        if (!isFinishing()) {
            // The share count on row 0 is raised locally, without a reload. The isFinishing check
            // covers a reply that arrives after the screen has closed.
            if (adapter.firstItem != null) {
                adapter.firstItem.setShareTimes(adapter.firstItem.getShareTimes() + 1);
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Opens the submit screen with the user's entry and the submit flag from the last load. A
     * result code of 2 from it triggers a reload in onActivityResult.
     */
    public void openPhotoSubmit() {
        startActivityForResult(WritingContestPhotoSubmitActivity.newIntent(this, gradeId, userItem, submitEnabled), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both launches use request code 0, so the switch is on result code. Result 2 reloads the
        // list with the current keyword; any other result is passed to the share dialog, if one
        // was created, so the share flow receives its result.
        switch (resultCode) {
            case 2:
                presenter.getUserList(gradeId, searchKeyword);
                break;
            default:
                if (shareDialog != null) {
                    shareDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // likeReceiver is set in initViews. The null check covers an onDestroy that runs before
        // initViews.
        if (likeReceiver != null) {
            unregisterReceiver(likeReceiver);
        }
        super.onDestroy();
    }
}
