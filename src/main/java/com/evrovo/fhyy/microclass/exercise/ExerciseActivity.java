/*
 * Runs a micro-class exercise session. It loads the exercise for the course passed in the intent,
 * builds one ViewPager page per item of whichever exercise list is present, and steps through the
 * pages with previous and next buttons. In question mode the pages are ListenExerciseFragments
 * followed by a ResultFragment. Those fragments call back through ListenExerciseListener to play
 * title audio, enable the next button, lock answers, jump between pages and submit. The callbacks
 * read the fragments list, currentPage and the single shared AudioPlayer. Composition pages reach
 * the image picker through ExerciseCallback, and the picker result is routed back to the page on
 * screen.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.ListenExerciseFragment;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.ListenExerciseListener;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayer;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayerListener;
import com.evrovo.fhyy.framework.widget.FragmentListAdapter;
import com.evrovo.fhyy.framework.widget.NoScrollViewPager;
import com.evrovo.fhyy.main.holidayhomework.zzy.model.ZzyHomeworkSubmitter;
import com.evrovo.fhyy.main.holidayhomework.zzy.model.bean.ZzySubmitItem;
import com.evrovo.fhyy.message.AlertDialog;
import com.evrovo.fhyy.message.ConfirmDialog;
import com.evrovo.fhyy.microclass.exercise.callback.ExerciseCallback;
import com.evrovo.fhyy.microclass.model.bean.ArticleExerciceItem;
import com.evrovo.fhyy.microclass.model.bean.ImitateExerciseItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassExerciseItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.model.bean.OralunitExerciseItem;
import com.evrovo.fhyy.microclass.presenter.MicroClassPresenter;
import com.evrovo.fhyy.microclass.view.SeriesListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 习题
 */

public class ExerciseActivity extends BaseActivity<MicroClassPresenter> implements ListenExerciseListener, SeriesListView, ExerciseCallback {

    /**
     * Request code for the image picker; ArticleExerciseFragment checks for the same value when
     * the result is forwarded to it.
     */
    private final int REQUEST_CODE = 88;


    /**
     * Swiping starts off (initViews), so question pages move only by the buttons; setupFragments
     * and lockAnswers turn it on where free paging is allowed.
     */
    NoScrollViewPager viewPager;

    Button preButton;

    Button nextButton;

    TextView pageText;

    String title = "练习题";

    // 页面集合
    ArrayList<Fragment> fragments;

    /**
     * One player is shared by all question pages and reused by switching its path; it is created
     * on the first title-audio tap and released in onDestroy.
     */
    AudioPlayer audioPlayer;
    /**
     * Index of the item whose audio was last chosen, used by the player callbacks to mark that
     * item playing or stopped on the current page.
     */
    int playingIndex = -1;

    /**
     * Set at the end of setupFragments; getCalendar returns null before that.
     */
    Calendar calendar;

    // 当前页面索引
    int currentPage = 0;

    /**
     * Course from the launching intent; its id is what the exercise is loaded by.
     */
    MicroClassSeriesListItem microClassItem;
    /**
     * When non-null, answers are collected into it and submitted; when null and the exercise is
     * already present, initData opens read-only detail mode.
     */
    ZzySubmitItem homeworkItem;
    /**
     * Loaded exercise; which of its lists is non-null decides which page type is built.
     */
    MicroClassExerciseItem exercise;

    // 是否是详情模式
    private boolean detailMode;
    /**
     * Keeps buttons, title, answer check and page counter in step with the page on screen;
     * setupFragments also calls it by hand for page 0.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int index) {
            // Title audio is paused on every page change so it does not keep playing under another
            // page.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            // Clearing the hint on the page being left and then setting it on the new one tells
            // each fragment when it is the one on screen.
            if (currentPage != -1) {
                fragments.get(currentPage).setUserVisibleHint(false);
            }
            if (index == 0) {
                preButton.setVisibility(View.INVISIBLE);
            } else {
                preButton.setVisibility(View.VISIBLE);
            }
            // In question mode the last page is the ResultFragment, so size - 2 is the last
            // question, index 0 included when there is only one. Its next button reads "查看结果";
            // outside detail mode the answer check below still decides whether it is enabled.
            if (index == fragments.size() - 2 && fragments.get(fragments.size() - 1) instanceof ResultFragment) {
                nextButton.setText("查看结果");
                nextButton.setEnabled(true);
            } else {
                nextButton.setText("下一题");
            }
            fragments.get(index).setUserVisibleHint(true);
            // The answer card hides the previous/next box and retitles the screen; any other page
            // restores the exercise title.
            if (fragments.get(index) instanceof ResultFragment) {
                findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.GONE);
                setToolbarTitle("答题卡");
            } else {
                setToolbarTitle(title);
                // While answers can still change, the next button is enabled only when
                // collectAnswer on that page returns true; once answers are locked, the box and
                // button are left as they are.
                if (!isAnswerLocked() && fragments.get(index) instanceof ListenExerciseFragment) {
                    findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.VISIBLE);
                    nextButton.setEnabled(((ListenExerciseFragment) fragments.get(index)).collectAnswer());
                }
            }
            currentPage = index;
            // The result page is not counted: with 5 questions there are 6 pages, and the last
            // question, index 4, shows 5/5.
            pageText.setText(currentPage + 1 + "/" + (fragments.size() - (exercise.getQuesList() != null ? 1 : 0)));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The item is read back under the same "item" key in initViews.
     */
    public static Intent newIntent(Context context, MicroClassSeriesListItem item) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listenexercise_activity;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(title);
        // Read under the same key newIntent writes.
        microClassItem = getIntent().getParcelableExtra("item");

