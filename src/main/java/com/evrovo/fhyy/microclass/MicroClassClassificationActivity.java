/*
 * Shows one purchasable micro-class series: its prices and buy box, a video player, a
 * collect/uncollect menu and four tabbed pages. initViews reads the series from the intent, wires
 * the player, the rotation listener and the tabs, and asks the presenter whether the series is
 * collected. initData asks for the purchase count, and its callback builds the pages through
 * setupFragments, which also loads the series' own video. showSeriesItem loads a video: an episode
 * plays only once purchased, otherwise the buy screen opens with request code 10, and result code
 * 20 marks the purchase. The player listener sends study progress for episodes at preparation and
 * completion, using playingItem and playStartTime.
 */
package com.evrovo.fhyy.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.videoPlayer.MyVideoPlayer;
import com.evrovo.fhyy.framework.utils.videoPlayer.TxVideoPlayerController;
import com.evrovo.fhyy.message.AlertDialog;
import com.evrovo.fhyy.microclass.adapter.MicroClassPagerAdapter;
import com.evrovo.fhyy.microclass.presenter.MicroClassPresenter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;
import com.evrovo.fhyy.microclass.view.MicroClassSeriesView;
import com.evrovo.fhyy.microclass.view.SeriesListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MicroClassClassificationActivity extends BaseActivity<MicroClassPresenter>
        implements MicroClassSeriesView,SeriesListView{

    /**
     * The series read from the "item" extra in initViews; most methods use it without a null
     * check, so the activity needs that extra.
     */
    MicroClassSeriesListItem seriesItem;
    /**
     * Set from the purchase count in initData or by a purchase result, returned by hasMore, and
     * gates episode playback in showSeriesItem.
     */
    boolean purchased=false;
    MyVideoPlayer videoPlayer;
    TxVideoPlayerController playerController;
    OrientationEventListener orientationListener;
    /**
     * True only while full screen was entered by the rotation listener, so turning back to
     * portrait exits only that full screen and leaves one the user entered by hand.
     */
    boolean fullscreenByRotation=false;
    /**
     * Episode whose video is loaded; null for the series' own video, and the progress reports in
     * the player listener are skipped while it is null.
     */
    MicroClassSeriesListItem playingItem;
    Calendar playStartTime;
    /**
     * Kept from onCreateOptionsMenu; the favorite callbacks treat item 0 as the collect action and
     * item 1 as the collected state, so they rely on the menu having been created first.
     */
    Menu optionsMenu;

    /**
     * 微课程儿fragment部分
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    MicroClassPagerAdapter pagerAdapter;
    MicroClassIntroductionFragment introductionFragment;
    MicroClassDirectoryFragment directoryFragment;//目录系列
    MicroClassCommentFragment commentFragment;//评论fragment
    MicroClassCorrelationFragment correlationFragment;//相关课程

    /**
     * Packs the series as a parcelable under "item", the key initViews reads back.
     */
    public static Intent createIntent(Context context, MicroClassSeriesListItem itemData){
        Intent intent=new Intent(context,MicroClassClassificationActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("item",itemData);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microclass_classification_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu=menu;
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id==R.id.menu_item_collect){
            collectCourse();
        }else if (id==R.id.menu_item_collected){
            uncollectCourse();
        }
        // Super is called for every item, including the two handled here, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 收藏微课程系列
     */
    private void collectCourse(){
        // With no series there is no id to send, so nothing happens.
        if (seriesItem!=null){
            presenter.addFavorite(seriesItem.getId(), new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data, List<Boolean> data2, int flag, Object... reserved) {
                    showToast("收藏成功");
                    // On success the menu swaps to the collected state: item 1 shown, item 0
                    // hidden; a failure leaves the menu as it was.
                    optionsMenu.getItem(1).setVisible(true);
                    optionsMenu.getItem(0).setVisible(false);
                }

                @Override
                public void onError(HttpErrorItem errorItem) {
                    AlertDialog.show(MicroClassClassificationActivity.this,"收藏失败",errorItem.getMsg());
                }
            });
        }
    }

    /**
     * 取消收藏
     */
    private void uncollectCourse(){
        if (seriesItem!=null){
            presenter.removeFavorite(seriesItem.getId(), new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data, List<Boolean> data2, int flag, Object... reserved) {
                    showToast("已取消收藏");
                    // The reverse swap of collectCourse: collect action shown again, collected
                    // state hidden.
                    optionsMenu.getItem(0).setVisible(true);
                    optionsMenu.getItem(1).setVisible(false);
                }

                @Override
                public void onError(HttpErrorItem errorItem) {
                    AlertDialog.show(MicroClassClassificationActivity.this,"取消收藏失败",errorItem.getMsg());
                }
            });
        }
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        seriesItem= getIntent().getParcelableExtra("item");
        setToolbarTitle(seriesItem.getTitle());
        // Created here, before every presenter call in this method and in initData.
        presenter=new MicroClassPresenter(this);
        findTextView(R.id.oldprice_tv).setText("原价:¥"+seriesItem.getPrice());
        // setFlags replaces the paint's flags, so anti-aliasing is set along with strike-through
        // to keep the crossed-out price smooth.
        findTextView(R.id.oldprice_tv).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        findTextView(R.id.price_tv).setText("¥"+seriesItem.getDiscountPrice());
        // The activity is the click listener; onClick opens the buy screen for this button.
        findView(R.id.buy_btn).setOnClickListener(this);

        //微课程fragment
        tabLayout= findView(R.id.table_layout);
        viewPager= findView(R.id.view_pager);

        videoPlayer= findView(R.id.expand_video);
        videoPlayer.setVideoPlayerListener(videoPlayerListener);
        videoPlayer.setPlayerType(MyVideoPlayer.TYPE_NATIVE);
        playerController=new TxVideoPlayerController(this);
        // Orientation is in degrees 0–359: above 350 or below 10 counts as portrait, 261–279 as
        // landscape, e.g. 355 exits a rotation-made full screen, 270 enters it, 300 changes
        // nothing. The flag makes each switch happen once per turn instead of on every sensor
        // tick.
        orientationListener=new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation!=ORIENTATION_UNKNOWN){
                    if (videoPlayer!=null){
                        // playing starts true and turns false only at STATE_PREPARING, so rotation
                        // has no effect until a video first starts preparing.
                        if (!playing) {
                            if ((orientation > 350 || orientation < 10)) {
                                if (fullscreenByRotation) {
                                    fullscreenByRotation = false;
                                    if (videoPlayer.isFullScreen()) {
                                        videoPlayer.exitFullScreen();
                                    }
                                }
                            } else if (orientation > 260 && orientation < 280) {
                                if (!fullscreenByRotation) {
                                    fullscreenByRotation = true;
                                    if (!videoPlayer.isFullScreen()) {
                                        videoPlayer.enterFullScreen();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // Disabling when the sensor cannot report orientation keeps the listener from running at
        // all.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }else{
            orientationListener.disable();
        }

        prepareViews();

        // Tapping a tab moves the pager; setupWithViewPager in setupFragments links them again
        // once the pages exist.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        showLoading();

        // Any non-null list, even an empty one, counts as collected and shows item 1; null shows
        // the collect action. A failure only shows a toast and leaves the menu untouched.
        presenter.loadCollectedClasses(UserSession.getUserId(), seriesItem.getId(),new DataCallback<List<MyMicroClassListItem>>() {
            @Override
            public void onSuccess(List<MyMicroClassListItem> data, List<List<MyMicroClassListItem>> data2, int flag, Object... reserved) {
                if (data!=null){
                    optionsMenu.getItem(1).setVisible(true);
                    optionsMenu.getItem(0).setVisible(false);
                }else{
                    optionsMenu.getItem(1).setVisible(false);
                    optionsMenu.getItem(0).setVisible(true);
                }
            }

            @Override
            public void onError(HttpErrorItem errorItem) {
                showToast("获取用户收藏信息失败！");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buy_btn:
                // Request code 10 is the one onActivityResult checks together with result code 20.
                startActivityForResult(MicroClassListBuyActivity.newIntent(MicroClassClassificationActivity.this,seriesItem),10);
                break;
        }
    }

    @Override
    protected void initData() {
        // A null count counts as not purchased, e.g. 0 or null keeps the buy box and 2 hides it.
        // The pages are built on success and on error, so the tabs still appear when the check
        // fails, with purchased left false.
        presenter.loadCount(UserSession.getUserId(), seriesItem.getId(), new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, List<Integer> data2, int flag, Object... reserved) {
                purchased=data!=null&&data>0;
                if (purchased){
                    findView(R.id.buy_box).setVisibility(View.GONE);
                }
                setupFragments();
            }

            @Override
            public void onError(HttpErrorItem errorItem) {
                AlertDialog.show(MicroClassClassificationActivity.this,"","获取授权失败");
                setupFragments();
            }
        });
    }

    /**
     * The list order sets the tab order: 0 introduction, 1 directory, 2 comments, 3 related.
     * directoryFragment stays null until this runs, which onActivityResult checks.
     */
    private void setupFragments(){
        introductionFragment = MicroClassIntroductionFragment.newInstance(seriesItem.getIntroduction());
        directoryFragment = MicroClassDirectoryFragment.newInstance(seriesItem);
        commentFragment = MicroClassCommentFragment.newInstance(seriesItem.getId());
        correlationFragment = MicroClassCorrelationFragment.newInstance(seriesItem.getId());
        List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);
        fragments.add(directoryFragment);
        fragments.add(commentFragment);
        fragments.add(correlationFragment);
        pagerAdapter = new MicroClassPagerAdapter(
                getSupportFragmentManager(),
                this,
                fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets the adapter's own view; the first is marked selected by hand to
                // match the page shown at start.
                View customView = pagerAdapter.createTabView(i);
                if (i == 0) {
                    customView.setSelected(true);
                }
                tab.setCustomView(customView);
            }
        }

        //默认显示第一个fragment
        currentTab = 0;
        viewPager.setCurrentItem(currentTab);
        // The fragment of the first page is marked visible up front.
        pagerAdapter.getItem(currentTab).setUserVisibleHint(true);

        // A placeholder with no id makes showSeriesItem take the empty-id branch, which loads the
        // series' own video without starting it; the branch reads only seriesItem, so the
        // placeholder's title is not shown by it.
        MicroClassSeriesListItem item=new MicroClassSeriesListItem();
        item.setTitle("课程介绍");
        showSeriesItem(0,item,false);
        //结果无需处理
        if(seriesItem!=null){
            // Both callbacks are empty, so a failed view count is ignored.
            presenter.addViewNum(seriesItem.getId(), "", new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data, List<Boolean> data2, int flag, Object... reserved) {

                }

                @Override
                public void onError(HttpErrorItem errorItem) {

                }
            });
        }
    }

    @Override
    public void showSeriesList(Integer total, List<MicroClassSeriesListItem> list,int page, int maxPage) {
    }

    /**
     * Index of the last item passed to showSeriesItem, kept even when the item cannot be played.
     */
    int currentIndex=-1;
    @Override
    public void showSeriesItem(int index, MicroClassSeriesListItem item, boolean autoPlay){
        // Whatever is playing is paused first, even when item is null and nothing new is loaded.
        if (videoPlayer!=null){
            if (videoPlayer.isPlaying()||videoPlayer.isBufferingPlaying()){
                videoPlayer.pause();
            }
        }
        if (item==null){
            return;
        }
        currentIndex=index;
        // An item without an id stands for the series itself, so the series' video URL, name and
        // cover are used; playingItem is cleared so no episode progress is reported for it.
        if (TextUtils.isEmpty(item.getId())){
            if (TextUtils.isEmpty(seriesItem.getOssVedioUrl())) {
                AlertDialog.show(this, "", "获取播放地址失败");
            }else {
                playingItem=null;
                playerController.setImage(0);
                playerController.setTitle(seriesItem.getName());
                videoPlayer.setUp(seriesItem.getOssVedioUrl(), null, seriesItem.getTitleImg());
                playerController.setImage(seriesItem.getTitleImg());
                videoPlayer.setController(playerController);
            }
        }else{
            // hasMore returns purchased; an unpurchased episode opens the buy screen instead of
            // loading.
            if (hasMore()){
                LogUtils.log(item.getOssVedioUrl());
                if (!TextUtils.isEmpty(item.getOssVedioUrl())){
                    // Only episodes set playingItem and playStartTime, which the study-time
                    // reports below use; the series' own video clears playingItem.
                    playingItem=item;
                    // Start time of this episode, sent with each study-time report for it.
                    playStartTime=Calendar.getInstance();
                    playerController.setImage(0);
                    playerController.setTitle(item.getName());
                    videoPlayer.setUp(item.getOssVedioUrl(), null, item.getTitleImg());
                    playerController.setImage(item.getTitleImg());
                    videoPlayer.setController(playerController);
                }else{
                    AlertDialog.show(this, "", "获取播放地址失败");
                    // Autoplay is cancelled in both fallback branches so start is not called after
                    // a failed load.
                    autoPlay=false;
                }
            }else{
                startActivityForResult(MicroClassListBuyActivity.newIntent(this,seriesItem),10);
                autoPlay=false;
            }
        }

        if (autoPlay) {
            videoPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is paused and released, and the listener disabled so no sensor callbacks
        // arrive after the activity is gone.
        if (videoPlayer!=null){
            videoPlayer.pause();
            videoPlayer.release();
        }
        if (orientationListener!=null){
            orientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (videoPlayer!=null){
            videoPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only closes the activity when not in full screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 是否已购买该系列课程
     *
     * @return
     */
    @Override
    public boolean hasMore() {
        return purchased;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 20 on request 10 marks a purchase. It is applied only once the pages exist;
        // the directory then reloads its progress and the buy box is hidden.
        if (requestCode==10&&resultCode==20){
            //购买成功
            if (directoryFragment!=null){
                purchased=true;
                findView(R.id.buy_box).setVisibility(View.GONE);
                directoryFragment.loadProgress();
            }
        }
    }

    /**
     * Starts true and becomes false at STATE_PREPARING; the rotation listener acts only while it
     * is false.
     */
    boolean playing = true;
    private MyVideoPlayer.VideoPlayerListener videoPlayerListener = new MyVideoPlayer.VideoPlayerListener() {
        @Override
        public void onPlayStateChanged(int state) {
            // Preparing keeps the screen on; an episode with status -1 is reported as started
            // ("0") and set to 0 on success, so preparing it again does not report twice.
            if (state == MyVideoPlayer.STATE_PREPARING) {
                playing = false;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (seriesItem !=null&&playingItem!=null&&playingItem.getPlayStatus()==-1){
                    presenter.saveStudyTime(playingItem.getId(), seriesItem.getId(), "0", playStartTime, new DataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data, List<Boolean> data2, int flag, Object... reserved) {
                            playingItem.setPlayStatus(0);
                            LogUtils.log("更新进度");
                        }

                        @Override
                        public void onError(HttpErrorItem errorItem) {
                            LogUtils.log(errorItem.getMsg());
                        }
                    });
                }
            } else if (state == MyVideoPlayer.STATE_PLAYING) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else if (state == MyVideoPlayer.STATE_COMPLETED) {
                // Completion clears keep-screen-on, leaves full screen and reports "1" unless
                // status is already 1, e.g. -1→0 at preparing, 0→1 at completion, and a later
                // replay sends nothing.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (videoPlayer.isFullScreen()) {
                    videoPlayer.exitFullScreen();
                }
                if (seriesItem !=null&&playingItem!=null&&playingItem.getPlayStatus() !=1){
                    presenter.saveStudyTime(playingItem.getId(), seriesItem.getId(), "1",playStartTime, new DataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data, List<Boolean> data2, int flag, Object... reserved) {
                            playingItem.setPlayStatus(1);
                            LogUtils.log("更新进度2");
                        }

                        @Override
                        public void onError(HttpErrorItem errorItem) {
                            LogUtils.log(errorItem.getMsg());
                        }
                    });
                }
            } else if (state == MyVideoPlayer.STATE_PAUSED) {
                // Pausing lets the screen turn off again; preparing and playing turn
                // keep-screen-on back on.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra) {

        }
    };

    /**
     * Page shown at start; setupFragments sets it to 0.
     */
    int currentTab = 0;

}
