/*
 * Reports user actions to Umeng analytics via MobclickAgent.onEventObject, one public static
 * method per event. Each method sends only when AppContext.baseProintService is non-null. It
 * copies that service's getConfig() map into a new HashMap as common attributes, then adds its own
 * keys. Booleans and ints become strings, and a few coded values are remapped first. The class
 * keeps no state, so calls may come in any order once the service is set. Two methods,
 * pageviewChat and btnClickcall, each send a second event right after their own.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordenia.zy.simonhome.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helper with no fields; each method builds a fresh attribute map per call, so concurrent
 * callers share only the config map they read from.
 */
public class UmengUtils {

	/**
	 * Sends "pageview_signup" with the page and signup type; btn_clicknext sends the same two keys
	 * under another event name so the two can be paired.
	 */
	public static void pageview_signup(Context content, String page_name,
			String signup_type) {
		// When the service is null the event is dropped silently, with no log or retry; every
		// method below follows this same guard.
		if (AppContext.baseProintService != null) {
			// The copy leaves the service's config map unchanged, and any key put afterwards
			// replaces a config entry of the same name, e.g. a config "page_name" is overwritten
			// by the argument.
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			map.put("signup_type", signup_type);
			MobclickAgent.onEventObject(content, "pageview_signup", map);
		}

	}