        presenter = new MicroClassPresenter(this);

        viewPager = findView(R.id.view_pager);
        viewPager.setCanScroll(false);
        preButton = findButton(R.id.pre_btn);
        nextButton = findButton(R.id.next_btn);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        pageText = findTextView(R.id.page_tv);
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            if (v.getId() == R.id.pre_btn) {
                // Previous stops at the first page.
                if (currentPage > 0)
                    viewPager.setCurrentItem(currentPage - 1);
            } else if (v.getId() == R.id.next_btn) {
                // On the last page currentPage + 1 equals fragments.size(), which ViewPager clamps
                // to the last index, so the page stays where it is.
                if (currentPage < fragments.size())
                    viewPager.setCurrentItem(currentPage + 1);
            }
        }
    }


    @Override
    protected void initData() {
        // exercise is null on first entry, so it is fetched; a null result and a request error
        // both offer exit or retry, and retry reruns initData while exercise is still null.
        if (exercise == null) {
            if (microClassItem != null) {
                presenter.loadExercise(microClassItem.getId(), new DataCallback<MicroClassExerciseItem>() {
                    @Override
                    public void onSuccess(MicroClassExerciseItem item, List<MicroClassExerciseItem> list, int totalPage, Object... objects) {
                        if (item != null) {
                            exercise = item;
                            setupFragments();
                        } else {
                            ConfirmDialog.show(ExerciseActivity.this, "", "获取题目失败", "退出", "重试", new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public boolean onLeftClick() {
                                    finish();
                                    return true;
                                }

                                @Override
                                public boolean onRightClick() {
                                    initData();
                                    return true;
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(HttpErrorItem error) {
                        ConfirmDialog.show(ExerciseActivity.this, "获取题目失败", error.getMsg(), "退出", "重试", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public boolean onLeftClick() {
                                finish();
                                return true;
                            }

                            @Override
                            public boolean onRightClick() {
                                initData();
                                return true;
                            }
                        });
                    }
                });
            } else {
                // Without a course item nothing can be loaded, so the screen closes once the alert
                // is confirmed.
                AlertDialog.show(this, "", "参数异常", new AlertDialog.AlertDialogListener() {
                    @Override
                    public boolean onConfirm() {
                        finish();
                        return true;
                    }
                });

            }
        } else {
            // An exercise already present without a homework item is shown read-only; detailMode
            // also makes isAnswerLocked true, which onPageSelected uses to skip the answer check.
            if (homeworkItem == null) {
                detailMode = true;
                setToolbarTitle("题目详情");
                findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.GONE);
            }
            setupFragments();
        }

    }

    /**
     * 生成fragment
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        // Only the first non-null list is used, checked in this order: questions, voice, oral,
        // composition, imitation.
        if (exercise.getQuesList() != null) {
            for (int i = 0; i < exercise.getQuesList().size(); i++) {
                QuestionItem model = exercise.getQuesList().get(i);
                ListenExerciseFragment listenFragment = ListenExerciseFragment.newInstance(model, i);
                fragments.add(listenFragment);
            }
            // The result page goes last in question mode; onPageSelected and the page counter both
            // rely on its position.
            ResultFragment resultFragment = ResultFragment.newInstance(exercise.getQuesList());
            fragments.add(resultFragment);
        } else if (exercise.getVoiceList() != null) {
            // Voice mode is one page that receives the whole list, and swiping stays off.
            VoiceExerciseFragment voiceExerciseFragment = VoiceExerciseFragment.newInstance(exercise.getVoiceList());
            fragments.add(voiceExerciseFragment);
            findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.GONE);
        } else if (exercise.getOraList() != null) {
            for (int i = 0; i < exercise.getOraList().size(); i++) {
                OralunitExerciseItem model = exercise.getOraList().get(i);
                OraExerciseFragment oraFragment = OraExerciseFragment.newInstance(model);
                fragments.add(oraFragment);
            }
            viewPager.setCanScroll(true);
            findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.GONE);
        } else if (exercise.getArticleList() != null) {
            for (int i = 0; i < exercise.getArticleList().size(); i++) {
                ArticleExerciceItem model = exercise.getArticleList().get(i);
                // fragments.size() equals i here because this branch starts from an empty list, so
                // each composition page gets its own index.
                ArticleExerciseFragment articleFragment = ArticleExerciseFragment.newInstance(fragments.size(),model);
                fragments.add(articleFragment);
            }
            viewPager.setCanScroll(true);
            findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.GONE);
        }  else if (exercise.getImitateList() != null) {
            for (int i = 0; i < exercise.getImitateList().size(); i++) {
                ImitateExerciseItem model = exercise.getImitateList().get(i);
                ImitateExerciseFragment imitateFragment = ImitateExerciseFragment.newInstance(model);
                fragments.add(imitateFragment);
            }
            // Unlike the voice, oral and composition modes, imitation keeps the button box
            // visible.
            viewPager.setCanScroll(true);
        }

        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (fragments.size() > 0) {
            fragments.get(0).setUserVisibleHint(true);
            // With the limit at the page count, no page is torn down and rebuilt while the learner
            // moves between pages.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            // The pager is already at 0, so setCurrentItem(0) raises no onPageSelected; calling it
            // here sets the buttons, title and first page's enabled state.
            pageChangeListener.onPageSelected(0);
            pageText.setText("1/" + (fragments.size() - (exercise.getQuesList() != null ? 1 : 0)));
        }
        // The calendar records when the pages were built and is handed out through getCalendar.
        calendar = Calendar.getInstance();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after release keeps the released player from being reused.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onOptionClick(int groupIndex, QuestionItem questionItem, int itemIndex) {
        // A question without title audio gets a toast and leaves the player untouched.
        if (TextUtils.isEmpty(questionItem.getTitleMp3())) {
            showToast("音频不存在");
            return;
        }

        // Three cases: no player yet creates one for this clip; the same clip toggles between
        // pause and play; another clip pauses the current one, switches the path and plays, so
        // only one clip runs at a time.
        if (audioPlayer == null) {
            playingIndex = itemIndex;

            audioPlayer = new AudioPlayer(this, questionItem.getTitleMp3(), audioListener, true);
        } else if (audioPlayer.getPath().equals(questionItem.getTitleMp3())) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.play();
            }
        } else {
            audioPlayer.pause();
            audioPlayer.setPath(questionItem.getTitleMp3());
            playingIndex = itemIndex;
            audioPlayer.play();
        }

    }

    @Override
    public void onAnswerChanged(boolean enabled) {
        // Question pages report here whether their current answer lets the learner move on.
        nextButton.setEnabled(enabled);
    }

    @Override
    public boolean isAnswerLocked() {
        return detailMode;
    }

    @Override
    public void lockAnswers() {
        // After locking, onPageSelected no longer reruns the answer check, the button box stays
        // hidden and swiping is allowed.
        detailMode = true;
        findView(R.id.zyb_kw_detail_btn_box).setVisibility(View.GONE);
        if (viewPager != null)
            viewPager.setCanScroll(true);
    }

    @Override
    public void selectPage(int page) {
        // Pages at or past the end are ignored.
        if (viewPager != null && page < fragments.size())
            viewPager.setCurrentItem(page);
    }

    @Override
    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public void setPageClamped(int page) {
        // Example with 6 pages: -1 becomes 0 and 8 becomes 5.
        if (viewPager != null) {
            if (page < 0)
                page = 0;
            else if (page > fragments.size() - 1)
                page = fragments.size() - 1;
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    public void submitAnswers() {
        // Without a homework item nothing is collected or sent; isSubmittable reports the same
        // condition.
        if (homeworkItem != null) {
            // 收集各题答案
            homeworkItem.setTfs(new ArrayList<>());
            homeworkItem.setResults(new ArrayList<>());
            homeworkItem.setRightResults(new ArrayList<>());

            // The three lists are rebuilt and filled in page order, one entry per
            // ListenExerciseFragment, so entry i of each list belongs to the same question; the
            // ResultFragment adds nothing.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof ListenExerciseFragment) {
                    ListenExerciseFragment fragment = (ListenExerciseFragment) fragments.get(i);
                    // Correct answers are recorded as "1" and wrong ones as "0".
                    homeworkItem.addTf(fragment.getQuestion().isRight() ? "1" : "0");
                    homeworkItem.addRightResults(fragment.getQuestion().getRightAnswer());
                    homeworkItem.addResult(fragment.getQuestion().getUserAnswer());
                }
            }
            submitHomework();
        }
    }

    @Override
    public boolean isSubmittable() {
        return homeworkItem != null;
    }

    private void submitHomework() {
        if (homeworkItem != null) {
            showLoading();
            // The loading indicator is hidden in both callbacks before anything else happens.
            ZzyHomeworkSubmitter.submit(homeworkItem, new ZzyHomeworkSubmitter.SubmitCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    // 成功
                    showToast(getResources().getString(R.string.homework_submit_success));
                    // RESULT_OK tells the caller the homework was sent before this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(HttpErrorItem error) {
                    // Retry resubmits the same filled homeworkItem without collecting the answers
                    // again; cancel only closes the dialog.
                    hideLoading();
                    // 错误提示
                    ConfirmDialog.show(ExerciseActivity.this, getResources().getString(R.string.homework_submit_fail_msg), error.getMsg(),
                            "取消", getResources().getString(R.string.homework_submit_fail_agin_btn),
                            new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public boolean onLeftClick() {
                                    return true;
                                }

                                @Override
                                public boolean onRightClick() {
                                    // 重新提交
                                    submitHomework();
                                    return true;
                                }
                            });
                }
            });
        }

    }

    // 标题音频播放状态监听
    AudioPlayerListener audioListener = new AudioPlayerListener() {
        @Override
        public void onPrepare(Object... arg) {

        }

        @Override
        public void onPrepared(Object... arg) {
        }

        @Override
        public void onBufferingUpdate(int i, int i2, Object... arg) {
        }

        @Override
        public void onPlayStart(Object... arg) {
            // Player events touch only the page on screen, and only if it is a question page,
            // marking the item at playingIndex as playing; the pause, stop, completion and error
            // events below clear that mark the same way.
            if (fragments.get(currentPage) != null
                    && fragments.get(currentPage) instanceof ListenExerciseFragment) {
                ((ListenExerciseFragment) fragments.get(currentPage)).setPlaying(playingIndex, true);
            }
        }

        @Override
        public void onPause(Object... arg) {
            if (fragments.get(currentPage) != null
                    && fragments.get(currentPage) instanceof ListenExerciseFragment) {
                ((ListenExerciseFragment) fragments.get(currentPage)).setPlaying(playingIndex, false);
            }
        }

        @Override
        public void onProgress(int duration, double progress, Object... arg) {
        }

        @Override
        public void onStop(Object... arg) {
            if (fragments.get(currentPage) != null
                    && fragments.get(currentPage) instanceof ListenExerciseFragment) {
                ((ListenExerciseFragment) fragments.get(currentPage)).setPlaying(playingIndex, false);
            }
        }

        @Override
        public void onPlayComplete(Object... arg) {
            if (fragments.get(currentPage) != null
                    && fragments.get(currentPage) instanceof ListenExerciseFragment) {
                ((ListenExerciseFragment) fragments.get(currentPage)).setPlaying(playingIndex, false);
            }
        }

        @Override
        public void onError(int what, int extra, Object... arg) {
            if (fragments.get(currentPage) != null
                    && fragments.get(currentPage) instanceof ListenExerciseFragment) {
                ((ListenExerciseFragment) fragments.get(currentPage)).setPlaying(playingIndex, false);
            }
        }
    };

    @Override
    public void showSeriesList(Integer courseCount, List<MicroClassSeriesListItem> seriesList, int currentPage, int totalPage) {

    }


    /**
     * maxCount limits how many images can be picked and selectedImages preselects earlier choices;
     * the result comes back to onActivityResult under REQUEST_CODE.
     */
    @Override
    public void selectImages(int position, int maxCount, ArrayList<String> selectedImages) {
        MultiImageSelector.create().count(maxCount).origin(selectedImages)
                .start(this, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is forwarded, and only to the composition page on screen, by
        // calling its onActivityResult directly; a cancelled pick leaves that page's images as
        // they were.
        if(resultCode == RESULT_OK && this.currentPage != -1 && this.currentPage < this.fragments.size()){
            if(this.fragments.get(this.currentPage) instanceof ArticleExerciseFragment)
                this.fragments.get(this.currentPage).onActivityResult(requestCode,resultCode,data);
        }
    }
}
