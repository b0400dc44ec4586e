package com.lordenia.zy.simonhome.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lordenia.zy.simonhome.element.beans.DetailBeanNew;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a post as a web link (title, text, picture) to a platform. The post's share info
 * carries url, title, desc and img.
 */
public class ShareUtils {

    public static void shareView(Activity activity, SHARE_MEDIA platform, DetailBeanNew.DataBean.ShareInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        UMWeb web = new UMWeb(info.getUrl());
        web.setTitle(info.getTitle());
        web.setDescription(info.getDesc());
        if (!TextUtils.isEmpty(info.getImg())) {
            web.setThumb(new UMImage(activity, info.getImg()));
        }
        new ShareAction(activity).withMedia(web).setPlatform(platform).share();
    }
}
