/*
 * Plain bean with no behaviour beyond getters and setters. The comment's author sits in a nested
 * CommentUser, so readers reach the name and photo through getUser, which returns null until a
 * user is set.
 */
package com.evrovo.fhyy.microclass.model.bean;

/**
 * 微课系列的一条评论：内容、时间和评论人
 */
public class MicroClassCommonItem {

    private String id;
    private String content;
    /**
     * Both dates are plain strings, with no parsing or format check here.
     */
    private String createDate;
    private String updateDate;
    private CommentUser user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    /**
     * 评论人：头像与名字
     */
    public static class CommentUser {

        /**
         * photo is only a stored string; nothing here loads or checks it.
         */
        private String name;
        private String photo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
