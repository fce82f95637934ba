/*
 * Turns a list of ListenExerciseItem records into RecyclerView rows for a listening exercise. Each
 * item's own view type picks both the row layout in getItemLayoutId and the binding branch in
 * convert. Most types bind one fixed layout: title text, pictures, an audio button, option
 * checkboxes, answer and analysis text, true/false questions and true/false option boxes. Five
 * types instead build a FlexboxLayout of small child views from the item's view items. Image and
 * button sizes are worked out once from the screen width, and taps and text edits are passed by
 * row position to the ItemActionListener given to the constructor.
 */
package com.evrovo.fhyy.book.listenExercise.newlistenexercise;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseItem;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseViewItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.html.HtmlImageGetter;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 听力
 */

public class ListenExerciseAdapter  extends BaseRecyclerAdapter<ListenExerciseItem>{
    /**
     * Receives row taps and sub-item events; it may be null, and every call site checks for null
     * before calling it.
     */
    private ItemActionListener listener;
    /**
     * These pixel sizes are fixed in the constructor. Convert compares each one with a view's
     * current width and rewrites the layout params only when they differ.
     */
    private int audioIconSize;
    private int sortPicSize;
    private int questionIconSize;
    private int tfngIconSize;
    /**
     * Also sets the true/false play button's negative top margin and the bottom padding of its
     * box, both from divide(tfngPlaySize,2,1).
     */
    private int tfngPlaySize;
    private int tfngCheckSize;
    /**
     * The screen width is read only here, so if the width changes later these sizes stay as they
     * are until a new adapter is made.
     */
    public ListenExerciseAdapter(Context context, List<ListenExerciseItem> datas,ItemActionListener listener) {
        super(context, datas);
        this.listener=listener;
        int actualWidth= CommonUtils.getScreenWidth(context);
        // Each size passes the screen width to CommonUtils.divide with its own divisor, always
        // with 1 as the third argument. The divisor is 4 here and for the true/false check box, 2
        // for the sort, question and true/false pictures, and 3 for the true/false play button.
        audioIconSize = CommonUtils.divide(actualWidth,4,1);
        sortPicSize = CommonUtils.divide(actualWidth,2,1);
        questionIconSize = CommonUtils.divide(actualWidth,2,1);
        tfngIconSize = CommonUtils.divide(actualWidth,2,1);
        tfngPlaySize = CommonUtils.divide(actualWidth,3,1);
        tfngCheckSize = CommonUtils.divide(actualWidth,4,1);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any view type not listed, including the base adapter's default, falls back to the
        // horizontal line layout. Convert has no case for those types or for -1, so such rows show
        // their layout as inflated.
        int layoutId = R.layout.list_horizontal_line_item;
        switch (viewType){
            case -1://分割线
                layoutId = R.layout.list_segment_item;
                break;
            case 0://标题文本
                layoutId = R.layout.listenexercise_title_item;
                break;
            // Types 1, 3, 4, 12 and 13 share the flexbox layout, and convert fills all of them
            // through fillFlexboxLayout.
            case 1:
                layoutId= R.layout.listenexercise_flowlayout_item;
                break;
            case 2://问题图片
                layoutId = R.layout.listenexercise_question_pic_item;
                break;
            case 3:
                layoutId = R.layout.listenexercise_flowlayout_item;
                break;
            case 4:
                layoutId = R.layout.listenexercise_flowlayout_item;
                break;
            case 5://排序图片
                layoutId = R.layout.listenexercise_pic_item;
                break;
            case 6://排序文字
                layoutId = R.layout.listenexercise_txt_item;
                break;
            case 7://音频文件
                layoutId = R.layout.listenexercise_audio_item;
                break;
            // Types 8 and 9 reuse the sort picture layout, and types 10 and 11 reuse the sort text
            // layout. Convert labels them with the option's getAbc rather than the item's value.
            case 8:
                layoutId = R.layout.listenexercise_pic_item;
                break;
            case 9:
                layoutId = R.layout.listenexercise_pic_item;
                break;
            case 10:
                layoutId = R.layout.listenexercise_txt_item;
                break;
            case 11:
                layoutId = R.layout.listenexercise_txt_item;
                break;
            case 12:
                layoutId = R.layout.listenexercise_flowlayout_item;
                break;
            case 13:
                layoutId = R.layout.listenexercise_flowlayout_item;
                break;
            // Types 14 and 15 share one layout that holds answer_tv. Only type 14 hides
            // answer_title_tv.
            case 14://答案
                layoutId = R.layout.listenexercise_answer_item;
                break;
            case 15://解析
                layoutId = R.layout.listenexercise_answer_item;
                break;
            case 16://正误填空
                layoutId = R.layout.listenexercise_tfng_item;
                break;
            case 17://正误填空选项
                layoutId = R.layout.listenexercise_tfng_option_item;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter's type is used only for an empty list. Otherwise the item at position
        // decides, so position must lie within datas.
        return datas.size()>0?datas.get(position).getItemViewType():super.getItemViewType(position);
    }

    @Override
    public void convert(ViewHolder holder, final int position, ListenExerciseItem item) {
        // The cases here must match getItemLayoutId, because each one looks up view ids that exist
        // only in the layout chosen for that type.
        switch (getItemViewType(position)){
            case 0://标题文本
                // A non-empty value is parsed as HTML, with embedded images loaded by
                // HtmlImageGetter into the same TextView. An empty or null value is set as it is,
                // clearing the text. The same pattern recurs wherever HTML content is shown below.
                if(!TextUtils.isEmpty(item.getValue())){
                    HtmlImageGetter imageGetter= new HtmlImageGetter(context,holder.getTextView(R.id.title_tv));
                    holder.getTextView(R.id.title_tv).setText(Html.fromHtml(item.getValue(), imageGetter, null));
                }else{
                    holder.getTextView(R.id.title_tv).setText(item.getValue());
                }
                break;
            case 1:
            case 3:
            case 4:
            case 12:
            case 13:
                fillFlexboxLayout(holder,position,item);
                break;
            case 2://问题图片
                // The view is made square at questionIconSize. A recycled view that already has
                // that width is left untouched.
                if(holder.getImageView(R.id.question_iv).getLayoutParams().width!=questionIconSize){
                    holder.getImageView(R.id.question_iv).getLayoutParams().width = questionIconSize;
                    holder.getImageView(R.id.question_iv).getLayoutParams().height = questionIconSize;
                }
                ImageLoader.loadImage(context,holder.getImageView(R.id.question_iv),item.getValue());
                break;
            case 5://排序图片
                // With no option item, the picture and the box size keep whatever a previous bind
                // set. The label and both check states are still set from the item.
                if(item.getQuestionOptionItem()!=null){
                    ImageLoader.loadImage(context,holder.getImageView(R.id.sort_pic_iv),item.getQuestionOptionItem().getContentImage());
                    if(holder.getView(R.id.sort_pic_box).getLayoutParams().width!=sortPicSize){
                        holder.getView(R.id.sort_pic_box).getLayoutParams().width = sortPicSize;
                        holder.getView(R.id.sort_pic_box).getLayoutParams().height = sortPicSize;
                    }
                }
                 // The label checkbox and the box checkbox both take item.isChecked, so after each
                 // bind they show the same state.
                 holder.getCheckBox(R.id.sort_pic_tv).setText(item.getValue());
                 holder.getCheckBox(R.id.sort_pic_tv).setChecked(item.isChecked());
                 holder.getCheckBox(R.id.sort_pic_cb).setChecked(item.isChecked());
                break;
            case 6://排序文字
                // Here the option content is set as plain text, not parsed as HTML as in types 10
                // and 11.
                if(item.getQuestionOptionItem()!=null){
                    holder. getCheckBox(R.id.sort_txt_content_tv).setText(item.getQuestionOptionItem().getContent());
                }
                holder. getCheckBox(R.id.sort_txt_tv).setText(item.getValue());
                holder. getCheckBox(R.id.sort_txt_tv).setChecked(item.isChecked());
                holder. getCheckBox(R.id.sort_txt_content_tv).setChecked(item.isChecked());
                break;
            case 7://音频文件
                if(holder.getImageView(R.id.audio_iv).getLayoutParams().width!=audioIconSize){
                    holder.getImageView(R.id.audio_iv).getLayoutParams().width = audioIconSize;
                    holder.getImageView(R.id.audio_iv).getLayoutParams().height = audioIconSize;
                }
                // The icon reflects isPlaying at bind time. A tap only notifies the listener, so
                // play and pause swap only when this row is bound again.
                if(item.isPlaying()){
                    ImageLoader.loadImage(context, holder.getImageView(R.id.audio_iv), R.drawable.icon_pause);
                }else{
                    ImageLoader.loadImage(context, holder.getImageView(R.id.audio_iv), R.drawable.icon_play);
                }
                // Position is captured when the row is bound. Each bind replaces the listener, so
                // a recycled view reports the position of the row it shows now.
                holder.getView(R.id.audio_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onItemClick(position);
                        }
                    }
                });
                break;
            // Same binding as type 5, except the label comes from the option's getAbc. Without an
            // option item the label keeps its previous text.
            case 8:
                if(item.getQuestionOptionItem()!=null){
                    ImageLoader.loadImage(context,holder.getImageView(R.id.sort_pic_iv),item.getQuestionOptionItem().getContentImage());
                    if(holder.getView(R.id.sort_pic_box).getLayoutParams().width!=sortPicSize){
                        holder.getView(R.id.sort_pic_box).getLayoutParams().width = sortPicSize;
                        holder.getView(R.id.sort_pic_box).getLayoutParams().height = sortPicSize;
                    }
                    holder. getCheckBox(R.id.sort_pic_tv).setText(item.getQuestionOptionItem().getAbc());
                }
                holder.getCheckBox(R.id.sort_pic_tv).setChecked(item.isChecked());
                holder.getCheckBox(R.id.sort_pic_cb).setChecked(item.isChecked());
                break;
            // Same binding as type 8.
            case 9:
                if(item.getQuestionOptionItem()!=null){
                    ImageLoader.loadImage(context,holder.getImageView(R.id.sort_pic_iv),item.getQuestionOptionItem().getContentImage());
                    if(holder.getView(R.id.sort_pic_box).getLayoutParams().width!=sortPicSize){
                        holder.getView(R.id.sort_pic_box).getLayoutParams().width = sortPicSize;
                        holder.getView(R.id.sort_pic_box).getLayoutParams().height = sortPicSize;
                    }
                    holder. getCheckBox(R.id.sort_pic_tv).setText(item.getQuestionOptionItem().getAbc());
                }
                holder.getCheckBox(R.id.sort_pic_tv).setChecked(item.isChecked());
                holder.getCheckBox(R.id.sort_pic_cb).setChecked(item.isChecked());
                break;
            case 10:
                // The option content goes through HTML parsing into listen_option_tv, and the
                // option letter labels sort_txt_tv. Without an option item both texts keep their
                // previous values.
                if(item.getQuestionOptionItem()!=null){
                    if(!TextUtils.isEmpty(item.getQuestionOptionItem().getContent())){
                        HtmlImageGetter imageGetter= new HtmlImageGetter(context,holder.getTextView(R.id.listen_option_tv));
                        holder.getTextView(R.id.listen_option_tv).setText(Html.fromHtml(item.getQuestionOptionItem().getContent(),imageGetter,null));
                    }else{
                        holder.getTextView(R.id.listen_option_tv).setText(item.getQuestionOptionItem().getContent());
                    }
                    holder. getCheckBox(R.id.sort_txt_tv).setText(item.getQuestionOptionItem().getAbc());

                }
                holder. getCheckBox(R.id.sort_txt_tv).setChecked(item.isChecked());
                holder. getCheckBox(R.id.sort_txt_content_tv).setChecked(item.isChecked());
                break;
            // Same binding as type 10.
            case 11:
                if(item.getQuestionOptionItem()!=null){
                    if(!TextUtils.isEmpty(item.getQuestionOptionItem().getContent())){
                        HtmlImageGetter imageGetter= new HtmlImageGetter(context,holder.getTextView(R.id.listen_option_tv));
                        holder.getTextView(R.id.listen_option_tv).setText(Html.fromHtml(item.getQuestionOptionItem().getContent(),imageGetter,null));
                    }else{
                        holder.getTextView(R.id.listen_option_tv).setText(item.getQuestionOptionItem().getContent());
                    }
                    holder. getCheckBox(R.id.sort_txt_tv).setText(item.getQuestionOptionItem().getAbc());

                }
                holder. getCheckBox(R.id.sort_txt_tv).setChecked(item.isChecked());
                holder. getCheckBox(R.id.sort_txt_content_tv).setChecked(item.isChecked());
                break;
            case 14://答案
                holder.getView(R.id.answer_title_tv).setVisibility(View.GONE);
                // String.format fills the three placeholders of listentext_user_answer_info. With
                // no user answer they get the right answer and two empty strings. Otherwise they
                // get the right answer and the user answer, each followed by a full-width
                // semicolon, then a verdict chosen by isRight. getQuestionItem must not be null
                // for this type or for types 15 and 16.
                if(TextUtils.isEmpty(item.getQuestionItem().getUserAnswer())) {//回答的文本
                    holder.getTextView(R.id.answer_tv).setText(
                            CommonUtils.formatText(String.format(getString(R.string.listentext_user_answer_info), item.getQuestionItem().getRightAnswer(), "", ""))
                    );
                }else{
                    holder.getTextView(R.id.answer_tv).setText(
                            CommonUtils.formatText(String.format(getString(R.string.listentext_user_answer_info), item.getQuestionItem().getRightAnswer() + "；", (!TextUtils.isEmpty(item.getQuestionItem().getUserAnswer()) ? "您的答案是:" + item.getQuestionItem().getUserAnswer() + "；" : "未作答；"),
                                    item.getQuestionItem().isRight() ? "回答正确！" : "回答错误！"))
                    );
                }
                break;
            case 15://解析
                // An analysis is parsed as HTML when it is non-empty; an empty analysis clears
                // answer_tv.
                HtmlImageGetter imageGetter = new HtmlImageGetter(context,holder.getTextView(R.id.answer_tv));
                if (!TextUtils.isEmpty(item.getQuestionItem().getAnalyze())) {
                    holder.getTextView(R.id.answer_tv).setText(Html.fromHtml(item.getQuestionItem().getAnalyze(), imageGetter, null));
                } else {
                    holder.getTextView(R.id.answer_tv).setText(item.getQuestionItem().getAnalyze());
                }
                break;
            case 16://正误填空
                // The caption fills title_tv. The title fills question_tv, which is hidden when
                // the title is empty.
                if(!TextUtils.isEmpty(item.getQuestionItem().getCaption())) {
                    HtmlImageGetter imageGetter2= new HtmlImageGetter(context,holder.getTextView(R.id.title_tv));
                    holder.getTextView(R.id.title_tv).setText(Html.fromHtml(item.getQuestionItem().getCaption(),imageGetter2,null));
                }else{
                    holder.getTextView(R.id.title_tv).setText(item.getQuestionItem().getCaption());
                }
                if(TextUtils.isEmpty(item.getQuestionItem().getTitle())){
                    holder.getView(R.id.question_tv).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.question_tv).setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(item.getQuestionItem().getTitle())){
                        HtmlImageGetter imageGetter2= new HtmlImageGetter(context,holder.getTextView(R.id.question_tv));
                        holder.getTextView(R.id.question_tv).setText(Html.fromHtml(item.getQuestionItem().getTitle(),imageGetter2,null));
                    }else{
                        holder.getTextView(R.id.question_tv).setText(item.getQuestionItem().getTitle());
                    }
                }
                // The title picture is hidden when there is no image path. Otherwise it is shown
                // square at tfngIconSize.
                if (TextUtils.isEmpty(item.getQuestionItem().getTitleImage())) {//图片
                    holder.getImageView(R.id.tfng_iv).setVisibility(View.GONE);
                }else{
                    holder.getImageView(R.id.tfng_iv).setVisibility(View.VISIBLE);
                    if(holder.getImageView(R.id.tfng_iv).getLayoutParams().width!=tfngIconSize){
                        holder.getImageView(R.id.tfng_iv).getLayoutParams().width = tfngIconSize;
                        holder.getImageView(R.id.tfng_iv).getLayoutParams().height = tfngIconSize;
                    }
                    ImageLoader.loadImage(context,holder.getImageView(R.id.tfng_iv),item.getQuestionItem().getTitleImage());
                }
                // The play button appears only when the question has an audio path.
                if (TextUtils.isEmpty(item.getQuestionItem().getTitleMp3())) {//播放
                    holder.getImageView(R.id.tfng_play_iv).setVisibility(View.GONE);
                } else {
                    holder.getImageView(R.id.tfng_play_iv).setVisibility(View.VISIBLE);
                    // The first bind of a view sizes the button, lifts it by half its size with a
                    // negative top margin, and pads the bottom of tfng_box by that same half.
                    // Later binds of a view already at tfngPlaySize skip all of this. The cast
                    // needs the button's parent to be a LinearLayout.
                    if(holder.getImageView(R.id.tfng_play_iv).getLayoutParams().width!=tfngPlaySize){
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getImageView(R.id.tfng_play_iv).getLayoutParams();
                        params.width = tfngPlaySize;
                        params.height = tfngPlaySize;
                        params.setMargins(0,CommonUtils.divide(tfngPlaySize,2,1)*-1,0,0);
                        holder.getImageView(R.id.tfng_play_iv).setLayoutParams(params);
                        holder.getLinearLayout(R.id.tfng_box).setPadding(0,0,0, CommonUtils.divide(tfngPlaySize,2,1));
                    }
                    // As with type 7, a tap reports only the row position through onItemClick, and
                    // the icon follows isPlaying at bind time.
                    holder.getImageView(R.id.tfng_play_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener!=null){
                                listener.onItemClick(position);
                            }
                        }
                    });
                    if(item.isPlaying()){
                        ImageLoader.loadImage(context, holder.getImageView(R.id.tfng_play_iv), R.drawable.icon_pause);
                    }else{
                        ImageLoader.loadImage(context, holder.getImageView(R.id.tfng_play_iv), R.drawable.icon_play);
                    }
                }
                break;
            case 17://正误填空选项
                // The option box is made square at tfngCheckSize.
                if(holder.getView(R.id.tfng_cb).getLayoutParams().width!=tfngCheckSize){
                    holder.getView(R.id.tfng_cb).getLayoutParams().width = tfngCheckSize;
                    holder.getView(R.id.tfng_cb).getLayoutParams().height = tfngCheckSize;
                }
                // Only the exact value "T" picks the true background, and any other non-empty
                // value picks the false one. An empty value keeps the background the recycled view
                // already had.
                if(!TextUtils.isEmpty(item.getValue())){
                    if("T".equals(item.getValue())){
                        holder.getCheckBox(R.id.tfng_cb).setBackgroundResource(R.drawable.option_true_bg);
                    }else{
                        holder.getCheckBox(R.id.tfng_cb).setBackgroundResource(R.drawable.option_false_bg);
                    }
                }
                holder.getCheckBox(R.id.tfng_cb).setChecked(item.isChecked());
                break;
        }
    }
    /**
     * 填充FlexboxLayout
     * @param holder
     * @param position
     * @param item
     */
    private void fillFlexboxLayout(ViewHolder holder, final int position, final ListenExerciseItem item) {
        // This fills the FlexboxLayout for types 1, 3, 4, 12 and 13 in one of two ways: it updates
        // existing children in place, or it clears the layout and builds one child per view item.
        FlexboxLayout flexboxLayout = holder.getView(R.id.flexboxlayout);
        // Children already built for this same item (the tag) mean this holder was filled on an
        // earlier bind of the row, so the existing views are updated in place rather than rebuilt.
        // Child i is paired with view item i. That holds only if the item list keeps its order and
        // every view item produced a child when the row was built, i.e. view types 0 to 5. A holder
        // recycled from another row drops that row's children, input boxes and watchers included.
        if(flexboxLayout.getChildCount()>0 && flexboxLayout.getTag()==item){//有内容
            // The loop stops at the shorter of the two counts, so a mismatch never indexes past
            // either the view items or the children.
            for (int i = 0; i < item.getViewItems().size() && i<flexboxLayout.getChildCount(); i++) {
                final ListenExerciseViewItem listenExerciseViewItem =  item.getViewItems().get(i);
                // A null view item ends the whole update at once, and later children keep what the
                // previous bind set.
                if(listenExerciseViewItem==null) return;
                View view = flexboxLayout.getChildAt(i);
                view.setVisibility(listenExerciseViewItem.getVisibility());
                view.setEnabled(listenExerciseViewItem.isEnable());
                // EditText is checked first because EditText is itself a TextView. Reversing the
                // checks would send input boxes through the HTML branch.
                if(view instanceof EditText){//输入框
                    ((EditText) view).setText(listenExerciseViewItem.getValue());
                }else if(view instanceof TextView){//文字
                    HtmlImageGetter imageGetter= new HtmlImageGetter(context,(TextView)view);
                    if(!TextUtils.isEmpty(listenExerciseViewItem.getValue())){
                        ((TextView) view).setText(Html.fromHtml(listenExerciseViewItem.getValue(),imageGetter,null));
                    }else{
                        ((TextView) view).setText(listenExerciseViewItem.getValue());
                    }
                }
                // Only enabled items get a fresh click listener. A child that is now disabled
                // keeps any listener from an earlier bind, although a disabled view does not take
                // clicks.
                if(listenExerciseViewItem.isEnable()){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener!=null){
                                listener.onSubItemClick(position,listenExerciseViewItem.getIndex());
                            }
                        }
                    });
                }
                // Blank boxes (view type 3) use the focus background when checked, the same rule
                // the build path uses.
                if(listenExerciseViewItem.getViewType()== 3){
                    if(listenExerciseViewItem.isChecked()){
                        view.setBackgroundResource(R.drawable.edittext_bg2_focus);
                    }else{
                        view.setBackgroundResource(R.drawable.edittext_bg2);
                    }
                }
            }
        }else{//无内容
            // Children left from whatever item this holder showed before are dropped. The tag
            // records the new item, so the next bind of the same item takes the update path.
            flexboxLayout.removeAllViews();
            flexboxLayout.setTag(item);
            // A null view item list leaves the layout empty but tagged. Because the update path
            // needs at least one child, the next bind rebuilds again.
            if(item.getViewItems()!=null){
                for (int i = 0; i < item.getViewItems().size(); i++) {
                    final ListenExerciseViewItem listenExerciseViewItem =  item.getViewItems().get(i);
                    View view = null;
                    // Only view types 0 to 5 create a child; any other type leaves view null, and
                    // nothing is added.
                    switch (listenExerciseViewItem.getViewType()){
                        case 0:
                            view= createSpacerView();
                            break;
                        case 1://答案文字
                            // Built from getDefaultValue, but a later bind on the update path
                            // rewrites the text from getValue.
                            view=createAnswerTextView(listenExerciseViewItem.getDefaultValue());
                            break;
                        case 2://输入框
                            // Each edit is stored in the view item. It is then reported as a
                            // sub-item event, using the row position captured when the box was
                            // built and the view item's own index.
                            view= createInputEditText();
                            ((EditText)view).addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }
                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    listenExerciseViewItem.setValue(charSequence.toString());
                                    if(listener!=null){
                                        listener.onSubItemClick(position,listenExerciseViewItem.getIndex());
                                    }
                                }
                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            break;
                        case 3://空白格
                            // Created without text, and given its background here by checked
                            // state.
                            view=createBlankBoxView();
                            if(listenExerciseViewItem.isChecked()){
                                view.setBackgroundResource(R.drawable.edittext_bg2_focus);
                            }else{
                                view.setBackgroundResource(R.drawable.edittext_bg2);
                            }
                            break;
                        case 4://数字
                            // The number and green button children show getValue as it is, not
                            // parsed as HTML.
                            view=createNumberView(listenExerciseViewItem.getValue());
                            break;
                        case 5://绿色按钮
                            view=createGreenButtonView(listenExerciseViewItem.getValue());
                            break;
                    }
                    // The click listener reports the view item's getIndex, not the loop counter,
                    // so the listener sees the model's own numbering.
                    if(view!=null){
                        view.setVisibility(listenExerciseViewItem.getVisibility());
                        view.setEnabled(listenExerciseViewItem.isEnable());
                        flexboxLayout.addView(view);
                        if(listenExerciseViewItem.isEnable()){
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(listener!=null){
                                        listener.onSubItemClick(position,listenExerciseViewItem.getIndex());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }
    /**
     * An empty child as wide as its parent with content height, used for view type 0.
     */
    private View createSpacerView(){
        FlexboxLayout.LayoutParams layoutParams  =  new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT,FlexboxLayout.LayoutParams.WRAP_CONTENT);
        View view = new View(context);
        view.setLayoutParams(layoutParams);
        return view;
    }
    /**
     * A centred text child that shows answer as HTML when it is non-empty.
     */
    private TextView createAnswerTextView(String answer){
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(lp);
        if(!TextUtils.isEmpty(answer)){
            HtmlImageGetter imageGetter= new HtmlImageGetter(context,tv);
            tv.setText(Html.fromHtml(answer, imageGetter, null));
        }else{
            tv.setText(answer);
        }
        return tv;
    }
    /**
     * An empty centred box at least 30 dp wide, with the plain blank background that
     * fillFlexboxLayout may switch to the focus background.
     */
    private TextView createBlankBoxView(){
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setMinWidth(CommonUtils.dpToPx(context,30));
        tv.setBackgroundResource(R.drawable.edittext_bg2);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(lp);
        return tv;
    }
    /**
     * Laid out as a fixed 30 dp square with a 5 dp margin on each side, and shows the value
     * centred on the number background.
     */
    private TextView createNumberView(String value){
        int size = CommonUtils.dpToPx(context,30);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(size, size);
        TextView tv = new TextView(context);
        tv.setMinWidth(CommonUtils.dpToPx(context,40));
        tv.setBackgroundResource(R.drawable.zyb_kw_option_number_bg);
        tv.setGravity(Gravity.CENTER);
        tv.setText(value);
        int padding= CommonUtils.dpToPx(context,5);
        lp.setMargins(padding,padding,padding,padding);
        tv.setLayoutParams(lp);
        return tv;
    }
    /**
     * White text on a green background, with 5 dp margins. Horizontal padding is 5 dp, and
     * vertical padding is half of that by integer division, so if 5 dp is 15 px the vertical
     * padding is 7 px.
     */
    private TextView createGreenButtonView(String value){
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setTextColor(ContextCompat.getColor(context,R.color.white));
        tv.setMinWidth(CommonUtils.dpToPx(context,30));
        tv.setBackgroundResource(R.drawable.btn_green);
        tv.setGravity(Gravity.CENTER);
        tv.setText(value);
        int padding= CommonUtils.dpToPx(context,5);
        tv.setPadding(padding,padding/2,padding,padding/2);
        lp.setMargins(padding,padding,padding,padding);
        tv.setLayoutParams(lp);
        tv.setLayoutParams(lp);
        return tv;
    }
    /**
     * A single-character input box. LengthFilter(1) caps the text at one character, and the key
     * listener below accepts only the characters in the only_can_input string.
     */
    private EditText createInputEditText(){
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);

        EditText et = new EditText(context);//输入框
        et.setMinWidth(CommonUtils.dpToPx(context,30));
        et.setBackgroundResource(R.drawable.edittext_bg2);
        et.setMaxLines(1);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        et.setSingleLine();
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        et.setGravity(Gravity.CENTER);
        et.setLayoutParams(lp);
        // This listener replaces the default one, so typed keys are limited to whatever
        // getAcceptedChars returns. That method reads the string resource again on each call.
        et.setKeyListener(new DigitsKeyListener() {
        @Override
            public int getInputType() {
            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        @Override
            protected char[] getAcceptedChars() {
            return getString(R.string.only_can_input).toCharArray();
            }
        });

        return et;
    }
    /**
     * Resolves a string resource through the adapter's context. It is used for the answer template
     * and for the accepted input characters.
     */
    private String getString(int resId){
        return context.getResources().getString(resId);
    }
    /**
     * onItemClick carries the row position for play taps on types 7 and 16. onSubItemClick carries
     * the row position plus a view item's getIndex, for flexbox child taps and input edits.
     */
    public interface ItemActionListener{
        void onItemClick(int position);
        void onSubItemClick(int position,int subPosition);
    }

}
