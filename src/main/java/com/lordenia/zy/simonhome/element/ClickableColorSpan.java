/*
 * Clickable text span that can recolor its text and, when built with an id and listener, reports
 * that id on tap; the topic constructors only store text for getTopic, so taps on those spans do
 * nothing.
 */
package com.lordenia.zy.simonhome.element;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lordenia.zy.simonhome.utils.Utils;

public class ClickableColorSpan extends ClickableSpan {
    private int mColor = -1;
    private String topic, id;

    private TopicClickListener listener;

    public interface TopicClickListener {
        void click(String id);
    }

    public ClickableColorSpan(int color, String topic) {
        this.mColor = color;
        this.topic = topic;

    }

    public ClickableColorSpan(String topic) {
        this.topic = topic;
    }

    public ClickableColorSpan(String id, TopicClickListener listener) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // -1 means no color was given; since super.updateDrawState is not called, the default link
        // color and underline are never applied.
        if (mColor != -1) {
            ds.setColor(mColor);
        }
    }

    @Override
    public void onClick(View view) {
        if(null!=listener && !Utils.checkEmpty(id)){
            listener.click(id);
        }
    }

    public String getTopic(){
       return topic;
    }
}
