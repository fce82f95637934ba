/*
 * Turns one QuestionItem into a grid of exercise rows, works out the question's right answer along
 * the way, and grades the user's input back onto that same question. initView reads the arguments
 * and the recycler view. initData then builds ListenExerciseItem rows and records their positions
 * in itemTypeIndexes, optionIndexes and blankIndexes, which collectAnswer and the two click
 * listeners use to find rows in the adapter. Each tap changes a row's checked, sort or selection
 * state, and notifyAnswerChanged then calls collectAnswer and reports the result to the host
 * through ListenExerciseListener. Once the host reports the answer as locked, taps are ignored and
 * appendResultItems adds two result rows, only once.
 */
package com.evrovo.fhyy.book.listenExercise.newlistenexercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.book.bean.QuestionOptionItem;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseItem;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseViewItem;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Create it through newInstance so the arguments initView reads are present. The host context
 * should implement ListenExerciseListener, because answer reporting, locking and option callbacks
 * are skipped without it.
 */
public class ListenExerciseFragment extends BaseFragment {


    /**
     * Column count of the grid. Rows whose span size equals spanCount fill a whole line, and rows
     * with span size 1 sit two to a line.
     */
    int spanCount = 2;
    /**
     * Group 1 matches the blank marker and group 2 matches a CRLF pair. initData splits the title
     * at each match, and which group is non-null decides what kind of piece is made.
     */
    Pattern blankPattern = Pattern.compile("(\\|space\\<\\|\\|\\>space\\|)|(\\r\\n)");

    MRecyclerView recyclerView;

    ListenExerciseAdapter adapter;

    /**
     * Maps a row view type to the adapter position of the last row added with that type, because
     * put overwrites earlier entries. Key 1 finds the title row, and key 14 also marks that the
     * result rows exist.
     */
    private SparseIntArray itemTypeIndexes;// 控件类型对应的位置
    /**
     * Adapter positions of the option rows, in option order. Options that get no row are left out,
     * so these positions do not follow the option list's own indexes.
     */
    List<Integer> optionIndexes;// 认为是选项的位置
    /**
     * Indexes into the title row's viewItems list, not adapter positions, of the blanks with view
     * type 3. They are used only for categories other than "4".
     */
    List<Integer> blankIndexes;// 填空的位置

    /**
     * Built from the arguments and then changed in place: the right answer, user answer, right
     * flag and answered flag are all written here.
     */
    QuestionItem question;
    /**
     * Page position from the arguments. It is passed back unchanged to the host in onOptionClick.
     */
    int position;

    /**
     * Stays null when the context does not implement the interface, and every use checks for null
     * first.
     */
    ListenExerciseListener view;


