package com.evrovo.fhyy.main.extracurricular.model.bean;

/**
 * 活动：its image heads the extracurricular tab; its id picks the screen a tap opens.
 */
public class ActivityItem {

    private String id;

    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
