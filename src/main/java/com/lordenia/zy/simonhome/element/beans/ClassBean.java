/*
 * Holds strings, ints and two integer lists, and is Serializable. For Java serialization to
 * succeed, every field value must itself be serializable, including the lists passed to the two
 * list setters. Setters store what they are given, and no field is derived from another.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.io.Serializable;
import java.util.List;

public class ClassBean implements Serializable {

    private String title;
    /**
     * nimeng is a String while nimeng_max is an int. Comparing the two needs a parse of nimeng
     * first, which throws on null or non-numeric text.
     */
    private String nimeng;
    /**
     * The int fields default to 0 when never set.
     */
    private int nimeng_max;
    private int current_hour;
    private int purpose_hour;
    /**
     * Stored apart from nimeng_max. Nothing here requires one to be at least the other.
     */
    private int nimeng_heigh_max;

    public String getPrice_desc() {
        return price_desc;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    private String price_desc;

    public String getVideo_nimeng() {
        return video_nimeng;
    }

    public void setVideo_nimeng(String video_nimeng) {
        this.video_nimeng = video_nimeng;
    }

    private String video_nimeng;
    private String cash_explain_url;

    public String getCash_explain_url() {
        return cash_explain_url;
    }

    public void setCash_explain_url(String cash_explain_url) {
        this.cash_explain_url = cash_explain_url;
    }

    /**
     * Both lists are kept exactly as given. Nothing checks their length, order or null, so readers
     * must handle a null, empty or unsorted list.
     */
    private List<Integer> nimeng_range;
    private List<Integer> nimeng_video_range;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNimeng() {
        return nimeng;
    }

    public void setNimeng(String nimeng) {
        this.nimeng = nimeng;
    }

    public int getNimeng_max() {
        return nimeng_max;
    }

    public void setNimeng_max(int nimeng_max) {
        this.nimeng_max = nimeng_max;
    }

    public int getNimeng_heigh_max() {
        return nimeng_heigh_max;
    }

    public void setNimeng_heigh_max(int nimeng_heigh_max) {
        this.nimeng_heigh_max = nimeng_heigh_max;
    }

    public int getCurrent_hour() {
        return current_hour;
    }

    public void setCurrent_hour(int current_hour) {
        this.current_hour = current_hour;
    }

    public int getPurpose_hour() {
        return purpose_hour;
    }

    public void setPurpose_hour(int purpose_hour) {
        this.purpose_hour = purpose_hour;
    }

    public List<Integer> getNimeng_range() {
        return nimeng_range;
    }

    public void setNimeng_range(List<Integer> nimeng_range) {
        this.nimeng_range = nimeng_range;
    }

    public List<Integer> getNimeng_video_range() {
        return nimeng_video_range;
    }

    public void setNimeng_video_range(List<Integer> nimeng_video_range) {
        this.nimeng_video_range = nimeng_video_range;
    }
}
