/*
 * Shows a text with every non-overlapping occurrence of a keyword in a fixed color. It finds each
 * match position, then sets one ForegroundColorSpan per match on a SpannableStringBuilder.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class MultiColorTextView  extends AppCompatTextView {
    public MultiColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecifiedTextsColor(String allTexts, String specifiedTexts) {
        List<Integer> indexList = new ArrayList<>(); //保存要变色的关键字下标
        int start = 0;
        String findStr = allTexts; // 需要查找的全部内容
        // An empty keyword would match at every position, so the check below returns the plain
        // text early.
        int length = specifiedTexts.length();    //要变色的关键字的 长度
        int index = 0;

        // 空关键字无需变色
        if (length == 0) {
            setText(allTexts);
            return;
        }

        //查找所有需要变色关键字的下标位置
        do {
            index = findStr.indexOf(specifiedTexts);
            if (index != -1) {
                start += index;
                indexList.add(start);
                start += length; //从此处开始再次截取
                findStr = allTexts.substring(start); //找剩余的字符串source
            }
        } while (index != -1);


        SpannableStringBuilder style = new SpannableStringBuilder(allTexts); //创建文字样式
        for (Integer integer : indexList) {
            //设置关键字字体颜色（颜色、开始的下标们、介绍的下标们、颜色设置控制、作用范围）
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6768FC")), integer, integer + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(style);
    }
}
