/*
 * Bridge object whose annotated methods a page loaded in AgentWeb can call to open native screens.
 * Each method builds an Intent on the stored activity and starts it. Most do this inside a try
 * block whose catch discards any exception, and they return the constant "Android" to the page
 * whatever happens. zhuboList instead posts an EventBus event and finishes the activity, and
 * zbApplyStart does nothing but return. Calls from the page arrive on a WebView thread, not the
 * main thread.
 */
package com.lordenia.zy.simonhome.element.web;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean;
import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.SelectToGiveVipActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity;
import com.lordenia.zy.simonhome.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 与js对应接口
 */

public class InvokeJsMethod {
    private AgentWeb agent;
    /**
     * Activity used to start every screen; zhuboList also finishes it.
     */
    private FragmentActivity context;

    public InvokeJsMethod(AgentWeb agent, FragmentActivity context) {
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface   // sdk17版本以上加上注解
    public String androidGiveRule() {
        // 首次赠送会员
        MyData.INSTANCE.put("第一次赠送会员", false);
        context.startActivity(new Intent(context, SelectToGiveVipActivity.class));
        // Every bridge method returns this same constant, so it carries no result back from the
        // native side.
        return "Android";
    }

    @JavascriptInterface   // sdk17版本以上加上注解
    public String talkView(String topicId) {
        // 进入话题详情
        try {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            // The topic id from the page is passed on unchanged; if starting the screen fails, the
            // catch swallows the error.
            intent.putExtra("话题id", topicId);//得到h5传过来的id
            context.startActivity(intent);
        } catch (Exception e) {

        }
        return "Android";
    }

    @JavascriptInterface
    public String userView(String uid) {
        Log.i("yiyi", "用户id" + uid);
        // 进入用户详情
        try {
            // A null uid throws here and the catch swallows it, so nothing opens. "0" opens the
            // page of the user id stored in MyData, and any other value opens that user's page.
            if (uid.equals("0")) {
                //游客没有个人中心,跳转到自己的个人中心
                Intent intent = new Intent(context, ZhuYeActivity.class);
                intent.putExtra("userId", MyData.INSTANCE.getString("user_id"));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ZhuYeActivity.class);

                intent.putExtra("userId", uid);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
        return "Android";
    }

    @JavascriptInterface
    public String postQuan(String topicId, String topicTitle) {
        // 进入发布圈子
        RecommendTopicBean.DataBean.ListBean listBean = new RecommendTopicBean.DataBean.ListBean();
        // The id and title are wrapped in one bean and sent as a single extra; putExtra accepts an
        // object only as Serializable or Parcelable.
        listBean.setId(topicId);
        listBean.setTitle(topicTitle);
        try {
            Intent intent = new Intent(context, FabuActivity.class);

            intent.putExtra("话题id", listBean);
            context.startActivity(intent);
        } catch (Exception e) {

        }
        return "Android";
    }

@JavascriptInterface
public String postView(String quanId) {
    // 进入圈子详情
    if (!TextUtils.isEmpty(quanId)) {
        // There is no try block here, and the guard skips null or empty ids, so "" opens nothing
        // but still returns "Android".
        Intent intent = new Intent(context, NewQuanDetailActivity.class);
        intent.putExtra("圈子详情ID", quanId);
        context.startActivity(intent);
    }
    return "Android";
}

@JavascriptInterface
public String userVipDetail() {
    // 进入会员中心
    try {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra("entrance", "others");
        context.startActivity(intent);
    } catch (Exception e) {

    }
    return "Android";
}

@JavascriptInterface
public String userVip() {
    // 进入开通会员
    try {
        // The target activity class is chosen by IntentUtils.memberSelector() at call time.
        Intent intent = new Intent(context, IntentUtils.memberSelector());
        intent.putExtra("entrance", "others");
        context.startActivity(intent);
    } catch (Exception e) {

    }
    return "Android";
}

@JavascriptInterface
public String ningMengList() {
    // 进入柠萌钱包记录
    try {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("entrance", "others");
        context.startActivity(intent);
    } catch (Exception e) {

    }
    return "Android";
}

@JavascriptInterface
public String zhuboList(String order) {
    // 进入主播列表
    try {
        // The event carries the code 3 and the page's order string unchanged, and the hosting
        // activity is finished right after posting.
        EventBus.getDefault().post(new AdapterEvent(3, order));
        context.finish();
    } catch (Exception e) {

    }
    return "Android";
}

@JavascriptInterface
public String zbApplyStart() {
    // 主播申请表开始填写
    return "Android";
}
}