	/**
	 * Same attribute keys as pageview_signup, reported as "btn_clicknext".
	 */
	public static void btn_clicknext(Context content, String page_name,
			String signup_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			map.put("signup_type", signup_type);
			MobclickAgent.onEventObject(content, "btn_clicknext", map);
		}
	}

	/**
	 * Sends "login"; fail_reason is added as given even when is_success is true.
	 */
	public static void login(Context content, boolean is_success,
			String login_type, String fail_reason) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			// String concatenation turns the boolean into "true" or "false"; the same idiom is
			// used for every boolean and int below.
			map.put("is_success", is_success + "");
			map.put("login_type", login_type);
			map.put("fail_reason", fail_reason);
			MobclickAgent.onEventObject(content, "login", map);
		}
	}

	/**
	 * Sends "advise" carrying only the advise type on top of the config attributes.
	 */
	public static void advise(Context content, String advise_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("advise_type", advise_type);
			MobclickAgent.onEventObject(content, "advise", map);
		}
	}

	/**
	 * The event name is "pageview", not the method name.
	 */
	public static void pageView(Context content, String page_name) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			MobclickAgent.onEventObject(content, "pageview", map);
		}
	}

	/**
	 * Reported as "btn_click" with the page and button names.
	 */
	public static void btnClick(Context content, String page_name,
			String btn_name) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			map.put("btn_name", btn_name);
			MobclickAgent.onEventObject(content, "btn_click", map);
		}
	}

	/**
	 * Sends "pageview_member" with where the member page was opened from and how it was viewed.
	 */
	public static void pageviewMember(Context content, String member_from,
			String view_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("member_from", member_from);
			map.put("view_type", view_type);
			MobclickAgent.onEventObject(content, "pageview_member", map);
		}
	}

	/**
	 * Like pageviewMember but reports the A/B test value instead of the view type, under
	 * "pageview_memberprice".
	 */
	public static void pageviewMemberprice(Context content, String member_from,
			String abtest) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("member_from", member_from);
			map.put("abtest", abtest);
			MobclickAgent.onEventObject(content, "pageview_memberprice", map);
		}
	}

	/**
	 * Sends "pageview_coin" with only the coin page origin.
	 */
	public static void pageviewCoin(Context content, String coin_from) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("coin_from", coin_from);
			MobclickAgent.onEventObject(content, "pageview_coin", map);
		}
	}

	/**
	 * goods_price is passed through as text while goods_number is stringified, e.g. 3 becomes "3".
	 */
	public static void btnClickCoin(Context content, String coin_from,
			String goods_name, String goods_price, int goods_number) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("coin_from", coin_from);
			map.put("goods_name", goods_name);
			map.put("goods_price", goods_price);
			map.put("goods_number", goods_number + "");
			MobclickAgent.onEventObject(content, "btn_click_coin", map);
		}
	}

	/**
	 * Sends "btn_click_member"; every argument except label_type is put even when null or empty.
	 */
	public static void btnClickMember(Context content, String member_from,
			String member_type, String member_name, String member_price,
			String abtest, String label_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("member_from", member_from);
			map.put("member_type", member_type);
			map.put("member_name", member_name);
			map.put("member_price", member_price);
			map.put("abtest", abtest);
			// label_type is left out when null or empty, so the event then carries the config's
			// label_type if it has one, or no such key.
			if (!TextUtils.isEmpty(label_type)) {
				map.put("label_type", label_type);
			}
			MobclickAgent.onEventObject(content, "btn_click_member", map);
		}
	}

	/**
	 * Sends "btn_click_membertype" with just the member type.
	 */
	public static void btnClickMembertype(Context content, String member_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("member_type", member_type);
			MobclickAgent.onEventObject(content, "btn_click_membertype", map);
		}
	}

	/**
	 * Shares the event name "submit_order" with submitOrderNingmeng; pay_type "member" or "coin"
	 * tells them apart, and the unused origin key is set to "" so both carry member_from and
	 * coin_from.
	 */
	public static void submitOrderMember(Context content, String member_from,
			String order_amount, String payment_method, String abtest) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("pay_type", "member");
			map.put("member_from", member_from);
			// Placeholder origin keeps the key set aligned with the coin variant; only this
			// variant adds abtest.
			map.put("coin_from", "");
			map.put("order_amount", order_amount);
			map.put("payment_method", payment_method);
			map.put("abtest", abtest);
			MobclickAgent.onEventObject(content, "submit_order", map);
		}
	}

	/**
	 * Coin purchase variant of "submit_order"; member_from is forced to "" and no abtest key is
	 * added.
	 */
	public static void submitOrderNingmeng(Context content, String coin_from,
			String order_amount, String payment_method) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("pay_type", "coin");
			map.put("member_from", "");
			map.put("coin_from", coin_from);
			map.put("order_amount", order_amount);
			map.put("payment_method", payment_method);
			MobclickAgent.onEventObject(content, "submit_order", map);
		}
	}

	/**
	 * Sends "pay_order"; unlike submitOrderMember it does not add coin_from, so that key appears
	 * only if the config supplies it.
	 */
	public static void payOrderMember(Context content, String member_from,
			String order_amount, String payment_method, String abtest) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("pay_type", "member");
			map.put("member_from", member_from);
			map.put("order_amount", order_amount);
			map.put("payment_method", payment_method);
			map.put("abtest", abtest);
			MobclickAgent.onEventObject(content, "pay_order", map);
		}
	}

	/**
	 * Coin variant of "pay_order"; member_from is not added here either.
	 */
	public static void payOrderNingmeng(Context content, String coin_from,
			String order_amount, String payment_method) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("pay_type", "coin");
			map.put("coin_from", coin_from);
			map.put("order_amount", order_amount);
			map.put("payment_method", payment_method);
			MobclickAgent.onEventObject(content, "pay_order", map);
		}
	}

	/**
	 * Both startup flags are already strings and go through unchanged, e.g. "true" and "false".
	 */
	public static void startup(Context content, String is_first_time,
			String is_from_background) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("is_first_time", is_first_time);
			map.put("is_from_background", is_from_background);
			MobclickAgent.onEventObject(content, "startup", map);
		}
	}

	/**
	 * Sends "success_register" with only the stringified result.
	 */
	public static void successRegister(Context content, boolean is_success) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("is_success", is_success + "");
			MobclickAgent.onEventObject(content, "success_register", map);
		}
	}

	/**
	 * Sends "register"; both booleans are stringified and fail_reason is added regardless of
	 * outcome.
	 */
	public static void register(Context content, boolean is_success,
			boolean is_invited, String fail_reason) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("is_success", is_success + "");
			map.put("is_invited", is_invited + "");
			map.put("fail_reason", fail_reason);
			MobclickAgent.onEventObject(content, "register", map);
		}
	}

	/**
	 * Sends "fail_register" with just the failure reason.
	 */
	public static void failRegister(Context content, String fail_reason) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("fail_reason", fail_reason);
			MobclickAgent.onEventObject(content, "fail_register", map);
		}
	}

	/**
	 * gender and Timefilter_type must be non-null, since equals is called on them and a null
	 * throws NullPointerException before anything is sent; the other strings go through unchanged.
	 */
	public static void filterUser(Context content, String gender,
			String sm_type, String filter_from, String is_Distancefirst,
			String Timefilter_type, String agefilter, String label_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			// Gender code mapping: "1" gives "male", "2" gives "female", anything else such as "0"
			// or "" gives "unlimited".
			if (gender.equals("1")) {
				map.put("gender", "male");
			} else if (gender.equals("2")) {
				map.put("gender", "female");
			} else {
				map.put("gender", "unlimited");
			}
			map.put("sm_type", sm_type);
			map.put("filter_from", filter_from);
			map.put("is_Distancefirst", is_Distancefirst);
			// Logs the raw time filter code under tag "lololo" on every call, before it is
			// remapped.
			Log.i("lololo", "埋点接收信息" + Timefilter_type);
			// Time filter code mapping: "4" gives "1h", "3" gives "1day", "2" gives "3day", "1"
			// gives "7day"; e.g. "2" is reported as "3day".
			if (Timefilter_type.equals("4")) {
				map.put("Timefilter_type", "1h");
			} else if (Timefilter_type.equals("3")) {
				map.put("Timefilter_type", "1day");
			} else if (Timefilter_type.equals("2")) {
				map.put("Timefilter_type", "3day");
			} else if (Timefilter_type.equals("1")) {
				map.put("Timefilter_type", "7day");
			} else if (Timefilter_type.equals("0")) {
				map.put("Timefilter_type", "");
			} else {
				map.put("Timefilter_type", "");
			}
			map.put("agefilter", agefilter);
			map.put("label_type", label_type);
			MobclickAgent.onEventObject(content, "filter_user", map);
		}
	}

	/**
	 * Sends "btn_userclick" with the clicked user's id, source and VIP level as given.
	 */
	public static void btnUserclick(Context content, String UserID,
			String view_from, String vip_level) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("UserID", UserID);
			map.put("view_from", view_from);
			map.put("vip_level", vip_level);
			MobclickAgent.onEventObject(content, "btn_userclick", map);
		}
	}

	/**
	 * rank must be non-null, since it is compared with equals; the other banner fields are passed
	 * through.
	 */
	public static void pageviewBanner(Context content, String activity_type,
			String banner_location, String banner_id, String target_url,
			String rank) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activity_type", activity_type);
			map.put("banner_location", banner_location);
			map.put("banner_id", banner_id);
			map.put("target_url", target_url);
			// Ranks "0" and "-1" are both reported as "1", other values unchanged; e.g. "0" gives
			// "1", "3" stays "3".
			if (rank.equals("0") || rank.equals("-1")) {
				map.put("rank", "1");
			} else {
				map.put("rank", rank);
			}
			MobclickAgent.onEventObject(content, "pageview_banner", map);
		}
	}

	/**
	 * Unlike pageviewBanner, rank is put unchanged here, so a "0" rank reads "0" on click but "1"
	 * on view.
	 */
	public static void btnClickbanner(Context content, String activity_type,
			String banner_location, String banner_name, String banner_id,
			String target_url, String rank) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activity_type", activity_type);
			map.put("banner_location", banner_location);
			map.put("banner_name", banner_name);
			map.put("banner_id", banner_id);
			map.put("target_url", target_url);
			map.put("rank", rank);
			MobclickAgent.onEventObject(content, "btn_clickbanner", map);
		}
	}

	/**
	 * The banner_* parameters are reported under ad_* keys (ad_location, ad_name, ad_id), and page
	 * is added as given.
	 */
	public static void pageviewAd(Context content, String activity_type,
			String banner_location, String banner_name, String banner_id,
			String target_url, String page) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activity_type", activity_type);
			map.put("ad_location", banner_location);
			map.put("ad_name", banner_name);
			map.put("ad_id", banner_id);
			map.put("target_url", target_url);
			map.put("page", page);
			MobclickAgent.onEventObject(content, "pageview_ad", map);
		}
	}

	/**
	 * The rank argument is reported under the key "page", matching pageviewAd's key set.
	 */
	public static void btnClickad(Context content, String activity_type,
			String banner_location, String banner_name, String banner_id,
			String target_url, String rank) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activity_type", activity_type);
			map.put("ad_location", banner_location);
			map.put("ad_name", banner_name);
			map.put("ad_id", banner_id);
			map.put("target_url", target_url);
			map.put("page", rank);
			MobclickAgent.onEventObject(content, "btn_clickad", map);
		}
	}

	/**
	 * Sends "pageview_h5" with the H5 page's url, head and id.
	 */
	public static void pageviewH5(Context content, String h5_url,
			String h5_head, String h5_id) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("h5_url", h5_url);
			map.put("h5_head", h5_head);
			map.put("h5_id", h5_id);
			MobclickAgent.onEventObject(content, "pageview_h5", map);
		}
	}

	/**
	 * Sends "btn_clickh5"; target_url is the link clicked, h5_url the page it was on.
	 */
	public static void btnClickh5(Context content, String activity_type,
			String h5_url, String h5_head, String target_url) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activity_type", activity_type);
			map.put("h5_url", h5_url);
			map.put("h5_head", h5_head);
			map.put("target_url", target_url);
			MobclickAgent.onEventObject(content, "btn_clickh5", map);
		}
	}

	/**
	 * Sends "pageview_post" with the post id, its source and the view type.
	 */
	public static void pageviewPost(Context content, String post_id,
			String moment_from, String view_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("post_id", post_id);
			map.put("moment_from", moment_from);
			map.put("view_type", view_type);
			MobclickAgent.onEventObject(content, "pageview_post", map);
		}
	}

	/**
	 * Both counts and all three flags are stringified, e.g. pic_number 2 becomes "2" and
	 * is_located false becomes "false".
	 */
	public static void btnClickpost(Context content, boolean is_word,
			int pic_number, int topic_number, boolean is_located,
			boolean is_success) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("is_word", is_word + "");
			map.put("pic_number", pic_number + "");
			map.put("topic_number", topic_number + "");
			map.put("is_located", is_located + "");
			map.put("is_success", is_success + "");
			MobclickAgent.onEventObject(content, "btn_clickpost", map);
		}
	}

	/**
	 * Sends "btn_clickcomment"; fail_reason is added even when is_success is true.
	 */
	public static void btnClickcomment(Context content, String post_id,
			boolean is_success, String fail_reason) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("post_id", post_id);
			map.put("is_success", is_success + "");
			map.put("fail_reason", fail_reason);
			MobclickAgent.onEventObject(content, "btn_clickcomment", map);
		}
	}

	/**
	 * The caller picks the id key name, so one event can carry post, comment or user ids under
	 * different keys.
	 */
	public static void btnClicklike(Context context, String like_type,
			String idKey, String idValue, boolean is_success) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("like_type", like_type);
			// Put after like_type and before is_success, so an idKey of "is_success" is
			// overwritten by the result, while one of "like_type" replaces the like type.
			map.put(idKey, idValue);
			map.put("is_success", is_success + "");
			MobclickAgent.onEventObject(context, "btn_clicklike", map);
		}
	}

	/**
	 * Sends "btn_clickshare" with share type, post id and share method.
	 */
	public static void btnClickshare(Context context, String share_type,
			String post_id, String share_method) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("share_type", share_type);
			map.put("post_id", post_id);
			map.put("share_method", share_method);
			MobclickAgent.onEventObject(context, "btn_clickshare", map);
		}
	}

	/**
	 * Sends "btn_clickfollow" with the target user, source and stringified result.
	 */
	public static void btnClickfollow(Context context, String user_id,
			String follow_from, boolean is_success) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("user_id", user_id);
			map.put("follow_from", follow_from);
			map.put("is_success", is_success + "");
			MobclickAgent.onEventObject(context, "btn_clickfollow", map);
		}
	}

	/**
	 * Same three keys as btnClickaddfriend, reported as "pageview_homepage".
	 */
	public static void pageviewHomepage(Context context, String user_id,
			String user_gender, boolean is_host) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("user_id", user_id);
			map.put("user_gender", user_gender);
			map.put("is_host", is_host + "");
			MobclickAgent.onEventObject(context, "pageview_homepage", map);
		}
	}

	/**
	 * Same key set as pageviewHomepage, reported as "btn_clickaddfriend".
	 */
	public static void btnClickaddfriend(Context context, String user_id,
			String user_gender, boolean is_host) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("user_id", user_id);
			map.put("user_gender", user_gender);
			map.put("is_host", is_host + "");
			MobclickAgent.onEventObject(context, "btn_clickaddfriend", map);
		}
	}

	/**
	 * Each call sends two events, "pageview_chat" and then "btn_clickchat", with the same chat_id.
	 */
	public static void pageviewChat(Context context, String chat_id) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("chat_id", chat_id);
			MobclickAgent.onEventObject(context, "pageview_chat", map);
			// btnClickchat repeats the null check and builds its own map from the config, so the
			// keys put here do not leak into it.
			btnClickchat(context, chat_id);
		}
	}

	/**
	 * Sends "btn_clickchat"; it is also triggered by pageviewChat.
	 */
	public static void btnClickchat(Context context, String chat_id) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("chat_id", chat_id);
			MobclickAgent.onEventObject(context, "btn_clickchat", map);
		}
	}

	/**
	 * Sends "pageview_host" with the host id and how the page was reached.
	 */
	public static void pageviewHost(Context context, String host_id,
			String from_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("host_id", host_id);
			map.put("from_type", from_type);
			MobclickAgent.onEventObject(context, "pageview_host", map);
		}
	}

	/**
	 * Sends "btn_voicebar" with host, call type and source as given.
	 */
	public static void btnVoicebar(Context context, String host_id,
			String call_type, String from_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("host_id", host_id);
			map.put("call_type", call_type);
			map.put("from_type", from_type);
			MobclickAgent.onEventObject(context, "btn_voicebar", map);
		}
	}

	/**
	 * Each call sends "btn_clickcall" followed by "pageview_call" for the same host; from_type
	 * goes only to the first.
	 */
	public static void btnClickcall(Context context, String host_id,
			String from_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("host_id", host_id);
			map.put("from_type", from_type);
			MobclickAgent.onEventObject(context, "btn_clickcall", map);
			// pageviewCall builds a fresh map, so from_type is not carried into "pageview_call".
			pageviewCall(context, host_id);
		}
	}

	/**
	 * Sends "pageview_call"; it is also triggered by btnClickcall.
	 */
	public static void pageviewCall(Context context, String host_id) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("host_id", host_id);
			MobclickAgent.onEventObject(context, "pageview_call", map);
		}
	}

	/**
	 * Price is passed as text; fail_reason is added even on success.
	 */
	public static void btnClickdialing(Context context, String host_id,
			String call_type, String call_price, boolean is_success,
			String fail_reason) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("host_id", host_id);
			map.put("call_type", call_type);
			map.put("call_price", call_price);
			map.put("is_success", is_success + "");
			map.put("fail_reason", fail_reason);
			MobclickAgent.onEventObject(context, "btn_clickdialing", map);
		}
	}

	/**
	 * All call figures (duration, price, money) are strings passed through unchanged.
	 */
	public static void btnClickhangup(Context context, String call_id,
			String host_id, String call_time, String call_type,
			String call_price, String call_money, String hangup_reason) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("call_id", call_id);
			map.put("host_id", host_id);
			map.put("call_time", call_time);
			map.put("call_type", call_type);
			map.put("call_price", call_price);
			map.put("call_money", call_money);
			map.put("hangup_reason", hangup_reason);
			MobclickAgent.onEventObject(context, "btn_clickhangup", map);
		}
	}

	/**
	 * Sends "rate_host" with the rating and label type as given.
	 */
	public static void rateHost(Context context, String host_id, String rate,
			String label_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("host_id", host_id);
			map.put("rate", rate);
			map.put("label_type", label_type);
			MobclickAgent.onEventObject(context, "rate_host", map);
		}
	}

	/**
	 * Sends "btn_clickgift"; the receiver key is spelled "gift_reciverid", and every gift field is
	 * passed as text.
	 */
	public static void btnClickgift(Context context, String gift_reciverid,
			String gift_from, String gift_name, String gift_id,
			String gift_rank, String gift_price) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("gift_reciverid", gift_reciverid);
			map.put("gift_from", gift_from);
			map.put("gift_name", gift_name);
			map.put("gift_id", gift_id);
			map.put("gift_rank", gift_rank);
			map.put("gift_price", gift_price);
			MobclickAgent.onEventObject(context, "btn_clickgift", map);
		}
	}

	/**
	 * Each boolean becomes "true" or "false" by ternary, the same result as the concatenation used
	 * elsewhere; wallphoto_number is already a string.
	 */
	public static void uploadInfo(Context context, boolean change_portrait,
			boolean change_nickname, String wallphoto_number,
			boolean is_signature, boolean is_height, boolean is_weight,
			boolean is_city, boolean is_mylabel, boolean is_wantlabel) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("change_portrait", change_portrait ? "true" : "false");
			map.put("change_nickname", change_nickname ? "true" : "false");
			map.put("wallphoto_number", wallphoto_number);
			map.put("is_signature", is_signature ? "true" : "false");
			map.put("is_height", is_height ? "true" : "false");
			map.put("is_weight", is_weight ? "true" : "false");
			map.put("is_city", is_city ? "true" : "false");
			map.put("is_mylabel", is_mylabel ? "true" : "false");
			map.put("is_wantlabel", is_wantlabel ? "true" : "false");
			MobclickAgent.onEventObject(context, "upload_info", map);
		}
	}

	/**
	 * Sends "tabview"; the duration arrives as a string and is not converted.
	 */
	public static void tabView(Context context, String tab_name,
			String event_duration) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("tab_name", tab_name);
			map.put("event_duration", event_duration);
			MobclickAgent.onEventObject(context, "tabview", map);
		}
	}

	/**
	 * Viewing keys are capitalised (Viewing_times, Viewing_userID, Viewing_type) and the event
	 * name is "bnt_clickunlock".
	 */
	public static void bntClickUnlock(Context context, String page_name,
			String btn_name, String viewing_times, String viewing_userID,
			String viewing_type) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			map.put("btn_name", btn_name);
			map.put("Viewing_times", viewing_times);
			map.put("Viewing_userID", viewing_userID);
			map.put("Viewing_type", viewing_type);
			MobclickAgent.onEventObject(context, "bnt_clickunlock", map);
		}
	}

	/**
	 * Sends "popupview_member" with only the page name.
	 */
	public static void popupviewMember(Context context, String page_name) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			MobclickAgent.onEventObject(context, "popupview_member", map);
		}
	}

	/**
	 * Reported as "bnt_clickmember"; tip_words is passed through as given.
	 */
	public static void bntClickmember(Context context, String page_name,
			String btn_name, String tip_words) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("page_name", page_name);
			map.put("btn_name", btn_name);
			map.put("tip_words", tip_words);
			MobclickAgent.onEventObject(context, "bnt_clickmember", map);
		}
	}

	/**
	 * Sends "popupview_act" with the activity id and page name.
	 */
	public static void popupviewAct(Context context, String activityID,
			String page_name) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activityID", activityID);
			map.put("page_name", page_name);
			MobclickAgent.onEventObject(context, "popupview_act", map);
		}
	}

	/**
	 * Click counterpart of popupviewAct, sent as "btn_click_act".
	 */
	public static void btnClickAct(Context context, String activityID,
			String btn_name) {
		if (AppContext.baseProintService != null) {
			Map<String, Object> map = new HashMap<String, Object>(
					AppContext.baseProintService.getConfig());
			map.put("activityID", activityID);
			map.put("btn_name", btn_name);
			MobclickAgent.onEventObject(context, "btn_click_act", map);
		}
	}

}
