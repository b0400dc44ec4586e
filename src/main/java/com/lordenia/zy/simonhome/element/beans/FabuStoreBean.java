/*
 * Collects the parts of one post in progress: its text, picked media, a location, mention entries
 * and tag entries. Each setter keeps the reference it is given and each getter returns that same
 * reference, with no copying or checks.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;

public class FabuStoreBean {
    /**
     * A plain int that defaults to 0; FriendsList.DataBean.getSpannedName takes an int named
     * atType, where 0 picks the "@" form and any other value picks the "悄悄@" form.
     */
    private int atType;
    private String content;
    private List<LocalMedia> images;
    private String location;
    /**
     * Each entry is a FriendsList.DataBean, which carries its own spanStart and spanEnd fields.
     */
    private List<FriendsList.DataBean> spans;
    private List<RecommendTopicBean.DataBean.ListBean> tags;

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<FriendsList.DataBean> getSpans() {
        return spans;
    }

    public void setSpans(List<FriendsList.DataBean> spans) {
        this.spans = spans;
    }

    public List<RecommendTopicBean.DataBean.ListBean> getTags() {
        return tags;
    }

    public void setTags(List<RecommendTopicBean.DataBean.ListBean> tags) {
        this.tags = tags;
    }
}
