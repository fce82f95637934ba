/*
 * Holds one exercise set as five separate lists of question, voice, oral-unit, article and imitate
 * items, each filled by JSON parsing or restored from a Parcel. writeToParcel and the Parcel
 * constructor handle the lists in the same fixed order, so the two must change together. Any of
 * the lists may be null.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.book.bean.QuestionItem;

import java.util.List;

public class MicroClassExerciseItem implements Parcelable {

    public static final Creator<MicroClassExerciseItem> CREATOR = new Creator<MicroClassExerciseItem>() {
        @Override
        public MicroClassExerciseItem createFromParcel(Parcel source) {
            return new MicroClassExerciseItem(source);
        }

        @Override
        public MicroClassExerciseItem[] newArray(int size) {
            return new MicroClassExerciseItem[size];
        }
    };

    private List<QuestionItem> quesList;

    private List<VoiceExerciseItem> voiceList;

    private List<OralunitExerciseItem> oraList;

    private List<ArticleExerciceItem> articleList;

    private List<ImitateExerciseItem> imitateList;

    public List<QuestionItem> getQuesList() {
        return quesList;
    }

    public void setQuesList(List<QuestionItem> quesList) {
        this.quesList = quesList;
    }

    public List<VoiceExerciseItem> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<VoiceExerciseItem> voiceList) {
        this.voiceList = voiceList;
    }

    public List<OralunitExerciseItem> getOraList() {
        return oraList;
    }

    public void setOraList(List<OralunitExerciseItem> oraList) {
        this.oraList = oraList;
    }

    public List<ArticleExerciceItem> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleExerciceItem> articleList) {
        this.articleList = articleList;
    }

    public List<ImitateExerciseItem> getImitateList() {
        return imitateList;
    }

    public void setImitateList(List<ImitateExerciseItem> imitateList) {
        this.imitateList = imitateList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null, so an absent list survives the round trip as null rather than as an empty list.
        dest.writeTypedList(this.quesList);
        dest.writeTypedList(this.voiceList);
        dest.writeTypedList(this.oraList);
        dest.writeTypedList(this.articleList);
        dest.writeTypedList(this.imitateList);
    }

    public MicroClassExerciseItem() {
    }

    protected MicroClassExerciseItem(Parcel in) {
        // Each list is rebuilt with its own element type's CREATOR, in the order the lists were
        // written. Reading them in any other order would hand one type's bytes to another type's
        // CREATOR.
        this.quesList = in.createTypedArrayList(QuestionItem.CREATOR);
        this.voiceList = in.createTypedArrayList(VoiceExerciseItem.CREATOR);
        this.oraList = in.createTypedArrayList(OralunitExerciseItem.CREATOR);
        this.articleList = in.createTypedArrayList(ArticleExerciceItem.CREATOR);
        this.imitateList = in.createTypedArrayList(ImitateExerciseItem.CREATOR);
    }
}