    /**
     * Stores the question under "item" and the position under "position", the same keys initView
     * reads back.
     */
    public static ListenExerciseFragment newInstance(QuestionItem question, int position) {
        ListenExerciseFragment fragment = new ListenExerciseFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", question);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestionItem getQuestion() {

        return question;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A failed cast only logs, so the fragment still works but never reports answers or
            // checks the lock.
            view = (ListenExerciseListener) context;
        } catch (ClassCastException e) {
            LogUtils.log("没有实现IListenExerciseView");
        }
    }

    @Override
    protected void initView(View rootView) {

        findView(R.id.toolbar).setVisibility(View.GONE);

        // These are the keys written by newInstance.
        question = getArguments().getParcelable("item");
        position = getArguments().getInt("position");

        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setItemAnimator(null);

    }

    @Override
    protected void initData() {

        // With no question the adapter stays null, so collectAnswer, appendResultItems and
        // setPlaying all return without doing anything.
        if (question == null) {
            return;
        }

        // This relies on initView having already read the arguments and found the recycler view.
        // The right answer is built anew below, so a rebuilt view does not append it a second time.
        question.setRightAnswer(null);
        // Fresh lists on each build, so positions from an earlier build never mix with new ones.
        optionIndexes = new ArrayList<>();
        blankIndexes = new ArrayList<>();
        itemTypeIndexes = new SparseIntArray();

        List<ListenExerciseItem> items = new ArrayList<>();


        // Type "3" builds one full-width header row carrying the whole question, then one
        // half-width row per option. This branch reads the option list without a null check, so
        // the list must be present.
        if (question.getType().equals("3")) {

            itemTypeIndexes.put(16, items.size());
            items.add(new ListenExerciseItem().setItemViewType(16).setSpanSize(spanCount).setQuestionItem(question));

            for (int i = 0; i < question.getOptionList().size(); i ++) {

                optionIndexes.add(items.size());
                items.add(new ListenExerciseItem().setItemViewType(17).setSpanSize(1).setQuestionOptionItem(question.getOptionList().get(i)).setValue(question.getOptionList().get(i).getContent()));
                if (question.getOptionList().get(i).isRight()) {
                    // Right options are joined by content, not by letter, in option order. For
                    // example, right options "a" and "c" give "a,c".
                    question.setRightAnswer((TextUtils.isEmpty(question.getRightAnswer()) ? "" : question.getRightAnswer() + ",") + question.getOptionList().get(i).getContent());
                }
            }

        } else {

            // 题干
            if (!TextUtils.isEmpty(question.getCaption())) {
                // Each put stores items.size() before the add, so the stored value is the position
                // the new row will take.
                itemTypeIndexes.put(0, items.size());
                items.add(new ListenExerciseItem().setItemViewType(0).setSpanSize(spanCount).setValue(question.getCaption()));
            }

            // 标题
            if (!TextUtils.isEmpty(question.getTitle())) {

                List<ListenExerciseViewItem> viewItems = new ArrayList<>();
                // The break tags are stripped before matching so they never appear as text pieces.
                String title = question.getTitle().replaceAll("<br>", "").replaceAll("</br>", "");

                Matcher matcher = blankPattern.matcher(title);

                // lastEnd is the end of the previous match. Text between two matches, or before
                // the first one, becomes a text piece.
                int lastEnd = 0;
                while (matcher.find()) {

                    if (lastEnd != matcher.start()) {
                        // setIndex is called twice, and the later call with viewItems.size() is
                        // the one that holds. For text pieces the default value equals the shown
                        // value.
                        viewItems.add(new ListenExerciseViewItem().setIndex(items.size()).setViewType(1).setEnable(false).setIndex(viewItems.size()).setValue(title.substring(lastEnd, matcher.start())).setDefaultValue(title.substring(lastEnd, matcher.start())));// 先添加普通文本
                    }

                    // Example: a title made of text "A", a blank, text "B", a CRLF and text "C"
                    // gives pieces text at 0, blank at 1, text at 2, line break at 3 and text at
                    // 4.
                    if(matcher.group(1) != null) {// 匹配到填空
                        if (question.getCategory().equals("4")) {
                            // Category "4" blanks are view type 2. They are enabled unless a
                            // listener exists and reports the answer as locked.
                            viewItems.add(new ListenExerciseViewItem().setIndex(viewItems.size()).setEnable(this.view == null || !this.view.isAnswerLocked()).setViewType(2));
                        } else {
                            // The blank's piece index is recorded before the add, so it equals the
                            // blank's own index in viewItems.
                            blankIndexes.add(viewItems.size());
                            // blankIndexes.size() is 1 only right after the first blank is added,
                            // so only the first blank starts checked.
                            viewItems.add(new ListenExerciseViewItem().setChecked(blankIndexes.size() == 1).setIndex(viewItems.size()).setViewType(3));
                        }
                    } else if (matcher.group(2) != null) {// 添加换行
                        viewItems.add(new ListenExerciseViewItem().setIndex(viewItems.size()).setEnable(false).setViewType(0));
                    }

                    lastEnd = matcher.end();
                }

                // 处理剩余文本
                if (lastEnd != title.length()) {
                    // Trailing text after the last match becomes a final text piece. A title with
                    // no matches at all becomes a single text piece.
                    viewItems.add(new ListenExerciseViewItem().setIndex(items.size()).setViewType(1).setEnable(false).setIndex(viewItems.size()).setValue(title.substring(lastEnd, title.length())).setDefaultValue(title.substring(lastEnd, title.length())));
                }

                itemTypeIndexes.put(1, items.size());
                // The row's value keeps the raw title, including break tags, while the split
                // pieces are held in viewItems.
                items.add(new ListenExerciseItem().setItemViewType(1).setSpanSize(spanCount).setViewItems(viewItems).setValue(question.getTitle()));

            }

            // 标题音频
            if (!TextUtils.isEmpty(question.getTitleMp3())) {

                itemTypeIndexes.put(7, items.size());
                // Full-width row whose value is the title audio string.
                items.add(new ListenExerciseItem().setItemViewType(7).setSpanSize(spanCount).setValue(question.getTitleMp3()));

            }

            // 标题图片
            if (!TextUtils.isEmpty(question.getTitleImage())) {

                itemTypeIndexes.put(2, items.size());
                // Full-width row whose value is the title image string.
                items.add(new ListenExerciseItem().setItemViewType(2).setSpanSize(spanCount).setValue(question.getTitleImage()));

            }

            // 选项
            if (question.getOptionList() != null) {

                // Collects one numbered piece per option for categories "5" and "6". These pieces
                // later form the single row of type 13.
                List<ListenExerciseViewItem> viewItems = new ArrayList<>();


                // 支持多种选项类型
                for (int i = 0; i < question.getOptionList().size(); i ++) {

                    // Every option starts at full width. Some cases below narrow it to span 1.
                    ListenExerciseItem item = new ListenExerciseItem().setSpanSize(spanCount).setQuestionOptionItem(question.getOptionList().get(i));
                    // A category with no matching case still adds the option row, with no view
                    // type set here.
                    switch (question.getCategory()) {

                        case "1":

                            // Half-width rows, so options sit two per line.
                            item.setItemViewType(8).setSpanSize(1);

                            if (question.getOptionList().get(i).isRight()) {
                                // A multi-select question (type "2") joins its right letters with
                                // commas, in option order, as the user answer does; otherwise the
                                // last right option's letter wins.
                                question.setRightAnswer((question.getType().equals("2") && !TextUtils.isEmpty(question.getRightAnswer()) ? question.getRightAnswer() + "," : "") + question.getOptionList().get(i).getAbc());
                            }

                            break;

                        case "2":

                            // Full-width option rows. The right answer is built the same way as in
                            // case "1".
                            item.setItemViewType(10);

                            if (question.getOptionList().get(i).isRight()) {
                                question.setRightAnswer((question.getType().equals("2") && !TextUtils.isEmpty(question.getRightAnswer()) ? question.getRightAnswer() + "," : "") + question.getOptionList().get(i).getAbc());
                            }

                            break;

                        case "3":

                            // For category "3" the right option gets no row. Its
                            // semicolon-separated content is written into the blanks' default
                            // values, and the last right option's content becomes the right
                            // answer.
                            if (question.getOptionList().get(i).isRight()) {
                                question.setRightAnswer(question.getOptionList().get(i).getContent());
                                fillSubOptions(items, question.getOptionList().get(i));

                                // A null item skips the add below, so this option gets no position
                                // in optionIndexes.
                                item = null;// 不需要添加选项
                            } else {
                                List<ListenExerciseViewItem> chips = new ArrayList<>();
                                // Each wrong option becomes a row of chips, one per semicolon
                                // part. For example, "cat;dog" gives chips at indexes 0 and 1 with
                                // values "cat" and "dog".
                                String[] strings = question.getOptionList().get(i).getContent().split(";");
                                for (int j = 0; j < strings.length; j ++) {
                                    // The later setIndex(j) is the one that holds. It equals
                                    // chips.size() at that moment, so both calls give the same
                                    // index.
                                    chips.add(new ListenExerciseViewItem().setIndex(chips.size()).setViewType(5).setQuestionOptionItem(question.getOptionList().get(i)).setIndex(j).setDefaultValue(strings[j]).setValue(strings[j]));
                                }

                                item.setItemViewType(12);
                                item.setViewItems(chips);
                            }

                            break;

                        case "4":

                            // The right option fills the type 2 blanks. The option is still added
                            // below as a full-width row with no view type set here, whether or not
                            // it is right.
                            if (question.getOptionList().get(i).isRight()) {
                                question.setRightAnswer(question.getOptionList().get(i).getContent());
                                fillSubOptions(items, question.getOptionList().get(i));
                            }

                            break;

                        case "5":

                            // The first option row starts checked, since viewItems is still empty
                            // at that point. Each option also adds a number piece labelled from 1
                            // upward, in option order.
                            item.setItemViewType(5).setChecked(viewItems.size() == 0).setSpanSize(1);

                            viewItems.add(new ListenExerciseViewItem().setIndex(viewItems.size()).setViewType(4).setDefaultValue(viewItems.size() + 1 + "").setValue(viewItems.size() + 1 + ""));

                            // Answer indexes are joined in option order. For example, options with
                            // indexes 2, 1 and 3 give "2,1,3".
                            question.setRightAnswer((TextUtils.isEmpty(question.getRightAnswer()) ? "" : question.getRightAnswer() + ",") + question.getOptionList().get(i).getAnswerIndex());

                            break;

                        case "6":

                            // Same as case "5", except the option rows keep full width.
                            item.setItemViewType(6).setChecked(viewItems.size() == 0);

                            viewItems.add(new ListenExerciseViewItem().setIndex(viewItems.size()).setViewType(4).setDefaultValue(viewItems.size() + 1 + "").setValue(viewItems.size() + 1 + ""));

                            question.setRightAnswer((TextUtils.isEmpty(question.getRightAnswer()) ? "" : question.getRightAnswer() + ",") + question.getOptionList().get(i).getAnswerIndex());

                            break;

                    }

                    if (item != null) {

                        optionIndexes.add(items.size());
                        // Overwrites any earlier option of the same type, so only the last option
                        // row per type is kept in the map.
                        itemTypeIndexes.put(item.getItemViewType(), items.size());
                        items.add(item);
                    }
                }

                // Only cases "5" and "6" add number pieces, so only those categories get a row of
                // type 13, placed after all the options.
                if (viewItems.size() > 0) {
                    itemTypeIndexes.put(13, items.size());
                    items.add(new ListenExerciseItem().setItemViewType(13).setSpanSize(spanCount).setViewItems(viewItems));// 5 和 6 的结果集
                }
            }
        }

        // From here on, rows are reached through adapter.getItem using the positions recorded
        // above.
        adapter = new ListenExerciseAdapter(context, items, adapterListener);
        adapter.setOnItemClickListener(itemClickListener);

        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Each row's own span size decides whether it fills the line or takes one column.
                return adapter.getItem(i).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);

        // If the host already reports the answer as locked, the result rows are added right away.
        appendResultItems();
    }

    /**
     * Writes the semicolon-separated parts of the right option's content, in order, into the
     * default values of the title's blanks. Category "3" fills type 3 blanks and category "4"
     * fills type 2 blanks. Extra parts are dropped, and extra blanks keep whatever default value
     * they had. For example, "red;blue" with three blanks sets the first two to red and blue. This
     * needs the title row to be built first, which initData does before the options.
     */
    private void fillSubOptions(List<ListenExerciseItem> items, QuestionOptionItem item) {

        // With no title row there are no blanks, so nothing is written.
        if (itemTypeIndexes.indexOfKey(1) >= 0) {
            int titlePos = itemTypeIndexes.get(1);

            if (items.get(titlePos).getViewItems() != null) {
                // All parts are split up front. filledOptions then steps through them once per
                // matching blank.
                String[] strings = item.getContent().split(";");

                if (question.getCategory().equals("3")) {
                    // 3 为对应填空设置暗答案
                    int filledOptions = 0;
                    for (int i = 0; i < items.get(titlePos).getViewItems().size(); i ++) {
                        ListenExerciseViewItem viewItem = items.get(titlePos).getViewItems().get(i);
                        if (viewItem.getViewType() == 3 && filledOptions < strings.length) {
                            viewItem.setDefaultValue(strings[filledOptions]);
                            filledOptions ++;
                        }
                    }
                } else if (question.getCategory().equals("4")) {
                    // 4 为对应填空设置暗答案
                    int filledOptions = 0;
                    for (int i = 0; i < items.get(titlePos).getViewItems().size(); i ++) {
                        ListenExerciseViewItem viewItem = items.get(titlePos).getViewItems().get(i);
                        if (viewItem.getViewType() == 2 && filledOptions < strings.length) {
                            viewItem.setDefaultValue(strings[filledOptions]);
                            filledOptions ++;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFragmentVisible() {

        // Calling this again is harmless, because key 14 stops the result rows from being added
        // twice.
        appendResultItems();
    }

    @Override
    protected void onFragmentPause() {
    }

    @Override
    protected void onFragmentStop() {

    }

    /**
     * Sets the playing flag on the row at lastPos. It is ignored when the adapter is not built or
     * lastPos is out of range.
     */
    public void setPlaying(int lastPos, boolean isPlaying) {
        if (adapter != null) {
            if (lastPos >= 0 && lastPos < adapter.getItemCount()) {
                adapter.setItem(lastPos, adapter.getItem(lastPos).setPlaying(isPlaying));
            }
        }
    }

    /**
     * Nothing is reported once the answer is locked. The value sent is collectAnswer's answered
     * flag, and collectAnswer also writes the question's fields.
     */
    private void notifyAnswerChanged() {

        if (view != null && !view.isAnswerLocked()) {
            view.onAnswerChanged(collectAnswer());
        }
    }

    /**
     * Rebuilt from empty on each collectAnswer call.
     */
    private List<String> selectedIds;
    private List<String> selectedContents;
    /**
     * Reset to false on each call. Each category branch then decides whether it is set.
     */
    private boolean allRight;

    /**
     * Reads the adapter rows, rebuilds the user answer, writes the right and answered flags onto
     * the question, and returns whether it counts as answered. It returns false with the question
     * left untouched when the adapter is missing or the category is empty.
     */
    public boolean collectAnswer() {

        selectedIds = new ArrayList<>();
        selectedContents = new ArrayList<>();

        allRight = false;

        if (adapter == null || TextUtils.isEmpty(question.getCategory())) {
            return false;
        }

        // Starts true, so a category with no case, a missing title row or a null index list counts
        // as answered, while allRight stays false unless a branch sets it.
        boolean isAnswered = true;
        // Cleared so that the appends below start from nothing.
        question.setUserAnswer("");// 临时答案

        // For type "3" the last checked option decides both allRight and the user answer. The
        // click handler allows only one checked option for this type.
        if (question.getType().equals("3")) {

            if (optionIndexes != null) {

                isAnswered = false;

                for (int i = 0; i < optionIndexes.size(); i ++) {
                    if (adapter.getItem(optionIndexes.get(i)).isChecked()) {
                        allRight = adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().isRight();

                        selectedIds.add(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getId());
                        selectedContents.add(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getContent());

                        question.setUserAnswer(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getContent());

                        isAnswered = true;
                    }
                }
            }

        } else {

            switch (question.getCategory()) {

                case "1":
                case "2":

                    if (optionIndexes != null) {

                        if (question.getType().equals("2")) {// 多选题特别处理

                            // Multi-select is right only if every option's checked state matches
                            // isRight. For example, with right options A and C and only A checked,
                            // C fails and allRight becomes false.
                            allRight = true;
                            isAnswered = false;

                            for (int i = 0; i < optionIndexes.size(); i ++) {

                                if (adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().isRight() == adapter.getItem(optionIndexes.get(i)).isChecked()) {

                                } else {
                                    allRight = false;
                                }

                                if (adapter.getItem(optionIndexes.get(i)).isChecked()) {

                                    selectedIds.add(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getId());
                                    selectedContents.add(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getAbc());

                                    // Checked letters are joined in option order, e.g. "A,C", the
                                    // same format as the right answer built in initData.
                                    question.setUserAnswer((TextUtils.isEmpty(question.getUserAnswer()) ? "" : question.getUserAnswer() + ",") + adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getAbc());

                                    isAnswered = true;
                                }
                            }

                        } else {

                            // Single choice: the last checked option decides allRight and replaces
                            // the user answer.
                            isAnswered = false;

                            for (int i = 0; i < optionIndexes.size(); i ++) {
                                if (adapter.getItem(optionIndexes.get(i)).isChecked()) {

                                    allRight = adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().isRight();

                                    selectedIds.add(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getId());
                                    selectedContents.add(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getAbc());

                                    question.setUserAnswer(adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getAbc());

                                    isAnswered = true;
                                }
                            }
                        }
                    }
                    break;


                case "3":

                    if (itemTypeIndexes.indexOfKey(1) >= 0) {
                        int titlePos = itemTypeIndexes.get(1);
                        if (blankIndexes != null) {

                            // Starts true, so a title with no blanks counts as right.
                            allRight = true;

                            for (int i = 0 ; i < blankIndexes.size(); i ++) {
                                int blankPos = blankIndexes.get(i);
                                ListenExerciseViewItem item = adapter.getItem(titlePos).getViewItems().get(blankPos);

                                if (item.getViewType() == 3) {

                                    // An unfilled blank marks the answer as unfinished, but the
                                    // loop keeps going to collect the other blanks.
                                    if (item.getSelectedIndex() == -1) {
                                        isAnswered = false;
                                    } else {
                                        selectedContents.add(item.getSelectedChildIndex() + "");
                                        selectedIds.add(item.getValue());

                                        question.setUserAnswer((TextUtils.isEmpty(question.getUserAnswer()) ? "" : question.getUserAnswer() + ",") + item.getValue());

                                        // A blank is graded by comparing the chip value it holds
                                        // with the default value fillSubOptions wrote.
                                        if (!item.getDefaultValue().equals(item.getValue())) {
                                            allRight = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;

                case "4":

                    if (itemTypeIndexes.indexOfKey(1) >= 0) {
                        int titlePos = itemTypeIndexes.get(1);
                        // Blanks whose default value is empty are not graded, so any text in them
                        // counts as right. An empty blank only clears isAnswered.
                        allRight = true;

                        if (adapter.getItem(titlePos).getViewItems() != null) {
                            for (int i = 0 ; i < adapter.getItem(titlePos).getViewItems().size(); i ++) {

                                if (adapter.getItem(titlePos).getViewItems().get(i).getViewType() == 2) {
                                    ListenExerciseViewItem item = adapter.getItem(titlePos).getViewItems().get(i);

                                    if (TextUtils.isEmpty(item.getValue())) {
                                        isAnswered = false;
                                    } else {
                                        selectedContents.add(item.getValue());

                                        question.setUserAnswer((TextUtils.isEmpty(question.getUserAnswer()) ? "" : question.getUserAnswer() + ",") + item.getValue());

                                        if (!TextUtils.isEmpty(item.getDefaultValue())) {
                                            if (!item.getDefaultValue().equals(item.getValue())) {
                                                allRight = false;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    break;

                case "5":
                case "6":

                    if (optionIndexes != null) {

                        // Every option row needs a chosen number. An option is right when its
                        // answer index equals the chosen chip's position plus one. For example,
                        // answer index 2 matches the chip at sub position 1, which is labelled
                        // "2".
                        allRight = true;
                        for (int i = 0; i < optionIndexes.size(); i ++) {

                            if (adapter.getItem(optionIndexes.get(i)).getSortSelectedPosition() == -1) {
                                isAnswered = false;
                            } else {

                                selectedIds.add(adapter.getItem(optionIndexes.get(i)).getSortChildSelectedPosition() + "");
                                // The option row's value is the label of the number chip chosen
                                // for it.
                                question.setUserAnswer((TextUtils.isEmpty(question.getUserAnswer()) ? "" : question.getUserAnswer() + ",") + adapter.getItem(optionIndexes.get(i)).getValue());

                                if (adapter.getItem(optionIndexes.get(i)).getQuestionOptionItem().getAnswerIndex() != adapter.getItem(optionIndexes.get(i)).getSortChildSelectedPosition() + 1) {
                                    allRight = false;
                                }
                            }
                        }
                    }

                    break;

            }


        }

        // Written on every call that gets past the early return, so each call replaces the earlier
        // result.
        question.setRight(allRight);
        question.setAnswer(isAnswered);

        return isAnswered;
    }

    /**
     * Runs only after the adapter is built and the host reports the answer as locked.
     * onFragmentVisible calls it again.
     */
    public void appendResultItems() {

        if (adapter == null || view == null || !view.isAnswerLocked()) {
            return;
        }

        if (itemTypeIndexes.indexOfKey(1) >= 0) {

            int titlePos = itemTypeIndexes.get(1);
            if (adapter.getItem(titlePos).getViewItems() != null) {
                // Turns off every text blank of view type 2 so locked answers cannot be edited.
                for (int i = 0 ; i < adapter.getItem(titlePos).getViewItems().size(); i ++) {

                    ListenExerciseViewItem item = adapter.getItem(titlePos).getViewItems().get(i);
                    if (item.getViewType() == 2) {
                        item.setEnable(false);
                    }
                }

                adapter.notifyItemChanged(titlePos);
            }
        }

        // Key 14 marks that the result rows were added. This keeps repeated calls, for example
        // from onFragmentVisible, from appending them twice.
        if (itemTypeIndexes.indexOfKey(14) < 0) {

            // When no right answer was built, collectAnswer still runs first so the user answer
            // and flags are set before the rows carrying the question are added.
            if (TextUtils.isEmpty(question.getRightAnswer())) {
                collectAnswer();
            }

            // The count before each add is the new row's position, so keys 14 and 15 point at the
            // two result rows.
            itemTypeIndexes.put(14, adapter.getItemCount());
            adapter.addItem(new ListenExerciseItem().setItemViewType(14).setSpanSize(spanCount).setQuestionItem(question));
            itemTypeIndexes.put(15, adapter.getItemCount());
            adapter.addItem(new ListenExerciseItem().setItemViewType(15).setSpanSize(spanCount).setQuestionItem(question));
        }

    }

    /**
     * Handles taps on whole rows. All taps are ignored once the host reports the answer as locked.
     */
    BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {

            if (ListenExerciseFragment.this.view != null && ListenExerciseFragment.this.view.isAnswerLocked()) {
                return;
            }

            switch (adapter.getItemViewType(position)) {

                case 17:
                case 8:
                case 10:

                    // Example for type "2": tapping an option that is already checked gives tapped
                    // true, which is not equal to true, so it becomes unchecked. The other options
                    // compare false with their own state and keep it.
                    if (optionIndexes != null) {
                        for (int i = 0 ; i < optionIndexes.size(); i ++) {
                            // A multi-select question (type "2") toggles the tapped option and keeps
                            // the others. Otherwise this is single selection: the tapped option is
                            // checked and every other option is unchecked.
                            boolean tapped = position == optionIndexes.get(i);
                            adapter.setItem(optionIndexes.get(i), adapter.getItem(optionIndexes.get(i)).setChecked(question.getType().equals("2") ? tapped != adapter.getItem(optionIndexes.get(i)).isChecked() : tapped));
                        }

                        notifyAnswerChanged();

                    }
                    break;

                case 6:
                case 5:

                    // Marks the tapped option row as the one the next number chip goes to.
                    if (optionIndexes != null) {
                        for (int i = 0; i < optionIndexes.size(); i ++) {
                            ListenExerciseItem item = adapter.getItem(optionIndexes.get(i));
                            item.setChecked(position == optionIndexes.get(i));

                            // 再次点击已排序的选项时，撤销排序并恢复结果集中对应的序号
                            if (position == optionIndexes.get(i) && item.getSortSelectedPosition() != -1) {
                                int sortSelectedPosition = item.getSortSelectedPosition();
                                if (item.getSortChildSelectedPosition() != -1) {
                                    // The chip is found through the position of the number row and
                                    // the chip index stored on the option. It is shown and enabled
                                    // again so it can be picked once more.
                                    ListenExerciseViewItem viewItem = adapter.getItem(sortSelectedPosition).getViewItems().get(item.getSortChildSelectedPosition());
                                    viewItem.setVisibility(View.VISIBLE);
                                    viewItem.setEnable(true);
                                    adapter.setItem(sortSelectedPosition, adapter.getItem(sortSelectedPosition));
                                    item.setSortSelectedPosition(-1);
                                    item.setSortChildSelectedPosition(-1);
                                    // The value is cleared along with both sort positions, so
                                    // collectAnswer counts this option as unanswered.
                                    item.setValue("");
                                }
                            }

                            adapter.setItem(optionIndexes.get(i), item);
                        }

                        notifyAnswerChanged();
                    }
                    break;

                case 9:
                case 11:

                    // Plain single selection: only the tapped row stays checked.
                    if (optionIndexes != null) {
                        for (int i = 0; i < optionIndexes.size(); i ++) {
                            adapter.setItem(optionIndexes.get(i), adapter.getItem(optionIndexes.get(i)).setChecked(position == optionIndexes.get(i)));
                        }

                        notifyAnswerChanged();

                    }

                    break;
            }

        }
    };


    /**
     * Handles taps inside rows. onItemClick is passed to the host even after locking.
     * onSubItemClick stops once the host reports the answer as locked.
     */
    ListenExerciseAdapter.ItemActionListener adapterListener = new ListenExerciseAdapter.ItemActionListener() {
        @Override
        public void onItemClick(int position) {
            if (view != null) {
                // Sends the page position, the question and the tapped row position.
                view.onOptionClick(ListenExerciseFragment.this.position, ListenExerciseFragment.this.question, position);
            }
        }

        @Override
        public void onSubItemClick(int position, int subPosition) {

            if (ListenExerciseFragment.this.view != null && ListenExerciseFragment.this.view.isAnswerLocked()) {
                return;
            }

            ListenExerciseItem item = adapter.getItem(position);

            switch (adapter.getItemViewType(position)) {

                case 1:

                    if (item.getViewItems() == null || blankIndexes == null) {
                        return;
                    }

                    // Tapping a type 3 blank makes it the active blank. Any chip it held goes back
                    // to its chip row, and the blank is emptied.
                    if (item.getViewItems().get(subPosition).getViewType() == 3) {
                        // 只能选中一个空白
                        for (int i = 0; i < blankIndexes.size(); i ++) {

                            int blankPos = blankIndexes.get(i);
                            if (item.getViewItems().get(blankPos).getViewType() == 3) {// 一定是
                                if (item.getViewItems().get(blankPos).isChecked()) {
                                    item.getViewItems().get(blankPos).setChecked(false);
                                    // Only one blank is checked at a time, so the search stops at
                                    // the first one found.
                                    break;// 每次只会存在一个
                                }
                            }
                        }

                        item.getViewItems().get(subPosition).setChecked(true);

                        // 清除当前已选的内容
                        item.getViewItems().get(subPosition).setValue("");// 题目3的处理
                        int selectedPosition = item.getViewItems().get(subPosition).getSelectedIndex();
                        int selectedSubPosition = item.getViewItems().get(subPosition).getSelectedChildIndex();
                        // selectedIndex is the adapter position of the chip row, and
                        // selectedChildIndex is the chip's index in that row. Both are needed to
                        // show the chip again.
                        if (selectedPosition != -1) {
                            if (adapter.getItem(selectedPosition).getViewItems() != null) {
                                adapter.getItem(selectedPosition).getViewItems().get(selectedSubPosition).setVisibility(View.VISIBLE).setSelectedChildIndex(-1).setSelectedIndex(-1);
                                adapter.notifyItemChanged(selectedPosition);
                            }
                        }

                        item.getViewItems().get(subPosition).setSelectedIndex(-1).setSelectedChildIndex(-1);// 两者清零
                        item.setSortSelectedPosition(-1).setSortChildSelectedPosition(-1);
                        adapter.setItem(position, item);

                        notifyAnswerChanged();

                    } else if (item.getViewItems().get(subPosition).getViewType() == 2) {
                        notifyAnswerChanged();
                    }

                    break;

                // A chip tap puts the chip into the active blank, then makes the first empty blank
                // that is not active the next active one.
                case 12:

                    if (item.getViewItems() == null) {
                        return;
                    }

                    ListenExerciseViewItem chip = adapter.getItem(position).getViewItems().get(subPosition);

                    if (itemTypeIndexes.indexOfKey(1) >= 0) {
                        int titlePos = itemTypeIndexes.get(1);
                        if (adapter.getItem(titlePos).getViewItems() != null) {
                            // 选中答案
                            int checkedPosition = -1;
                            int selectedPosition = -1;
                            // Example: blanks at pieces 1, 3 and 5, where 1 is active, 3 holds a
                            // chip and 5 is empty, give selectedPosition 1 and checkedPosition 5.
                            for (int i = 0; i < blankIndexes.size(); i ++) {

                                if (selectedPosition != -1 && checkedPosition != -1) {
                                    break;
                                }

                                int blankPos = blankIndexes.get(i);
                                ListenExerciseViewItem viewItem = adapter.getItem(titlePos).getViewItems().get(blankPos);
                                if (viewItem.getViewType() == 3) {

                                    if (viewItem.isChecked()) {
                                        selectedPosition = blankPos;
                                    } else if (checkedPosition == -1 && viewItem.getSelectedIndex() == -1) {
                                        checkedPosition = blankPos;
                                    }
                                }
                            }

                            // The next empty blank is checked even when there was no active blank
                            // to fill, so the following chip tap has a target.
                            if (checkedPosition != -1) {
                                adapter.getItem(titlePos).getViewItems().get(checkedPosition).setChecked(true);
                            }

                            if (selectedPosition != -1) {
                                // The blank remembers where the chip came from, takes the chip's
                                // default value, and stops being active.
                                adapter.getItem(titlePos).getViewItems().get(selectedPosition).setSelectedIndex(position).setSelectedChildIndex(subPosition).setChecked(false).setValue(chip.getDefaultValue());
                                adapter.notifyItemChanged(titlePos);
                                // INVISIBLE hides the chip but keeps its space, so the chip row's
                                // layout does not shift.
                                chip.setVisibility(View.INVISIBLE);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }

                    notifyAnswerChanged();

                    break;

                // A number tap assigns the number to the checked option row, then moves the check
                // to the first option that has no number yet.
                case 13:

                    if (item.getViewItems() == null) {
                        return;
                    }

                    // 选中多选 - 选中唯一一个没有选中 sortselectedposition 的结果集
                    int selectedPosition = -1;
                    int checkedPosition = -1;
                    for (int i = 0; i < optionIndexes.size(); i ++) {

                        if (selectedPosition != -1 && checkedPosition != -1) {
                            break;
                        }

                        int optionPos = optionIndexes.get(i);
                        ListenExerciseItem option = adapter.getItem(optionPos);
                        // The checked option is the one receiving the number. An unchecked option
                        // with no sort position is the next one to check.
                        if (option.isChecked()) {
                            selectedPosition = optionPos;
                        } else if (checkedPosition == -1 && option.getSortSelectedPosition() == -1) {
                            checkedPosition = optionPos;
                        }
                    }

                    if (selectedPosition != -1) {

                        ListenExerciseViewItem resultItem = adapter.getItem(position).getViewItems().get(subPosition);
                        // The option stays checked only when no other option still lacks a number.
                        // For example, with three unnumbered options and the first checked,
                        // tapping chip "2" gives the first option the value "2" and moves the
                        // check to the second.
                        adapter.getItem(selectedPosition).setSortSelectedPosition(position).setSortChildSelectedPosition(subPosition).setValue(resultItem.getDefaultValue()).setChecked(checkedPosition == -1);
                        adapter.notifyItemChanged(selectedPosition);
                        // The used chip is hidden so the same number cannot be given twice, until
                        // undoing the option makes it visible again.
                        resultItem.setVisibility(View.INVISIBLE);
                        adapter.setItem(position, adapter.getItem(position));
                    }

                    if (checkedPosition != -1) {
                        // Runs even when no option was checked, so the next number tap has a
                        // target.
                        adapter.setItem(checkedPosition, adapter.getItem(checkedPosition).setChecked(true));
                    }

                    notifyAnswerChanged();

                    break;
            }

        }
    };

}
