/*
 * Parcelable holder for an exercise resource's id and name, so it can travel between Android
 * components inside an Intent or Bundle.
 */
package com.evrovo.fhyy.main.holidayhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业包里的练习资源（口语单元、单词单元、练习、训练、试卷）
 */
public class ModuleExerciseItem implements Parcelable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModuleExerciseItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in id, name order; the Parcel constructor must read in that same order or the
        // two strings swap.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected ModuleExerciseItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, and arrays of them, from
     * a Parcel.
     */
    public static final Parcelable.Creator<ModuleExerciseItem> CREATOR = new Parcelable.Creator<ModuleExerciseItem>() {
        @Override
        public ModuleExerciseItem createFromParcel(Parcel source) {
            return new ModuleExerciseItem(source);
        }

        @Override
        public ModuleExerciseItem[] newArray(int size) {
            return new ModuleExerciseItem[size];
        }
    };
}
