/*
 * Holds one work of a contestant as parsed from JSON: its image file, the puserId value, a likes
 * count and a like flag, with plain getters and setters.
 */
package com.evrovo.fhyy.contest.module.bean;

/**
 * 参赛作品 of one contestant (activity/getUserWorks).
 */
public class WritingPhotoShowItem {

    private String imgFile;

    private String puserId;

    /**
     * The count is an int, kept apart from the boolean like flag below.
     */
    private int likes;

    private boolean like;

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
