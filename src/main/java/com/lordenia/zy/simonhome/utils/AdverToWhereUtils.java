/*
 * Routes a tapped advert to its destination. skipFirst and skipSecond take a numeric jump code
 * plus a value, start the matching screen or post an event, and return a short label for that
 * destination. getSkipFirst and getSkipSecond return the same labels without navigating. The two
 * levels number destinations differently: the first level uses 1 for topic and 2 for web page, the
 * second level swaps these, and codes 3 to 8 mean the same at both levels. Each getSkip method has
 * to stay in step with its skip method so that the reported label matches where the user was sent.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.content.Intent;

import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity;

import org.greenrobot.eventbus.EventBus;

public class AdverToWhereUtils {

    /**
     * 直接跳转
     *
     * @param aType        广告类型
     * @param aTypeValue   类型对应的值
     * @param context      上下文
     * @return  String     对应的类型
     */
    public static String skipFirst(final Context context, int aType, String aTypeValue) {
        // Codes outside 1 to 8, including 0, start nothing and return "other". No intent flags are
        // added, so the context has to be one that can start activities directly, such as an
        // Activity.
        String type = "";
        switch (aType) {
            case 1: {
                //0 无动作 1 话题详情页 2 打开h5 3圈子详情页 4 通话列表页 5 用户首页 6 购买会员页 7 购买密令页 8 充值页
                context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra("话题id", aTypeValue));
                type = "topic";
            }
            break;
            case 2: {
                // The value is the page address; the extra "type" is the same fixed string at both
                // levels.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", aTypeValue)
                        .putExtra("type", "haha"));
                type = "h5";
            }
            break;
            case 3: {
                context.startActivity(new Intent(context, NewQuanDetailActivity.class).putExtra("圈子详情ID", aTypeValue));
                type = "post";
            }
            break;
            case 4:
                // The call list is not opened as an activity here: an AdapterEvent with code 1 and
                // the value is posted on the default EventBus for a subscriber to handle.
                EventBus.getDefault().post(new AdapterEvent(1, aTypeValue));
                type = "calllist";
                break;
            case 5: {
                context.startActivity(new Intent(context, ZhuYeActivity.class)
                        .putExtra("userId", aTypeValue));
                type = "userhomepage";
            }
            break;
            case 6:
                // Codes 6 to 8 ignore the value and only tag the launch with entrance "others".
                context.startActivity(new Intent(context, VipCenterActivity.class).putExtra("entrance", "others"));
                type = "memberintro";
                break;
            case 7:
                // The target activity class is chosen at call time by
                // IntentUtils.memberSelector().
                context.startActivity(new Intent(context, IntentUtils.memberSelector()).putExtra("entrance", "others"));
                type = "memberpay";
                break;
            case 8:
                context.startActivity(new Intent(context, MyWalletActivity.class).putExtra("entrance", "others"));
                type = "coinpay";
                break;
            default:
                type = "other";
                break;

        }
        return type;
    }

    /**
     * 按第二级的类型编号跳转
     *
     * @param aSkip          第二级要跳转的类型
     * @param aSkipValue     跳转的值
     * @param context        上下文
     * @return          String 第二级对应的类型
     */
    public static String skipSecond(final Context context, int aSkip, String aSkipValue) {
        String type = "";
        switch (aSkip) {
            // Code 0 starts nothing and returns the label "0", while getSkipSecond maps 0 to
            // "other".
            case 0: {
                type = "0";
            }
            break;
            case 1: {
                // Second-level code 1 is the web page and 2 the topic, the reverse of the first
                // level.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", aSkipValue)
                        .putExtra("type", "haha"));
                type = "h5";
            }
            break;
            case 2: {
                context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra("话题id", aSkipValue));
                type = "topic";
            }
            break;
            case 3: {
                context.startActivity(new Intent(context, NewQuanDetailActivity.class).putExtra("圈子详情ID", aSkipValue));
                type = "post";
            }
            break;
            case 4:
                // Same event as the first level's code 4.
                EventBus.getDefault().post(new AdapterEvent(1, aSkipValue));
                type = "calllist";
                break;
            case 5: {
                context.startActivity(new Intent(context, ZhuYeActivity.class)
                        .putExtra("userId", aSkipValue));
                type = "userhomepage";
            }
            break;
            case 6:
                context.startActivity(new Intent(context, VipCenterActivity.class).putExtra("entrance", "others"));
                type = "memberintro";
                break;
            case 7:
                context.startActivity(new Intent(context, IntentUtils.memberSelector()).putExtra("entrance", "others"));
                type = "memberpay";
                break;
            case 8:
                context.startActivity(new Intent(context, MyWalletActivity.class).putExtra("entrance", "others"));
                type = "coinpay";
                break;
            default:
                type = "other";
                break;

        }
        return type;
    }


    /** 获取第一级对应的跳转类型
     * @param aType           第一级要跳转的类型
     * @return           String 第一级要跳转的类型
     */
    public static String getSkipFirst(int aType) {
        // Mirrors skipFirst's labels without starting anything; for example, 3 gives "post", and 0
        // or any unknown code gives "other".
        String skipFirst = "";
        //0 无动作 1 话题详情页 2 打开h5 3圈子详情页 4 通话列表页 5 用户首页 6 购买会员页 7 购买密令页 8 充值页
        switch (aType) {
            case 1:
                skipFirst = "topic";
                break;
            case 2:
                skipFirst = "h5";
                break;
            case 3:
                skipFirst = "post";
                break;
            case 4:
                skipFirst = "calllist";
                break;
            case 5:
                skipFirst = "userhomepage";
                break;
            case 6:
                skipFirst = "memberintro";
                break;
            case 7:
                skipFirst = "memberpay";
                break;
            case 8:
                skipFirst = "coinpay";
                break;
            default:
                skipFirst = "other";
                break;
        }
        return skipFirst;
    }

    /** 获取第二级对应的跳转类型
     *
     * @param aType         第二级跳转类型
     * @return  String      第二级跳转类型
     */
    public static String getSkipSecond(int aType) {
        // Uses the second-level numbering, so 1 gives "h5" and 2 gives "topic"; 0 gives "other"
        // here even though skipSecond returns "0" for it.
        String skipSecond = "";
        switch (aType) {
            case 1:
                skipSecond = "h5";
                break;
            case 2:
                skipSecond = "topic";
                break;
            case 3:
                skipSecond = "post";
                break;
            case 4:
                skipSecond = "calllist";
                break;
            case 5:
                skipSecond = "userhomepage";
                break;
            case 6:
                skipSecond = "memberintro";
                break;
            case 7:
                skipSecond = "memberpay";
                break;
            case 8:
                skipSecond = "coinpay";
                break;
            default:
                skipSecond = "other";
                break;
        }
        return skipSecond;
    }
}
