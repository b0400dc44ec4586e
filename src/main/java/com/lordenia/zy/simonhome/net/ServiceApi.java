/*
 * Declares the Retrofit service interface behind the app's HTTP calls to its backend; Retrofit
 * builds the implementation at runtime, and each annotated method becomes one request. Every
 * method returns an RxJava Observable that does nothing until subscribed, then runs the request
 * and emits the converted body once. It signals an error for I/O failures, conversion failures and
 * non-2xx statuses, and each new subscription sends a fresh request. GET methods put their
 * arguments in the query string and @FormUrlEncoded POSTs put them in a form body. A few take a
 * prebuilt body or hand back the raw ResponseBody. The interface holds no state, so any order
 * between calls (checking before joining, creating before updating) is up to the callers.
 */
package com.lordenia.zy.simonhome.net;

import com.lordenia.zy.simonhome.element.beans.AboutUsEmailBean;
import com.lordenia.zy.simonhome.element.beans.AliPayBean;
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean;
import com.lordenia.zy.simonhome.element.beans.AnchorSettingInfoBean;
import com.lordenia.zy.simonhome.element.beans.ApplyListBean;
import com.lordenia.zy.simonhome.element.beans.ApplyNumsBean;
import com.lordenia.zy.simonhome.element.beans.AreaBean;
import com.lordenia.zy.simonhome.element.beans.ArticleMsgBean;
import com.lordenia.zy.simonhome.element.beans.AvatarBean;
import com.lordenia.zy.simonhome.element.beans.BannerAndTopicBean;
import com.lordenia.zy.simonhome.element.beans.BaseTagBean;
import com.lordenia.zy.simonhome.element.beans.BeautyOptionsBean;
import com.lordenia.zy.simonhome.element.beans.BillDetailBean;
import com.lordenia.zy.simonhome.element.beans.BillboardBean;
import com.lordenia.zy.simonhome.element.beans.BlackListBean;
import com.lordenia.zy.simonhome.element.beans.BlockBean;
import com.lordenia.zy.simonhome.element.beans.CallIndexBean;
import com.lordenia.zy.simonhome.element.beans.CallInfoBean;
import com.lordenia.zy.simonhome.element.beans.CallListBean;
import com.lordenia.zy.simonhome.element.beans.CallRecommentBean;
import com.lordenia.zy.simonhome.element.beans.CallUiInfoBean;
import com.lordenia.zy.simonhome.element.beans.CashDetailBean;
import com.lordenia.zy.simonhome.element.beans.ChatFriendBean;
import com.lordenia.zy.simonhome.element.beans.ChatGiftBean;
import com.lordenia.zy.simonhome.element.beans.CheckAdminBean;
import com.lordenia.zy.simonhome.element.beans.CheckCircleUserBean;
import com.lordenia.zy.simonhome.element.beans.CheckJoinRoomBean;
import com.lordenia.zy.simonhome.element.beans.CheckPartyBean;
import com.lordenia.zy.simonhome.element.beans.CircleInfoBean;
import com.lordenia.zy.simonhome.element.beans.CircleManagerBean;
import com.lordenia.zy.simonhome.element.beans.CircleUsersBean;
import com.lordenia.zy.simonhome.element.beans.CommentBeanForVideo;
import com.lordenia.zy.simonhome.element.beans.CommonListBean;
import com.lordenia.zy.simonhome.element.beans.CommonObjectBean;
import com.lordenia.zy.simonhome.element.beans.CreateCircleBean;
import com.lordenia.zy.simonhome.element.beans.CreatePartyBean;
import com.lordenia.zy.simonhome.element.beans.DetailBeanNew;
import com.lordenia.zy.simonhome.element.beans.FMSetInfoBean;
import com.lordenia.zy.simonhome.element.beans.FM_Live_Info;
import com.lordenia.zy.simonhome.element.beans.FirstStepBeans;
import com.lordenia.zy.simonhome.element.beans.FollowBean;
import com.lordenia.zy.simonhome.element.beans.FollowRedBean;
import com.lordenia.zy.simonhome.element.beans.Follow_Fans_Info;
import com.lordenia.zy.simonhome.element.beans.FriendRequestBean;
import com.lordenia.zy.simonhome.element.beans.FriendsList;
import com.lordenia.zy.simonhome.element.beans.GetTokenBean;
import com.lordenia.zy.simonhome.element.beans.GiftDataBean;
import com.lordenia.zy.simonhome.element.beans.GiftHistiryBean;
import com.lordenia.zy.simonhome.element.beans.GiftRankBean;
import com.lordenia.zy.simonhome.element.beans.GiftTopBean;
import com.lordenia.zy.simonhome.element.beans.GiftUserBagBean;
import com.lordenia.zy.simonhome.element.beans.GuiDeBean;
import com.lordenia.zy.simonhome.element.beans.HDNumsBean;
import com.lordenia.zy.simonhome.element.beans.HPCollectionDetail;
import com.lordenia.zy.simonhome.element.beans.HdListBean;
import com.lordenia.zy.simonhome.element.beans.HotPostListBean;
import com.lordenia.zy.simonhome.element.beans.HotPostRecommendBean;
import com.lordenia.zy.simonhome.element.beans.HotUser;
import com.lordenia.zy.simonhome.element.beans.IdAuthBean;
import com.lordenia.zy.simonhome.element.beans.InitiateCallbackBean;
import com.lordenia.zy.simonhome.element.beans.InteractionBean;
import com.lordenia.zy.simonhome.element.beans.InternetMusicBean;
import com.lordenia.zy.simonhome.element.beans.ItemTopMomentBean;
import com.lordenia.zy.simonhome.element.beans.JuBaoCallBackBean;
import com.lordenia.zy.simonhome.element.beans.LiveRoomUserInfoBean;
import com.lordenia.zy.simonhome.element.beans.LockMicBean;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.beans.LotteryIndexBean;
import com.lordenia.zy.simonhome.element.beans.LotteryRecordBean;
import com.lordenia.zy.simonhome.element.beans.LotteryViewDetailInfoBean;
import com.lordenia.zy.simonhome.element.beans.MengchaAuthBean;
import com.lordenia.zy.simonhome.element.beans.MengchatBean;
import com.lordenia.zy.simonhome.element.beans.MengliaoListBean;
import com.lordenia.zy.simonhome.element.beans.MsgInfoBean;
import com.lordenia.zy.simonhome.element.beans.MsgNoticeBean;
import com.lordenia.zy.simonhome.element.beans.MsgSettingBean;
import com.lordenia.zy.simonhome.element.beans.MuteBean;
import com.lordenia.zy.simonhome.element.beans.MyCenterBean;
import com.lordenia.zy.simonhome.element.beans.MyPrivacyBean;
import com.lordenia.zy.simonhome.element.beans.MyWalletBean;
import com.lordenia.zy.simonhome.element.beans.NewReplayBean;
import com.lordenia.zy.simonhome.element.beans.NingMengProductBean;
import com.lordenia.zy.simonhome.element.beans.OnLineMemberBean;
import com.lordenia.zy.simonhome.element.beans.OrderData;
import com.lordenia.zy.simonhome.element.beans.OssBean;
import com.lordenia.zy.simonhome.element.beans.PartyCloseBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftCallBackBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean;
import com.lordenia.zy.simonhome.element.beans.PartyInfoBean;
import com.lordenia.zy.simonhome.element.beans.PartyInfoBean2;
import com.lordenia.zy.simonhome.element.beans.PartyListBean;
import com.lordenia.zy.simonhome.element.beans.PartyListBean2;
import com.lordenia.zy.simonhome.element.beans.PayBean;
import com.lordenia.zy.simonhome.element.beans.PostRedEnvelopeResultBean;
import com.lordenia.zy.simonhome.element.beans.ProductVersionBean;
import com.lordenia.zy.simonhome.element.beans.ProductVipBean;
import com.lordenia.zy.simonhome.element.beans.ProintBean;
import com.lordenia.zy.simonhome.element.beans.PushConfigBean;
import com.lordenia.zy.simonhome.element.beans.QuanGiftBean;
import com.lordenia.zy.simonhome.element.beans.QuanListBean;
import com.lordenia.zy.simonhome.element.beans.QuanSearchBean;
import com.lordenia.zy.simonhome.element.beans.QuanVideoResponseBean;
import com.lordenia.zy.simonhome.element.beans.QunDetailsBean;
import com.lordenia.zy.simonhome.element.beans.QunEasyInfoBean;
import com.lordenia.zy.simonhome.element.beans.QunGLBean;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.element.beans.QunRequestBean;
import com.lordenia.zy.simonhome.element.beans.QunSimpleInfo;
import com.lordenia.zy.simonhome.element.beans.QunTopBean;
import com.lordenia.zy.simonhome.element.beans.QunZhuYeBean;
import com.lordenia.zy.simonhome.element.beans.RealAuthBean;
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean;
import com.lordenia.zy.simonhome.element.beans.RedDotBean;
import com.lordenia.zy.simonhome.element.beans.RedEnvelopeDetailData;
import com.lordenia.zy.simonhome.element.beans.RedEnvelopeListData;
import com.lordenia.zy.simonhome.element.beans.RequestDetailBean;
import com.lordenia.zy.simonhome.element.beans.SearchQunInfoBean;
import com.lordenia.zy.simonhome.element.beans.SecretChatBean2;
import com.lordenia.zy.simonhome.element.beans.SendGiftCallBackBean;
import com.lordenia.zy.simonhome.element.beans.ShopCatePropListBean;
import com.lordenia.zy.simonhome.element.beans.ShopCateWelfareListBean;
import com.lordenia.zy.simonhome.element.beans.ShopGoodsListBean;
import com.lordenia.zy.simonhome.element.beans.SimpleUserInfo;
import com.lordenia.zy.simonhome.element.beans.StreamerBannerBean;
import com.lordenia.zy.simonhome.element.beans.StreamerBean;
import com.lordenia.zy.simonhome.element.beans.StreamerConfigBean;
import com.lordenia.zy.simonhome.element.beans.StreamerListBean;
import com.lordenia.zy.simonhome.element.beans.TabarZhuboBean;
import com.lordenia.zy.simonhome.element.beans.TaskAdvancedBean;
import com.lordenia.zy.simonhome.element.beans.TaskCenterInfoBean;
import com.lordenia.zy.simonhome.element.beans.TopBean;
import com.lordenia.zy.simonhome.element.beans.TopicBean;
import com.lordenia.zy.simonhome.element.beans.TopicListBean;
import com.lordenia.zy.simonhome.element.beans.UnreadNum;
import com.lordenia.zy.simonhome.element.beans.UpdataZhuboBean;
import com.lordenia.zy.simonhome.element.beans.UpdateNameBean;
import com.lordenia.zy.simonhome.element.beans.UploadLifePhotoCallBack;
import com.lordenia.zy.simonhome.element.beans.UserAllQuanBean;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.beans.UserSearchBean;
import com.lordenia.zy.simonhome.element.beans.V7CommentBean;
import com.lordenia.zy.simonhome.element.beans.VideoAuthInfoBean;
import com.lordenia.zy.simonhome.element.beans.VideoPiceBean;
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean;
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean;
import com.lordenia.zy.simonhome.element.beans.VipUserBean;
import com.lordenia.zy.simonhome.element.beans.VisiteDetailBean;
import com.lordenia.zy.simonhome.element.beans.VisitorListBean;
import com.lordenia.zy.simonhome.element.beans.VoiceCallResultBean;
import com.lordenia.zy.simonhome.element.beans.WallResponseBean;
import com.lordenia.zy.simonhome.element.beans.WeiPay;
import com.lordenia.zy.simonhome.element.beans.ZanUserBean;
import com.lordenia.zy.simonhome.element.beans.ZhuboDataBean;
import com.lordenia.zy.simonhome.element.beans.ZoneSecretBean;
import com.lordenia.zy.simonhome.element.beans.giftWallConfigBean;
import com.lordenia.zy.simonhome.element.beans.regBean;
import com.lordenia.zy.simonhome.element.beans.tagBean;
import com.lordenia.zy.simonhome.element.beans.version;
import com.lordenia.zy.simonhome.element.beans.voiceRecordIdBean;
import com.lordenia.zy.simonhome.element.beans.voiceTagBean;
import com.lordenia.zy.simonhome.element.beans.voiceUrlBean;
import com.lordenia.zy.simonhome.element.beans.zhuboInfoBean;
import com.lordenia.zy.simonhome.element.beans.zhuboLoginBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.AnchorIsExist;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.ClosePartyInfo;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PartyRankBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PartySettingInfoBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomInfoBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomUserInfoBean;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.StartPkBean;
import com.lordenia.zy.simonhome.ui.activity.home.ABtestBean;
import com.lordenia.zy.simonhome.ui.activity.home.SmsSend;
import com.lordenia.zy.simonhome.ui.activity.home.UserConfigBean;
import com.lordenia.zy.simonhome.ui.activity.home.UserListBean;
import com.lordenia.zy.simonhome.ui.fragment.quanzi.QuanConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create needs an RxJava2 call adapter to produce these instances, since Observable is
 * not a built-in return type. Paths that begin with '/' resolve against the host root of the base
 * URL and drop any path it carries. Paths without the slash (such as v13/settings/about) resolve
 * relative to the base URL's path. The two forms point at the same place only when the base URL's
 * path is '/'. Keep that in mind before moving a method from one form to the other.
 */
public interface ServiceApi {

    /**
     * Takes no arguments, so every call sends the same request; re-subscribing refetches rather
     * than reusing an earlier result.
     */
    @GET("/v11/quan/config")
    Observable<QuanConfig> getQuanConfig();

    @GET("/v9/grecord/billboard")
    Observable<BillboardBean> getBillboard();

    /**
     * Paired with createQuanTop below: both change state through a GET keyed by quan_id and return
     * only an AnyResult, not the updated item, so callers have to refresh any list they display
     * themselves.
     */
    @GET("/v5/quan/canceluserding")
    Observable<AnyResult> cancelQuanTop(@Query("quan_id") String quan_id);

    @GET("/v5/quan/userding")
    Observable<AnyResult> createQuanTop(@Query("quan_id") String quan_id);

    @GET("/v7/quan/list")
    Observable<QuanListBean> getNewQuanList(@Query("order") int order, @Query("page") int page, @Query("last_quan_id") String last_quan_id);

    /**
     * Same endpoint and parameters as getNewQuanList plus secret_circle_id; passing null for that
     * id omits it, which makes the request identical to getNewQuanList.
     */
    @GET("/v7/quan/list")
    Observable<QuanListBean> getCircleQuanList(@Query("order") int order, @Query("page") int page, @Query("last_quan_id") String last_quan_id,@Query("secret_circle_id") String secret_circle_id);

    /**
     * page is a String here, unlike the int pages of the v7 list, and Retrofit sends it verbatim;
     * a null page removes the parameter instead of sending an empty value.
     */
    @GET("/v11/quan/hotList")
    Observable<QuanListBean> getHotQuanList(@Query("page") String page);

    /**
     * Shares QuanListBean with the paged list calls but takes no page, so the same bean type has
     * to cope with both a paged and an unpaged response.
     */
    @GET("/v7/quan/recommend")
    Observable<QuanListBean> getTopRecommend();

    /**
     * Same String paging as getHotQuanList, decoded into the same QuanListBean.
     */
    @GET("/v11/quan/officialList")
    Observable<QuanListBean> getOfficialQuanList(@Query("page") String page);


    //v5话题
    @GET("/v5/talk/recommend")
    Observable<RecommendTopicBean> getRecommendTopic();

    /**
     * Decodes into the same RecommendTopicBean as the recommended and followed topic calls, so one
     * bean type models all three topic lists.
     */
    @GET("/v5/talk/list")
    Observable<RecommendTopicBean> getTopicList(@Query("page") int page);

    /**
     * page and order are ints and always present in the query; id is the topic identifier as a
     * String and disappears from the URL if null. This call reads into TopicListBean rather than
     * the RecommendTopicBean of the list calls.
     */
    @GET("/v7/talk/view")
    Observable<TopicListBean> getTargetTopicList(@Query("id") String id, @Query("page") int page, @Query("order") int order);


    @FormUrlEncoded
    @POST("/v5/talk_follow/create")
    Observable<AnyResult> followTopic(@Field("talk_id") String talk_id);

    /**
     * A null title is dropped from the form, so the request would reach the server with an empty
     * body.
     */
    @FormUrlEncoded
    @POST("/v5/talk/create")
    Observable<AnyResult> createTopic(@Field("title") String title);

    @GET("/v5/talk_follow/list")
    Observable<RecommendTopicBean> getFollowTopicList();

    /**
     * The Java parameter is called title but is sent under the query key keyword; Retrofit
     * URL-encodes the value, so spaces and non-ASCII text can be passed as typed.
     */
    @GET("/v5/talk/search")
    Observable<TopicBean> searchTopic(@Query("keyword") String title);

    //广告相关
    @FormUrlEncoded
    @POST("/v5/advert/close")
    Observable<AnyResult> closeAdv(@Field("a_id") String a_id);

    /**
     * All fields come from the caller's map. Retrofit throws IllegalArgumentException while
     * building the request if the map has a null key or a null value, so filter nulls out before
     * calling.
     */
    @FormUrlEncoded
    @POST("/v3/jubao/create")
    Observable<AnyResult> postReport(@FieldMap Map<String, String> params);

    /**
     * Unpaged read of the gift records for one quan_id; getBillBoradListDesc reads a different
     * path with a page number but decodes into the same QuanGiftBean.
     */
    @GET("/v9/grecord/quanView")
    Observable<QuanGiftBean> getBillBoradList(@Query("quan_id") String quan_id);

    /**
     * page is a primitive int, so page 0 is sent as 0 rather than omitted.
     */
    @GET("/v9/grecord/quan")
    Observable<QuanGiftBean> getBillBoradListDesc(@Query("quan_id") String quan_id, @Query("page") int page);

    /**
     * The map values are Objects; Retrofit turns each into a string with toString() before form
     * encoding, so numbers and strings can be mixed. A null value still fails the request.
     */
    @FormUrlEncoded
    @POST("/v15/roomReport/create")
    Observable<JuBaoCallBackBean> JuBaoParty(@FieldMap HashMap<String, Object> params);


    //关于我们
    @GET("v13/settings/about")
    Observable<AboutUsEmailBean> getAboutUsInfo();

    //隐私设置详情
    @GET("v13/user/privacyView")
    Observable<MyPrivacyBean> getMyPrivacyInfo();

    /**
     * Relative path, so it resolves under the base URL's path, unlike the root-anchored /v11 and
     * /v15 calls; the keys sent are whatever the caller put in the map.
     */
    @FormUrlEncoded
    @POST("v13/user/privacySetting")
    Observable<AnyResult> privacySetting(@FieldMap HashMap<String, String> params);


    /**
     * Counterpart to setRoomPassword below: both identify the room by roomChannel, but this one
     * sends no password field.
     */
    @FormUrlEncoded
    @POST("v20/room/cancelRoomPass")
    Observable<AnyResult> setUnlockRoom(@Field("roomChannel") String roomChannel);

    //设置房间密码
    @FormUrlEncoded
    @POST("v20/room/setRoomPass")
    Observable<AnyResult> setRoomPassword(@Field("roomChannel") String roomChannel, @Field("roomPassword") String roomPassword);

    @POST("v17/lottery/cancelTip")
    Observable<AnyResult> lotterCancelTip();

    /**
     * Takes no arguments and decodes into InteractionBean, the only call here that returns that
     * type.
     */
    @GET("v12/visitor/unlock")
    Observable<InteractionBean> getInvitationInfo();

    /**
     * promotionId is a primitive int, so it is always transmitted; a value of 0 goes out as the
     * text 0.
     */
    @FormUrlEncoded
    @POST("v12/coupon/create")
    Observable<AnyResult> createCoupon(@Field("promotion_id") int promotionId);

    /**
     * Both arguments are always sent, the int click_on_state as its decimal text next to the
     * wall_id string.
     */
    @FormUrlEncoded
    @POST("v18/wall/like")
    Observable<AnyResult> likeForLoveWall(@Field("wall_id") String wall_id, @Field("click_on_state") int click_on_state);

    //发表跟贴
    @FormUrlEncoded
    @POST("v18/QuanVideoComment/send")
    Observable<AnyResult> publishCommentForVideo(@FieldMap Map<String, String> params);

    /**
     * Unlike the int-paged lists, page is a String here; null omits it from the query.
     */
    @GET("v18/QuanVideoComment/listing")
    Observable<CommentBeanForVideo> getCommentListByVideo(@Query("video_id") String video_id, @Query("page") String page);

    //获取卡包列表
    @GET("v17/userCard/bag")
    Observable<BaseDataResult<ShopCatePropListBean>> getUserCardBag();

    /**
     * Like the other shop, lottery and real-auth reads, the payload sits inside a BaseDataResult
     * envelope, so callers unwrap it before use. cateId is an int and is always sent.
     */
    @GET("v17/shopGoods/listing")
    Observable<BaseDataResult<ShopGoodsListBean>> getShopGoodsList(@Query("cateId") int cateId);


    @GET("v17/shopCate/propList")
    Observable<BaseDataResult<ShopCatePropListBean>> getShopCatePropList();

    @GET("v17/shopCate/welfareList")
    Observable<BaseDataResult<ShopCateWelfareListBean>> getShopCateWelfareList();

    /**
     * Only a URL string travels in this form, not file bytes.
     */
    @FormUrlEncoded
    @POST("v16/realman/update")
    Observable<AnyResult> postRealAuth(@Field("videoUrl") String videoUrl);

    @GET("v16/realman/view")
    Observable<BaseDataResult<RealAuthBean>> getRealAuthDetail();

    /**
     * goodId is an int here but a String in shopPayUseCard and shopPayIndex. Form encoding turns
     * both into the same text, so 12 and "12" reach the server identically.
     */
    @FormUrlEncoded
    @POST("v17/shopPay/buyCard")
    Observable<AnyResult> postShopPayBuyCard(@Field("goodId") int goodId);

    /**
     * Three String fields; any passed as null are left out of the form, so a card can be used
     * without a group or quan id.
     */
    @FormUrlEncoded
    @POST("v17/shopPay/useCard")
    Observable<AnyResult> shopPayUseCard(@Field("goodId") String goodId, @Field("groupId") String groupId, @Field("quanId") String quanId);

    @FormUrlEncoded
    @POST("v17/shopPay/index")
    Observable<ResponseBody> shopPayIndex(@Field("payType") String payType, @Field("goodId") String goodId);


    /**
     * The id is an int here, while other quan calls pass ids as Strings.
     */
    @FormUrlEncoded
    @POST("v16/quanVideo/like")
    Observable<AnyResult> quanVideoLike(@Field("id") int id);

    /**
     * order is a String here, while most list calls take it as an int; both end up as the same
     * query text.
     */
    @GET("v16/quanVideo/listing")
    Observable<QuanVideoResponseBean> getQuanVideoList(@Query("page") int page, @Query("order") String order);

    /**
     * Same GiftRankBean as getGiftRankInfo, which reads another path and adds an int type.
     */
    @GET("/v15/gift/roomCharmTop")
    Observable<GiftRankBean> getCharmRankInfo(@Query("roomChannel") String roomChannel);

    //获取个人用户视频
    @GET("v16/quanVideo/user")
    Observable<QuanVideoResponseBean> getUserQuanVideoList(@Query("user_id") int user_id, @Query("page") int page);

    //获取个人用户视频
    @GET("v16/quanVideo/user")
    Observable<QuanVideoResponseBean> getUserVideoList(@Query("user_id") int user_id, @Query("page") int page);

    /**
     * Deletes by the same int id that quanVideoLike takes.
     */
    @FormUrlEncoded
    @POST("v16/quanVideo/delete")
    Observable<AnyResult> deleteQuanVideo(@Field("id") int id);

    /**
     * Three String fields; any that is null is omitted from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v16/quanVideo/create")
    Observable<AnyResult> createQuanVideo(@Field("content") String content, @Field("videoUrl") String videoUrl, @Field("videoImage") String videoImage);

    /**
     * type is a primitive int, so one of the rank variants is always requested explicitly.
     */
    @GET("v15/gift/roomGiftTop")
    Observable<GiftRankBean> getGiftRankInfo(@Query("roomChannel") String roomChannel, @Query("type") int type);

    /**
     * Wrapped in BaseDataResult like the shop reads, and takes no arguments.
     */
    @GET("v17/giftUserBag/listing")
    Observable<BaseDataResult<GiftUserBagBean>> giftUserBagListing();

    /**
     * Yields the same LoginBean type as smsLogin, changePassword and getLoginInfo, so the
     * post-login handling can treat these routes alike.
     */
    @FormUrlEncoded
    @POST("/v11/registerorlogin/passLogin")
    Observable<LoginBean> passLogin(@Field("cellphone") String cellphone, @Field("password") String password);

    /**
     * Sends phone and zone as separate fields, the same pair smsSend takes.
     */
    @FormUrlEncoded
    @POST("/v11/registerorlogin/unifiedPhone")
    Observable<FirstStepBeans> firstStep(@Field("phone") String phone, @Field("zone") String zone);

    //忽略消息
    @POST("v23/message/readAll")
    Observable<AnyResult> ignoreUnreadMsg();

    /**
     * type is an int and always sent; state is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("v23/message/clearAll")
    Observable<AnyResult> clearMsg(@Field("type") int type, @Field("state") String state);

    /**
     * All three fields are Strings, so numeric ids and the status are formatted by the caller;
     * this call sits under the same partyLiveApply resource as applyUpSeat and getRoomApplyList.
     */
    @FormUrlEncoded
    @POST("v23/partyLiveApply/acceptOrRefuse")
    Observable<AnyResult> acceptOrRefuseUpSeat(@Field("roomId") String roomId, @Field("status") String status, @Field("id") String id);

    /**
     * roomId and micId are Strings here, as in the other v23 seat calls.
     */
    @FormUrlEncoded
    @POST("v23/partyLiveApply/applyMicUp")
    Observable<AnyResult> applyUpSeat(@Field("roomId") String roomId, @Field("micId") String micId);

    /**
     * Circle ids are ints throughout the SecretCircle calls, unlike the String room and group ids
     * used elsewhere.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircle/quitSecretCircle")
    Observable<AnyResult> quitCircle(@Field("secret_circle_id") int secret_circle_id);

    /**
     * Both fields are Strings; a null userId would be omitted from the form.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/pullUpMic")
    Observable<AnyResult> pullUpSeat(@Field("roomId") String roomId, @Field("userId") String userId);

    /**
     * Identifies the circle by the field id, while quitCircle and joinSecretCircle send the same
     * kind of value as secret_circle_id.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircle/deleteSecretCircle")
    Observable<AnyResult> deleteCircle(@Field("id") int id);

    /**
     * A GET with no parameters whose only result is an AnyResult; it lives on the same
     * SecretCircle resource as createCircle.
     */
    @GET("v21/SecretCircle/verifyCreateSecretCircle")
    Observable<AnyResult> verifyCreate();

    /**
     * All three values are primitive ints and always sent.
     */
    @FormUrlEncoded
    @POST("v21/Quan/secretCirclePostDing")
    Observable<AnyResult> setTopItem(@Field("quan_id") int quan_id, @Field("secret_circle_id") int secret_circle_id, @Field("secret_circle_ding") int secret_circle_ding);

    /**
     * The only circle write that returns a typed bean, CreateCircleBean, rather than AnyResult.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircle/createSecretCircle")
    Observable<CreateCircleBean> createCircle(@Field("cover") String cover, @Field("name") String name, @Field("describe") String describe);

    //获取圈子主体
    @GET("v21/SecretCircle/secretCircleInfo")
    Observable<CircleInfoBean> getCircleInfo(@Query("id") int circleId);

    /**
     * The Java name is circleId but the wire key is secret_circle_id.
     */
    @GET("v21/SecretCircleUsers/secretCircleAdminList")
    Observable<CircleManagerBean> getCircleManager(@Query("secret_circle_id") int circleId);

    /**
     * Same secret_circle_id key as getCircleManager, here reading the items placed at the top of
     * the circle.
     */
    @GET("v21/Quan/secretCirclePostDingList")
    Observable<ItemTopMomentBean> getItemTopMoment(@Query("secret_circle_id") int circleId);

    //获取圈子成员信息
    @GET("v21/SecretCircleUsers/secretCircleUserList")
    Observable<CircleUsersBean> getCircleUserInfo(@Query("secret_circle_id") int circleId, @Query("nick_name") String user_name, @Query("page") int page, @Query("page_size") int page_size);

    //加入圈子验
    @FormUrlEncoded
    @POST("v21/SecretCircle/joinSecretCircleBeforeVerify")
    Observable<AnyResult> joinSecretCircleCheck(@Field("secret_circle_id") int circleId);

    /**
     * The path keeps its trailing slash, and Retrofit sends v13/screen/ exactly as written.
     */
    @GET("v13/screen/")
    Observable<GuiDeBean> guideInfo();

    /**
     * Removal takes one int user_id, while setCircleManager below sends user_ids as a single
     * String that the caller assembles.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircleUsers/cancelSecretCircleAdmin")
    Observable<AnyResult> removeCircleManager(@Field("user_id") int userId, @Field("secret_circle_id") int secretCircleId);

    //设置圈子管理员
    @FormUrlEncoded
    @POST("v21/SecretCircleUsers/setUpSecretCircleAdmin")
    Observable<AnyResult> setCircleManager(@Field("user_ids") String userId, @Field("secret_circle_id") int secretCircleId);

    /**
     * join_reason and join_annex are Strings that Retrofit omits when null; the circle id is
     * always sent.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircle/joinSecretCircle")
    Observable<AnyResult> joinSecretCircle(@Field("secret_circle_id") int circleId, @Field("join_reason") String reason, @Field("join_annex") String join_annex);

    /**
     * Identifies the circle as id, as deleteCircle does; null cover, describe or auth values are
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircle/updateSecretCircle")
    Observable<AnyResult> updateCircle(@Field("id") int circleId, @Field("cover") String cover, @Field("describe") String describe, @Field("auth") String auth);

    /**
     * No arguments; the settings come back as AnchorSettingInfoBean, and setAnchorSetting is the
     * write counterpart.
     */
    @GET("v23/zhubo/settingView")
    Observable<AnchorSettingInfoBean> getAnchorSettingInfo();

    /**
     * callType is a String, while the older v10 call creation sends call_type as an int.
     */
    @FormUrlEncoded
    @POST("v23/call/applyPhoneOrVideo")
    Observable<InitiateCallbackBean> initiateCall(@Field("anchorUserId") String anchorUserId, @Field("callType") String callType);

    @FormUrlEncoded
    @POST("v23/call/report")
    Observable<AnyResult> callReport(@Field("roomId") String roomId, @Field("toUserId") String anchorUserId, @Field("tagId") String callType);

    //分享圈子
    @GET("/v7/quan/share")
    Observable<AnyResult> shareQuan(@Query("quan_id") int quan_id);

    /**
     * Returns a CommonListBean, while getRedEnvelopeInfo returns a CommonObjectBean; both take the
     * same int id.
     */
    @GET("v22/RedPackage/redPackageReceiveRecordList")
    Observable<CommonListBean<RedEnvelopeListData>> getReceiveRedEnvelopeList(@Query("id") int id);

    @GET("v22/RedPackage/redPackageInfo")
    Observable<CommonObjectBean<RedEnvelopeDetailData>> getRedEnvelopeInfo(@Query("id") int id);

    /**
     * Keyed by the same int id as the two red-envelope reads above.
     */
    @FormUrlEncoded
    @POST("v22/RedPackage/receiveRedPackage")
    Observable<AnyResult> receiveRedEnvelope(@Field("id") int id);

    /**
     * All four values are primitive ints and always sent, so zero counts or amounts reach the
     * server as 0 rather than being omitted.
     */
    @FormUrlEncoded
    @POST("v22/RedPackage/createRedPackage")
    Observable<PostRedEnvelopeResultBean> postGroupRedEnvelope(@Field("group_id") int group_id, @Field("ningmeng") int ningmeng, @Field("num") int num, @Field("type") int type);

    /**
     * Sends the same groupId and applyId pair as joinQun, to a different path.
     */
    @FormUrlEncoded
    @POST("v23/group/invite")
    Observable<AnyResult> inviteJoinQun(@Field("groupId") String groupId, @Field("applyId") String applyId);

    //更新密码
    @FormUrlEncoded
    @POST("v2/user/change_pass")
    Observable<AnyResult> updatePwd(@FieldMap Map<String, String> params);

    //获取未读消息
    @GET("/v10/message")
    Observable<UnreadNum> getUnreadMsg();

    /**
     * position_value is a long here but a String in the room gift calls; pk_id is a String and is
     * omitted when null.
     */
    @FormUrlEncoded
    @POST("v19/lottery/gift")
    Observable<PartyGiftCallBackBean> sendLotteryGift(@Field("to_user_id") String toUserId, @Field("num") int num, @Field("gift_id") int gift_id, @Field("position_value") long position_value, @Field("pk_id") String pkId);

    //设置房间上麦模式
    @FormUrlEncoded
    @POST("v23/partyLive/mode")
    Observable<AnyResult> updateMode(@Field("roomId") String roomId, @Field("mode") String mode);

    /**
     * status is passed as a String, so the caller chooses its text representation.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/lockOrUnlock")
    Observable<AnyResult> lockOrUnlockSeat(@Field("roomId") String roomId, @Field("micId") String micId, @Field("status") String status);

    /**
     * countdownSeconds is a String, so a value like 60 must be formatted by the caller before
     * sending.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/speechCountdown")
    Observable<AnyResult> setSpeechCountdown(@Field("roomId") String roomId, @Field("micId") String micId, @Field("countdownSeconds") String countdownSeconds);

    /**
     * Acts on the whole room with one status, without a micId field.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/allLockOrUnlock")
    Observable<AnyResult> allLockOrUnlockSeat(@Field("roomId") String roomId, @Field("status") String status);

    /**
     * The Java parameter remarkName is sent under the key micTitle.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/setting")
    Observable<AnyResult> addSeatRemarkName(@Field("roomId") String roomId, @Field("micId") String micId, @Field("micTitle") String remarkName);

    /**
     * Keyed by roomId and micId, like the other v23 micSeat calls.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/clearCharm")
    Observable<AnyResult> clearCharmValue(@Field("roomId") String roomId, @Field("micId") String micId);

    //接通电话
    @FormUrlEncoded
    @POST("v23/call/accept")
    Observable<AnyResult> acceptCallInvitation(@Field("roomId") String roomId);

    /**
     * A bodiless POST like lotterCancelTip; Retrofit sends an empty body.
     */
    @POST("v23/chatFriend/buyCard")
    Observable<AnyResult> buyChatCard();

    //闪聊列表
    @GET("v23/chatFriend/getList")
    Observable<ChatFriendBean> getChatFriendList(@Query("page") String page, @Query("pageSize") String pageSize, @Query("isFirstShow") String isFirstShow, @Query("sex") String sex, @Query("isOnline") String isOnline);

    /**
     * A GET with no arguments that decodes into zhuboLoginBean.
     */
    @GET("/v10/zhubo/autoLine")
    Observable<zhuboLoginBean> AutoLogin();

    /**
     * No arguments; the result type is AnchorIsExist from the fm.beans package.
     */
    @GET("v23/zhubo/exist")
    Observable<AnchorIsExist> anchorIsExist();

    /**
     * Same RoomMemberBean result as getRoomMemberList, here paged by a String page.
     */
    @GET("v23/partyLiveApply/listRecord")
    Observable<RoomMemberBean> getRoomApplyList(@Query("roomId") String roomId, @Query("page") String page);

    /**
     * Seven fields of mixed type: the String ones are dropped when null, while the three int
     * status and tag fields are always sent, so a partial update cannot leave those ints out.
     */
    @FormUrlEncoded
    @POST("v23/zhubo/setting")
    Observable<AnyResult> setAnchorSetting(@Field("isCharge") String isCharge, @Field("price") String price, @Field("zb_line_status") int zb_line_status, @Field("zb_video_line_status") int zb_video_line_status, @Field("zb_tag") int zb_tag, @Field("zb_price") String zb_price, @Field("zb_video_price") String zb_video_price);

    /**
     * Counter reads like this and getApplyMsgCount take no arguments and return small count beans.
     */
    @GET("v23/message/dynamicMsgNum")
    Observable<HDNumsBean> gerHdMsgCount();

    @GET("v23/message/applyMsgNum")
    Observable<ApplyNumsBean> getApplyMsgCount();

    /**
     * Paged by a String page that is omitted when null.
     */
    @GET("v23/message/articleMsgList")
    Observable<ArticleMsgBean> getArticleMsgList(@Query("page") String page);

    /**
     * Reads from the v23 message path into MengliaoListBean.
     */
    @GET("v23/message/callMsgList")
    Observable<MengliaoListBean> getMengLiaoList(@Query("page") String page);


    /**
     * type and page are both Strings and both optional on the wire.
     */
    @GET("v23/message/dynamicList")
    Observable<HdListBean> getHdList(@Query("type") String type, @Query("page") String page);

    /**
     * The read counterpart to msgNotifySetting.
     */
    @GET("v23/message/settingView")
    Observable<MsgSettingBean> getMsgSettingInfo();

    /**
     * Decodes into the same CallListBean as getCallList, but takes no page.
     */
    @GET("v23/call/listRecord")
    Observable<CallListBean> getCallHistoryList();

    /**
     * Keyed by roomId, like the v23 call actions.
     */
    @GET("v23/call/view")
    Observable<CallInfoBean> getCallInfo(@Query("roomId") String roomId);

    /**
     * The setting is named by action and given by value, so one method covers every switch, unlike
     * the v7 pushUpdate calls that need one method per field.
     */
    @FormUrlEncoded
    @POST("v23/message/setting")
    Observable<AnyResult> msgNotifySetting(@Field("action") String action, @Field("value") int value);

    /**
     * Same parameters and result as getStreamerList, sent to the v23 path instead of v15.
     */
    @GET("/v23/Zhubo/list")
    Observable<StreamerListBean> getStreamerListV23(@Query("order") int order, @Query("sex") int sex, @Query("user_type") String user_type,  @Query("price") int price, @Query("zhubo_type") int zhubo_type, @Query("page") int page);

    //获取gif和wall装扮配置
    @GET("v9/userconfig/index?type=9")
    Observable<giftWallConfigBean> getGiftWallConfig();

    /**
     * id is a String and is dropped from the query when null.
     */
    @GET("v23/hotPosts/view")
    Observable<HPCollectionDetail> getHPCollectionDetail(@Query("id") String id);

    /**
     * All three parameters are Strings, including page and order.
     */
    @GET("v23/quan/getHotPostsQuanList")
    Observable<QuanListBean> getHotPostCollectionInfo(@Query("id") String id, @Query("page") String page, @Query("order") String order);

    /**
     * Paged by a String page.
     */
    @GET("v23/hotPosts/getList")
    Observable<HotPostListBean> getHotPostList(@Query("page") String page);

    /**
     * No arguments; returns HotPostRecommendBean.
     */
    @GET("v23/hotPosts/recommend")
    Observable<HotPostRecommendBean> getHotPostRecommend();

    /**
     * Eleven fields: sex and quan_age are primitive ints and always sent, while any String left
     * null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("/v11/registerorlogin/register")
    Observable<regBean> register(@Field("nick_name") String nick_name,
                                 @Field("cellphone") String cellphone,
                                 @Field("avatar") String avatar,
                                 @Field("sex") int sex,
                                 @Field("user_password") String user_password,
                                 @Field("user_birth") String user_birth,
                                 @Field("user_type") String user_type,
                                 @Field("quan_age") int quan_age,
                                 @Field("sign_name") String sign_name,
                                 @Field("fromType") String fromType,
                                 @Field("code") String code);

    /**
     * image_str is a single String, so any list of images has to be joined by the caller; type is
     * an int and always sent.
     */
    @FormUrlEncoded
    @POST("/v11/feedback/create")
    Observable<AnyResult> feedbackCreate(@Field("user_id") String userId, @Field("type") int type, @Field("image_str") String image_str, @Field("content") String content, @Field("contact") String contact);

    /**
     * A bodiless POST that returns GetTokenBean, the same type joinRoom(roomId, password) returns.
     */
    @POST("v23/partyLive/beginLive")
    Observable<GetTokenBean> beginLive();


    /**
     * Uses the v20 roomChannel key, while kickUserFromRoom targets the v23 path by roomId and adds
     * seconds.
     */
    @FormUrlEncoded
    @POST("v20/Room/kickUser")
    Observable<AnyResult> KickUser(@Field("user_id") String userId, @Field("roomChannel") String roomChannel);


    /**
     * The Java name is status but the value goes out under the query key state.
     */
    @GET("v21/SecretCircleUsers/secretCircleAdminEmptyCheckList")
    Observable<AnyResult> clearNotificationForCircle(@Query("state") int status);

    /**
     * Takes no arguments and decodes into ProintBean.
     */
    @GET("/v10/user/buryingPoint")
    Observable<ProintBean> getBaseProint();

    /**
     * The read side of the v7/user/pushUpdate setters further down.
     */
    @GET("v7/user/pushView")
    Observable<PushConfigBean> getPushConfig();

    //礼物列表接口
    @GET("/v9/gift/list")
    Observable<GiftDataBean> getGiftData(@Query("to_user_id") int to_user_id, @Query("position") int position);

    //赠送礼物
    @FormUrlEncoded
    @POST("v9/gift/index")
    Observable<SendGiftCallBackBean> gift(@Field("gift_id") int gift_id, @Field("to_user_id") int to_user_id, @Field("position") int position, @Field("position_value") String position_value, @Field("num") int num);

    //礼物历史记录
    @GET("/v9/grecord/user")
    Observable<GiftHistiryBean> getGiftHistiry(@Query("to_user_id") int to_user_id, @Query("page") int page);

    //热力榜
    @GET("/v9/grecord/top")
    Observable<GiftTopBean> getGiftTop();

    /**
     * The quan_id travels as a String here.
     */
    @GET("/v7/quan/view")
    Observable<DetailBeanNew> getQuanDetail(@Query("quan_id") String quan_id);

    /**
     * Shares its path with postLemonWeChatPay; only the declared return type differs, so the
     * caller picks the method that matches the response it expects and the converter decodes the
     * same kind of reply into AliPayBean or WeiPay.
     */
    @FormUrlEncoded
    @POST("/v6/pay/ninmeng")
    Observable<AliPayBean> postLemonAliPay(@FieldMap Map<String, String> params);

    /**
     * Same request shape as postLemonAliPay; the caller's map decides what is sent, and this
     * method decodes the reply as WeiPay.
     */
    @FormUrlEncoded
    @POST("/v6/pay/ninmeng")
    Observable<WeiPay> postLemonWeChatPay(@FieldMap Map<String, String> params);

    /**
     * The Java parameter is groupId but the query key is id.
     */
    @GET("v14/gadmin/view")
    Observable<QunGLBean> getGLInfo(@Query("id") String groupId);

    /**
     * objectId is a boxed Integer (the Java name is imgNums), so passing null omits it, while type
     * stays an always-sent int. voiceBase64 is a text field in the form and voiceSeconds is taken
     * from the duration parameter.
     */
    @FormUrlEncoded
    @POST("v16/wall/create")
    Observable<AnyResult> createWall(@Field("type") int type, @Field("content") String content, @Field("objectId") Integer imgNums, @Field("voiceBase64") String voiceBase64, @Field("voiceSeconds") String duration);

    //删除陌聊选项
    @GET("/v10/message/deleteml")
    Observable<AnyResult> delItem(@Query("clg_id") String clg_id);

    /**
     * All four parameters are Strings, so isPk and isHiddenMaster are sent as whatever text the
     * caller supplies, or omitted when null.
     */
    @GET("v23/partyLive/memberList")
    Observable<RoomMemberBean> getRoomMemberList(@Query("roomId") String roomId, @Query("page") String page, @Query("isPk") String isPk, @Query("isHiddenMaster") String isHiddenMaster);

    /**
     * Wrapped in BaseDataResult; no arguments.
     */
    @GET("v17/lottery/view")
    Observable<BaseDataResult<LotteryViewDetailInfoBean>> getLotteryViewDetailInfo();


    /**
     * page is an int and always sent.
     */
    @GET("v17/lotteryRecord/userListing")
    Observable<BaseDataResult<LotteryRecordBean>> getLotteryRecordUserListing(@Query("page") int page);


    /**
     * A form POST that reads data back; roomChannel is a long here, though other room calls pass
     * it as a String. Form encoding sends its decimal text either way.
     */
    @FormUrlEncoded
    @POST("v17/lottery/index")
    Observable<BaseDataResult<LotteryIndexBean>> getLotteryIndex(@Field("typeNums") int typeNums, @Field("roomChannel") long roomChannel, @Field("roomMasterId") int roomMasterId);

    /**
     * Field names come entirely from the caller's map.
     */
    @FormUrlEncoded
    @POST("v15/fauth/create")
    Observable<AnyResult> FMInfoRZ(@FieldMap Map<String, String> params);

    /**
     * Overloaded with the variant below; this one adds page, and both hit the same v15 path.
     */
    @GET("/v15/zhubo/listing")
    Observable<StreamerListBean> getStreamerList(@Query("order") int order, @Query("sex") int sex, @Query("user_type") String user_type, @Query("price") int price, @Query("zhubo_type") int zhubo_type, @Query("page") int page);

    /**
     * Without a page argument, no page parameter appears in the query at all.
     */
    @GET("/v15/zhubo/listing")
    Observable<StreamerListBean> getStreamerList(@Query("order") int order, @Query("sex") int sex, @Query("user_type") String user_type, @Query("price") int price, @Query("zhubo_type") int zhubo_type);

    //V15 创建语音房
    @FormUrlEncoded
    @POST("/v15/roomInfo/update")
    Observable<CreatePartyBean> CreateLive(@FieldMap HashMap<String, Object> params);

    /**
     * page is an int and always sent.
     */
    @GET("/v15/roomMusic/listing")
    Observable<InternetMusicBean> getMusicListInfo(@Query("page") int page);


    /**
     * intro comes before roomChannel in the argument list, the reverse of most room calls; a
     * mix-up is not caught by the compiler because both are Strings.
     */
    @FormUrlEncoded
    @POST("/v15/roomInfo/updateNotice")
    Observable<AnyResult> setPartyNotice(@Field("intro") String intro, @Field("roomChannel") String roomChannel);

    /**
     * Same two fields as removeRoomManager; only the path differs.
     */
    @FormUrlEncoded
    @POST("v20/room/setAdmin")
    Observable<AnyResult> setRoomManager(@Field("roomChannel") String roomChannel, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("v20/room/removeAdmin")
    Observable<AnyResult> removeRoomManager(@Field("roomChannel") String roomChannel, @Field("userId") String userId);

    /**
     * Reads into OnLineMemberBean like getJYMemberInfo and getApplyMemberInfo, which take only
     * roomChannel.
     */
    @GET("v20/room/memberList")
    Observable<OnLineMemberBean> getOnLineMemberInfo(@Query("roomChannel") String roomChannel, @Query("page") int page, @Query("type") int type);

    @GET("/v15/roomMember/speechList")
    Observable<OnLineMemberBean> getJYMemberInfo(@Query("roomChannel") String roomChannel);

    @GET("/v15/roomApply/listing")
    Observable<OnLineMemberBean> getApplyMemberInfo(@Query("roomChannel") String roomChannel);

    //获取房间用户信息
    @FormUrlEncoded
    @POST("v19/User/userInfo")
    Observable<LiveRoomUserInfoBean> getRoomUserInfo(@Field("user_id") String userId, @Field("room_channel") String roomChannel);

    /**
     * Takes no room identifier.
     */
    @GET("/v15/roomInfo/view")
    Observable<FM_Live_Info> getPartyLiveInfo();


    /**
     * position is a String field and is omitted when null.
     */
    @FormUrlEncoded
    @POST("/v15/roomApply/create")
    Observable<AnyResult> applyMic(@Field("roomChannel") String roomChannel, @Field("position") String position);

    /**
     * A single roomLive field.
     */
    @FormUrlEncoded
    @POST("/v15/room/liveUrl")
    Observable<AnyResult> postLiveUrl(@Field("roomLive") String roomLive);

    /**
     * Shares its path with cancelZan, which adds an int type field; this variant sends zan_user_id
     * alone.
     */
    @FormUrlEncoded
    @POST("/v2/picwall/zan")
    Observable<AnyResult> Zan(@Field("zan_user_id") String zan_user_id);

    @GET("/v15/room/view")
    Observable<PartyInfoBean> getRoomInfo(@Query("roomChanel") String roomChannel);

    /**
     * Keyed by roomChannel and returns PartyCloseBean.
     */
    @FormUrlEncoded
    @POST("/v15/room/endView")
    Observable<PartyCloseBean> PartyEndInfo(@Field("roomChannel") String roomChannel);

    /**
     * Returns LockMicBean, the same type UserCantTalk returns.
     */
    @FormUrlEncoded
    @POST("/v15/room/lockMic")
    Observable<LockMicBean> party_lock_mic(@Field("roomChannel") String roomChannel, @Field("micNumber") String micNumber);

    @FormUrlEncoded
    @POST("/v15/roomMember/speech")
    Observable<LockMicBean> UserCantTalk(@Field("roomChannel") String roomChannel, @Field("userId") String userId);

    /**
     * Sends the same zb_id and call_type pair as getCallIndex, to a different path.
     */
    @FormUrlEncoded
    @POST("/v10/call/createCheck")
    Observable<AnyResult> checkNingMeng(@Field("zb_id") int zb_id, @Field("call_type") int call_type);

    /**
     * Returns CheckPartyBean for a roomChannel, on the same v15 room resource as joinRoom below.
     */
    @FormUrlEncoded
    @POST("/v15/room/joinCheck")
    Observable<CheckPartyBean> checkParty(@Field("roomChannel") String roomChannel);

    /**
     * type is an int, matching the type field of createWall.
     */
    @FormUrlEncoded
    @POST("v16/wall/checkPublish")
    Observable<AnyResult> checkWallPublish(@Field("type") int type);


    /**
     * Field names come entirely from the caller's map; null keys or values make Retrofit throw.
     */
    @FormUrlEncoded
    @POST("v14/gjubao/create")
    Observable<AnyResult> jubaoQun(@FieldMap HashMap<String, String> params);

    /**
     * memberId is a String here but an int in quitQun.
     */
    @FormUrlEncoded
    @POST("v14/gmember/delete")
    Observable<AnyResult> QunDeleteUser(@Field("memberId") String memberId, @Field("groupId") String groupId);

    /**
     * The group fields to change come from the map.
     */
    @FormUrlEncoded
    @POST("v14/group/update")
    Observable<AnyResult> setQun(@FieldMap HashMap<String, String> params);

    /**
     * These three room calls share the single roomChannel field and differ only in path.
     */
    @FormUrlEncoded
    @POST("/v15/room/join")
    Observable<AnyResult> joinRoom(@Field("roomChannel") String roomChannel);

    @FormUrlEncoded
    @POST("/v15/room/joinWelcome")
    Observable<AnyResult> partyWelcome(@Field("roomChannel") String roomChannel);

    @FormUrlEncoded
    @POST("/v15/room/leave")
    Observable<AnyResult> quitRoom(@Field("roomChannel") String roomChannel);

    /**
     * Every value, including num, is a String, so the caller formats counts itself.
     */
    @FormUrlEncoded
    @POST("/v15/gift/room")
    Observable<PartyGiftCallBackBean> sendGiftToParty(@Field("gift_id") String gift_id, @Field("to_user_id") String to_user_id, @Field("num") String num, @Field("position_value") String position_value);

    /**
     * Identical fields to sendPartyBagGift; only the path differs.
     */
    @FormUrlEncoded
    @POST("v23/gift/partyLiveGifts")
    Observable<PartyGiftCallBackBean> sendPartyGift(@Field("gift_id") String gift_id, @Field("to_user_id") String to_user_id, @Field("num") String num, @Field("position_value") String position_value, @Field("pk_id") String pk_id);

    @FormUrlEncoded
    @POST("v23/gift/partyLiveBagGifts")
    Observable<PartyGiftCallBackBean> sendPartyBagGift(@Field("gift_id") String gift_id, @Field("to_user_id") String to_user_id, @Field("num") String num, @Field("position_value") String position_value, @Field("pk_id") String pk_id);

    /**
     * user_ids is a single String that the caller builds from several ids.
     */
    @GET("v19/gift/rlist")
    Observable<PartyGiftListBean> PartyGiftInfo(@Query("user_ids") String user_ids, @Query("roomChannel") String roomChannel, @Query("hostId") String hostId);

    /**
     * Four Strings; null ones are dropped from the form.
     */
    @FormUrlEncoded
    @POST("v23/micSeat/upOrDown")
    Observable<AnyResult> upOrDownSeat(@Field("roomId") String roomId, @Field("micId") String micId, @Field("status") String status, @Field("userId") String userId);

    /**
     * The id is a String field.
     */
    @FormUrlEncoded
    @POST("/v12/visitor/delete")
    Observable<AnyResult> delVisitor(@Field("id") String id);

    /**
     * Same path and result type as postIdAuth further down.
     */
    @FormUrlEncoded
    @POST("/v10/auth/create")
    Observable<IdAuthBean> postVideoAuth(@FieldMap Map<String, String> params);

    @GET("/v18/user/center")
    Observable<MyCenterBean> getUserCenter();

    /**
     * is_hide travels as a String.
     */
    @FormUrlEncoded
    @POST("v18/Quan/hide")
    Observable<AnyResult> lockOrUnlockQuan(@Field("quan_id") String quan_id, @Field("is_hide") String is_hide);

    /**
     * Sends the same room_channel and to_room_channel pair as createPKId.
     */
    @FormUrlEncoded
    @POST("v19/ZhuboPk/findPkId")
    Observable<QueryPKIdBean> queryPKId(@Field("room_channel") String room_channel, @Field("to_room_channel") String to_room_channel);

    @FormUrlEncoded
    @POST("v19/ZhuboPk/created")
    Observable<CreatePkIdBean> createPKId(@Field("room_channel") String room_channel, @Field("to_room_channel") String to_room_channel);

    /**
     * A GET that returns only AnyResult.
     */
    @GET("v19/ZhuboPk/verifyPk")
    Observable<AnyResult> verityPKStatus(@Query("room_channel") String room_channel);

    /**
     * pkPunishEnd and setPKEnd both send pk_id as a query parameter on the v20 room resource.
     */
    @GET("v20/room/pkPunishEnd")
    Observable<AnyResult> pkPunishEnd(@Query("pk_id") String pk_id);

    @GET("v20/room/pkEnd")
    Observable<AnyResult> setPKEnd(@Query("pk_id") String pk_id);

    /**
     * Takes a caller-built RequestBody, so no converter runs; the caller sets both the bytes and
     * the media type.
     */
    @POST("v23/partyLivePk/begin")
    Observable<StartPkBean> startPk(@Body RequestBody body);

    /**
     * pkId, micId and status are all Strings.
     */
    @FormUrlEncoded
    @POST("v23/partyLivePk/openOrCloseMicSeat")
    Observable<AnyResult> openOrCloseMicForPk(@Field("pkId") String pkId, @Field("micId") String micId, @Field("status") String status);

    /**
     * Same three fields as openOrCloseMicForPk.
     */
    @FormUrlEncoded
    @POST("v23/partyLivePk/upOrDownMicSeat")
    Observable<AnyResult> upOrDownSeatForPk(@Field("pkId") String pkId, @Field("micId") String micId, @Field("status") String status);

    /**
     * The user_id is a String query.
     */
    @GET("/v10/zhubo/home")
    Observable<ZhuboDataBean> getZhuboData(@Query("user_id") String user_id);

    //用户配置
    @GET("/v11/user/config")
    Observable<UserConfigBean> getUserConfig();

    //用户列表
    @GET("/v11/user/listing")
    Observable<UserListBean> getUserList(@Query("type") String user_type, @Query("sex") String sex, @Query("user_type") String user_type1,
                                         @Query("page") String page, @Query("is_distance") String is_distance, @Query("age_min") String age_min,
                                         @Query("age_max") String age_max, @Query("active_time") String active_time);

    /**
     * Root-anchored /admin path, outside the versioned API tree.
     */
    @GET("/admin/supervise/userForbiddenInfo")
    Observable<BlockBean> getBlockConfig(@Query("user_id") String user_id);

    /**
     * Five int flags and codes are always sent alongside user_id.
     */
    @FormUrlEncoded
    @POST("/admin/supervise/userForbidden")
    Observable<AnyResult> blockUser(@Field("user_id") String user_id, @Field("reason") int reason, @Field("prohibition_time_type") int prohibition_time_type,
                                    @Field("is_delete_info") int is_delete_info, @Field("is_prohibition_device") int is_prohibition_device, @Field("is_prohibition_ip") int is_prohibition_ip);

    //管理员删除圈内容
    @GET("/admin/supervise/quanOff")
    Observable<AnyResult> adminDeleteQuan(@Query("quan_id") String quan_id);

    //管理系统-首页
    @GET("/admin/supervise/index")
    Observable<CheckAdminBean> checkAdmin();

    //获取验证码
    @FormUrlEncoded
    @POST("/v11/sms/send")
    Observable<SmsSend> smsSend(@Field("phone") String phone, @Field("zone") String zone);

    /**
     * code is an int, so it goes out as decimal text without leading zeros; an entered 0123 would
     * be sent as 123.
     */
    @FormUrlEncoded
    @POST("/v11/sms/check")
    Observable<SmsSend> smsCheck(@Field("phone") String phone, @Field("code") int code);

    /**
     * Uses the same int code as smsCheck, with the same loss of leading zeros.
     */
    @FormUrlEncoded
    @POST("/v11/registerorlogin/smsLogin")
    Observable<LoginBean> smsLogin(@Field("cellphone") String cellphone, @Field("code") int code);

    /**
     * Returns SmsSend, the same type as the SMS calls.
     */
    @FormUrlEncoded
    @POST("/v11/registerorlogin/password")
    Observable<SmsSend> passwordCheck(@Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("/v11/registerorlogin/resetPassword")
    Observable<LoginBean> changePassword(@Field("cellphone") String cellphone, @Field("pwd") String pwd);

    /**
     * No arguments; returns QunTopBean.
     */
    @GET("v14/group/top")
    Observable<QunTopBean> qunTopInfo();

    /**
     * A GET keyed by an int user_id, whereas getRongUserInfo posts a String user_id to another
     * path.
     */
    @GET("v22/User/rongYunMessageUserInfo")
    Observable<SimpleUserInfo> getRongMsgForUserInfo(@Query("user_id") int user_id);

    /**
     * No arguments; returns ABtestBean.
     */
    @GET("/v11/user/abTest")
    Observable<ABtestBean> getABtests();

    /**
     * The read side of the v10 auth create calls.
     */
    @GET("v10/auth/view")
    Observable<MengchaAuthBean> getAuthView();

    /**
     * Root-anchored v23 path returning MengchatBean.
     */
    @GET("/v23/zhubo/center")
    Observable<MengchatBean> getZhuboCenter();

    /**
     * Overloaded with the int variant below on the same path: a String record_id decodes into
     * BaseTagBean and an int record_id into voiceTagBean. The static type of the argument
     * therefore picks the response type.
     */
    @GET("/v10/evaluate/tag")
    Observable<BaseTagBean> getEvaluateTag(@Query("record_id") String record_id);

    /**
     * Passing an int literal selects this overload.
     */
    @GET("/v10/evaluate/tag")
    Observable<voiceTagBean> getEvaluateTag(@Query("record_id") int record_id);

    /**
     * star is an int and always sent; tags are joined into one tag_str String by the caller.
     */
    @FormUrlEncoded
    @POST("/v10/evaluate/create")
    Observable<AnyResult> createEvaluate(@Field("record_id") String recordId, @Field("star") int star, @Field("tag_str") String tags);

    /**
     * No arguments; returns StreamerConfigBean.
     */
    @GET("/v10/zhubo/config")
    Observable<StreamerConfigBean> getSteamarMenu();

    /**
     * A GET with no parameters that returns only AnyResult.
     */
    @GET("/v7/dynamic/clear")
    Observable<AnyResult> clearDynamicList();

    /**
     * Deletes a single entry by a String id.
     */
    @FormUrlEncoded
    @POST("v7/dynamic/delete")
    Observable<AnyResult> deleteDynamic(@Field("id") String id);

    /**
     * Overloads below share the name OpenOrCloseMic: the v15 one takes roomChannel and user_id,
     * and the v23 one takes roomId, micId and status. Java picks between them by argument count.
     */
    @FormUrlEncoded
    @POST("/v15/room/leaveMic")
    Observable<AnyResult> CloseMic(@Field("roomChannel") String roomChannel, @Field("user_id") String user_id);

    /**
     * Two-String overload; the three-String variant targets the v23 seat path.
     */
    @FormUrlEncoded
    @POST("/v15/room/openOrCloseMic")
    Observable<AnyResult> OpenOrCloseMic(@Field("roomChannel") String roomChannel, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("v23/micSeat/openOrCloseMic")
    Observable<AnyResult> OpenOrCloseMic(@Field("roomId") String roomId, @Field("micId") String micId, @Field("status") String status);

    /**
     * Sends the same request_id that refuseFriend takes.
     */
    @FormUrlEncoded
    @POST("/v4/friend/create")
    Observable<AnyResult> acceptFriend(@Field("request_id") String request_id);

    /**
     * Shares its path with activeTimeOut, which adds an int type field.
     */
    @FormUrlEncoded
    @POST("/v6/call/userActiveHangup")
    Observable<AnyResult> activeHangup(@Field("record_id") int record_id);

    /**
     * type is a primitive int and always sent.
     */
    @FormUrlEncoded
    @POST("/v6/call/userActiveHangup")
    Observable<AnyResult> activeTimeOut(@Field("record_id") int record_id, @Field("type") int type);

    /**
     * Adds by friend_id; removeBlackList and removeBlackListMember undo it.
     */
    @FormUrlEncoded
    @POST("/v4/friend_blacklist/create")
    Observable<AnyResult> addBlackList(@Field("friend_id") String friend_id);

    /**
     * Relative path, while requestFriend uses /v4/friend_request/create; the two resolve to the
     * same URL only when the base URL's path is '/'.
     */
    @FormUrlEncoded
    @POST("v4/friend_request/create")
    Observable<AnyResult> addFriendInfo(@FieldMap Map<String, String> params);

    /**
     * friend_id is an int here, while most friend calls pass it as a String.
     */
    @FormUrlEncoded
    @POST("v22/UserFriendRemark/saveUserRemark")
    Observable<AnyResult> addRemarkName(@Field("friend_id") int friend_id, @Field("remark") String remark);

    /**
     * The v6 twin of v10CallCharge; both decode into voiceUrlBean.
     */
    @GET("/v6/call/charge")
    Observable<voiceUrlBean> callCharge(@Query("record_id") int record_id);

    /**
     * The v10 variant takes an int record_id, while zhuboCallChoice sends a String user_id to the
     * v6 path.
     */
    @FormUrlEncoded
    @POST("/v10/call/choice")
    Observable<voiceRecordIdBean> callChoice(@Field("record_id") int record_id, @Field("type") String type);

    /**
     * A GET that returns only AnyResult.
     */
    @GET("v22/Logout/userLogout")
    Observable<AnyResult> cancelAccount();

    /**
     * Shares to_user_id with createTop.
     */
    @FormUrlEncoded
    @POST("/v4/chat/delete")
    Observable<AnyResult> cancelTop(@Field("to_user_id") String to_user_id);

    /**
     * No parameters.
     */
    @GET("/v4/user/canceltips")
    Observable<AnyResult> cancelTopTip();

    /**
     * The type int is always sent, which is what tells this request apart from Zan on the same
     * path.
     */
    @FormUrlEncoded
    @POST("/v2/picwall/zan")
    Observable<AnyResult> cancelZan(@Field("zan_user_id") String zan_user_id, @Field("type") int type);

    /**
     * The map is the request body, serialized by whatever converter the Retrofit instance has
     * registered. It is not form-encoded, unlike the form changePassword overload above.
     */
    @POST("/user/modifyPwd")
    Observable<Result<String>> changePassword(@Body Map<String, String> body);

    /**
     * The fields come from the caller's map.
     */
    @FormUrlEncoded
    @POST("v2/signup/checkform")
    Observable<AnyResult> checkFormInfo(@FieldMap Map<String, String> params);

    /**
     * The fields come from the caller's map.
     */
    @FormUrlEncoded
    @POST("v4/friend/checkship")
    Observable<AnyResult> checkFriendShip(@FieldMap Map<String, String> params);

    /**
     * Returns CheckJoinRoomBean for a roomId; joinRoom(roomId, password) takes the same roomId.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/checkJoin")
    Observable<CheckJoinRoomBean> checkJoinRoom(@Field("roomId") String roomId);

    /**
     * No arguments; returns the lowercase version bean.
     */
    @GET("/v2/version")
    Observable<version> checkUpDate();

    /**
     * GET calls like this one and clearQunRequest take no parameters and return only AnyResult.
     */
    @GET("/v10/message/clearml")
    Observable<AnyResult> clearMengliaoList();

    @GET("v14/ginvite/clear")
    Observable<AnyResult> clearQunRequest();

    /**
     * Keyed by roomChannel; clearCharmValue clears by roomId and micId on the v23 path.
     */
    @FormUrlEncoded
    @POST("v20/room/clearCharm")
    Observable<AnyResult> clearRoomCharm(@Field("roomChannel") String roomChannel);

    /**
     * Sends only notice_switch to the pushUpdate path shared by the single-switch setters below.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> closeMsgRemind(@Field("notice_switch") int notice_switch);

    /**
     * Sends four switches at once; the single-field setters on the same path send one each.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> closePushNoticeSwitch(@Field("notice_switch") int notice_switch, @Field("rg_msg_switch") int rg_msg_switch, @Field("add_friend_switch") int add_friend_switch, @Field("dynamic_switch") int dynamic_switch);

    /**
     * One roomId field.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/close")
    Observable<AnyResult> closeRoom(@Field("roomId") String roomId);

    /**
     * Six String fields; adminIdListStr is one String the caller joins from several ids, and a
     * null field is omitted.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/setting")
    Observable<AnyResult> commitRoomSetting(@Field("title") String title, @Field("roomId") String roomId, @Field("adminIdListStr") String adminIdListStr, @Field("notice") String notice, @Field("isPassword") String isPassword, @Field("password") String password);

    /**
     * stars is a String here, while createEvaluate sends star as an int.
     */
    @FormUrlEncoded
    @POST("v23/call/evaluate")
    Observable<AnyResult> createEvaluate2(@Field("roomId") String roomId, @Field("stars") String stars);

    /**
     * Created via /v7 while deleteQuan posts to /v4.
     */
    @FormUrlEncoded
    @POST("/v7/quan/create")
    Observable<AnyResult> createQuan(@FieldMap Map<String, String> params);

    /**
     * Two String fields.
     */
    @FormUrlEncoded
    @POST("v14/group/create")
    Observable<AnyResult> createQun(@Field("title") String title, @Field("avatar") String avatar);

    /**
     * A GET with no parameters; its AnyResult is the only outcome.
     */
    @GET("v14/group/createCheck")
    Observable<AnyResult> createQunPanDuan();

    /**
     * Shares to_user_id with cancelTop.
     */
    @FormUrlEncoded
    @POST("/v4/chat/create")
    Observable<AnyResult> createTop(@Field("to_user_id") String to_user_id);

    /**
     * A single roomId field.
     */
    @FormUrlEncoded
    @POST("v23/call/charge")
    Observable<AnyResult> deductionMoney(@Field("roomId") String roomId);

    /**
     * No parameters.
     */
    @GET("/v4/friend_request/clear")
    Observable<AnyResult> deleteAllRequest();

    /**
     * Both ids are ints and always sent.
     */
    @FormUrlEncoded
    @POST("v21/Quan/deleteSecretCirclePost")
    Observable<AnyResult> deleteCircleMoment(@Field("quan_id") int quan_id, @Field("secret_circle_id") int secret_circle_id);

    /**
     * Keyed by quan_comment_id as a String.
     */
    @FormUrlEncoded
    @POST("/v7/quan_comment/delete")
    Observable<AnyResult> deleteComment(@Field("quan_comment_id") String quan_comment_id);

    /**
     * Keyed by friend_id as a String.
     */
    @FormUrlEncoded
    @POST("/v4/friend/delete")
    Observable<AnyResult> deleteFriend(@Field("friend_id") String friend_id);

    /**
     * Returns UploadLifePhotoCallBack, the same type postPictureWall returns.
     */
    @FormUrlEncoded
    @POST("/v2/upload/picdelete")
    Observable<UploadLifePhotoCallBack> deletePictureWall(@Field("img") String img);

    /**
     * Root-anchored /v4 path; quan_id travels as a String.
     */
    @FormUrlEncoded
    @POST("/v4/quan/delete")
    Observable<AnyResult> deleteQuan(@Field("quan_id") String quan_id);

    /**
     * No parameters.
     */
    @GET("/v10/user/editRedCancel")
    Observable<AnyResult> deleteRed();

    /**
     * Keyed by request_id as a String.
     */
    @FormUrlEncoded
    @POST("/v4/friend_request/delete")
    Observable<AnyResult> deleteRequestItem(@Field("request_id") String request_id);

    /**
     * A single pkId field.
     */
    @FormUrlEncoded
    @POST("v23/partyLivePk/close")
    Observable<AnyResult> endPk(@Field("pkId") String pkId);

    /**
     * type is an int and always sent.
     */
    @FormUrlEncoded
    @POST("/v15/roomApply/apply")
    Observable<AnyResult> examineUser(@Field("id") String id, @Field("type") int type);

    /**
     * The fields come from the map, while postFollow sends one follow_user_id to another path.
     */
    @FormUrlEncoded
    @POST("v2/follow/guanzhu")
    Observable<AnyResult> followTa(@FieldMap Map<String, String> params);

    /**
     * No arguments; returns TaskAdvancedBean.
     */
    @GET("/v18/UserGrade/advancedTask")
    Observable<TaskAdvancedBean> getAdvancedTaskInfo();

    /**
     * A form POST used as a read; user_ids is one String covering several users.
     */
    @FormUrlEncoded
    @POST("v20/Room/applyList")
    Observable<ApplyListBean> getApplyListByUserId(@Field("user_ids") String user_ids, @Field("room_channel") String room_channel);

    /**
     * No arguments; returns AreaBean.
     */
    @GET("v2/area/list")
    Observable<AreaBean> getAreaInfo();

    /**
     * type is a String query parameter.
     */
    @GET("v18/UserGrade/receive")
    Observable<AnyResult> getAward(@Query("type") String type);

    /**
     * No arguments; returns BannerAndTopicBean.
     */
    @GET("/v8/banner/quan")
    Observable<BannerAndTopicBean> getBannerAndTopic();

    /**
     * No arguments; returns BeautyOptionsBean.
     */
    @GET("/v10/zhubo/beautyOptions")
    Observable<BeautyOptionsBean> getBeautyOptions();

    /**
     * page and type are ints and always sent.
     */
    @GET("/v10/bill/index")
    Observable<BillDetailBean> getBillDetail(@Query("page") int page, @Query("type") int type);

    /**
     * page is an int and always sent.
     */
    @GET("v4/friend_blacklist/list")
    Observable<BlackListBean> getBlackListInfo(@Query("page") int page);

    /**
     * A form POST that returns CallIndexBean for the same zb_id and call_type pair checkNingMeng
     * sends.
     */
    @FormUrlEncoded
    @POST("/v10/call/create")
    Observable<CallIndexBean> getCallIndex(@Field("zb_id") int zb_id, @Field("call_type") int call_type);

    /**
     * Paged counterpart of getCallHistoryList, decoding into the same CallListBean.
     */
    @GET("/v10/call/listing")
    Observable<CallListBean> getCallList(@Query("page") int page);

    /**
     * Keyed by an int record_id.
     */
    @GET("/v10/call/result")
    Observable<VoiceCallResultBean> getCallResult(@Query("record_id") int record_id);

    /**
     * Keyed by an int record_id.
     */
    @GET("/v10/call/view")
    Observable<VideoPiceBean> getCallView(@Query("record_id") int record_id);

    /**
     * page is an int and always sent.
     */
    @GET("/v6/cash/list")
    Observable<CashDetailBean> getCashList(@Query("page") int page);

    /**
     * Same path as getChatGiftListData, which adds page and per_page; without them neither
     * parameter is sent.
     */
    @GET("/v9/grecord/call")
    Observable<ChatGiftBean> getChatGiftData(@Query("record_id") String record_id);

    /**
     * page and per_page are ints and always included.
     */
    @GET("/v9/grecord/call")
    Observable<ChatGiftBean> getChatGiftListData(@Query("record_id") String record_id, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * state is a String and page an int.
     */
    @GET("v23/message/secretCircleApplyList")
    Observable<CheckCircleUserBean> getCheckCircleUserList(@Query("state") String state, @Query("page") int page);

    /**
     * Keyed by roomId.
     */
    @GET("v23/partyLive/closeView")
    Observable<ClosePartyInfo> getClosePartyInfo(@Query("roomId") String roomId);

    /**
     * getCommentListAddCommentId below hits the same path and adds comment_id.
     */
    @GET("/v7/quan_comment/list")
    Observable<V7CommentBean> getCommentList(@Query("quan_id") String quan_id, @Query("order") int order, @Query("page") int page);

    /**
     * comment_id is an int, so it is always present in this variant.
     */
    @GET("/v7/quan_comment/list")
    Observable<V7CommentBean> getCommentListAddCommentId(@Query("quan_id") String quan_id, @Query("order") int order, @Query("page") int page, @Query("comment_id") int comment_id);

    /**
     * Takes no room id.
     */
    @GET("v23/partyLive/view")
    Observable<PartyInfoBean2> getCreatePartyInfo();

    /**
     * page is an int and always sent.
     */
    @GET("/v18/dynamic/message")
    Observable<MsgNoticeBean> getDynamicList(@Query("page") int page);

    /**
     * Returns FollowBean, the same type getFollowInfo returns.
     */
    @GET("v4/follow/fengsi")
    Observable<FollowBean> getFansInfo(@Query("page") int page);

    /**
     * All three parameters are Strings.
     */
    @GET("v13/follow/view")
    Observable<Follow_Fans_Info> getFollowFansInfo(@Query("user_id") String user_id, @Query("type") String type, @Query("page") String page);

    /**
     * page is an int and always sent.
     */
    @GET("v4/follow/list")
    Observable<FollowBean> getFollowInfo(@Query("page") int page);

    /**
     * No arguments; returns FollowRedBean.
     */
    @GET("v11/quan/followRed")
    Observable<FollowRedBean> getFollowRed();

    /**
     * Three ways to fetch a FriendsList: this root-anchored v2 path, the v23 overload with
     * isShowOnlineStatus, and the v4 path below.
     */
    @GET("/v2/friend")
    Observable<FriendsList> getFriendLists();

    /**
     * Overload by parameter count; isShowOnlineStatus is a String.
     */
    @GET("v23/friend/getlist")
    Observable<FriendsList> getFriendLists(@Query("isShowOnlineStatus") String isShowOnlineStatus);

    @GET("/v4/friend")
    Observable<FriendsList> getFriendListsV4();

    /**
     * page is a String.
     */
    @GET("v23/quan/getFriendQuanList")
    Observable<QuanListBean> getFriendQuanList(@Query("page") String page);

    /**
     * page is a String.
     */
    @GET("v23/message/friendApplyList")
    Observable<FriendRequestBean> getFriendReqList(@Query("page") String page);

    /**
     * No arguments; returns HotUser.
     */
    @GET("/v4/user/hot")
    Observable<HotUser> getHot();

    /**
     * No arguments; returns VideoAuthInfoBean.
     */
    @GET("/v10/auth/identityInfo")
    Observable<VideoAuthInfoBean> getIdInfo();

    /**
     * A form POST of the caller's map that yields a LoginBean.
     */
    @FormUrlEncoded
    @POST("v2/signup")
    Observable<LoginBean> getLoginInfo(@FieldMap Map<String, String> params);

    /**
     * Keyed by roomChannel and user_id.
     */
    @GET("/v15/roomMember/view")
    Observable<MsgInfoBean> getMsgInfo(@Query("roomChannel") String roomChannel, @Query("user_id") String user_id);

    /**
     * A form POST used as a read; user_ids is one joined String.
     */
    @FormUrlEncoded
    @POST("v20/Room/micList")
    Observable<MuteBean> getMuteInfo(@Field("user_ids") String user_ids, @Field("roomChannel") String roomChannel);

    /**
     * page is an int and always sent.
     */
    @GET("/v4/order")
    Observable<OrderData> getOrder(@Query("page") int page);

    /**
     * The v23 list is paged by a String page and returns PartyListBean2.
     */
    @GET("v23/partyLive/listing")
    Observable<PartyListBean2> getPartyList(@Query("page") String page);

    /**
     * The v20 list, paged by an int page.
     */
    @GET("v20/room/roomList")
    Observable<PartyListBean> getPartyListInfo(@Query("page") int page);

    /**
     * roomId, type and timeType are all Strings.
     */
    @GET("v23/gift/partyLiveTop")
    Observable<PartyRankBean> getPartyRankInfo(@Query("roomId") String roomId, @Query("type") String type, @Query("timeType") String timeType);

    /**
     * No arguments; returns FMSetInfoBean.
     */
    @GET("/v15/roomInfo/settingView")
    Observable<FMSetInfoBean> getPartySetInfo();

    /**
     * Keyed by roomId.
     */
    @GET("v23/partyLive/settingView")
    Observable<PartySettingInfoBean> getPartySettingInfo(@Query("roomId") String roomId);

    /**
     * The return type is written fully qualified, so it names the fm.beans PKInfoBean regardless
     * of the imports above.
     */
    @GET("v23/partyLivePk/view")
    Observable<com.lordenia.zy.simonhome.ui.activity.fm.beans.PKInfoBean> getPkInfo(@Query("pkId") String pkId);

    /**
     * No arguments; returns NingMengProductBean.
     */
    @GET("/v8/product/ningmeng")
    Observable<NingMengProductBean> getProductNingmeng();

    /**
     * No arguments; returns ProductVersionBean.
     */
    @GET("/v8/product/version")
    Observable<ProductVersionBean> getProductVersion();

    /**
     * Overloaded with the fid variant below; this one sends no fid.
     */
    @GET("/v12/product/vip")
    Observable<ProductVipBean> getProductVip(@Query("type") int type);

    /**
     * fid is an int and always sent in this overload.
     */
    @GET("/v12/product/vip")
    Observable<ProductVipBean> getProductVip(@Query("type") int type, @Query("fid") int fid);

    /**
     * Same path as getNewQuanList without last_quan_id.
     */
    @GET("/v7/quan/list")
    Observable<QuanListBean> getQuanList(@Query("order") int order, @Query("page") int page);

    /**
     * Keyed by a String id.
     */
    @GET("v14/group/briefly")
    Observable<QunEasyInfoBean> getQunEasyInfo(@Query("id") String id);

    /**
     * Keyed by a String id.
     */
    @GET("v14/group/view")
    Observable<QunDetailsBean> getQunInfo(@Query("id") String id);

    /**
     * Keyed by a String id.
     */
    @GET("v14/gmember/listing")
    Observable<QunMemberBean> getQunMemberInfo(@Query("id") String id);

    /**
     * page is a String.
     */
    @GET("v23/message/groupApplyList")
    Observable<QunRequestBean> getQunRequestInfo(@Query("page") String page);

    /**
     * Shares v14/group/listing with getSearchQunInfo, which sends page and search instead and
     * decodes into SearchQunInfoBean.
     */
    @GET("v14/group/listing")
    Observable<QunSimpleInfo> getQunSimpleInfo(@Query("order") int order, @Query("user_id") String user_id);

    /**
     * Keyed by a String id.
     */
    @GET("v14/group/visitView")
    Observable<QunZhuYeBean> getQunZYInfo(@Query("id") String id);

    /**
     * No arguments; returns CallRecommentBean.
     */
    @GET("/v10/zhubo/recommend")
    Observable<CallRecommentBean> getRecommend();

    /**
     * No arguments; returns RedDotBean.
     */
    @GET("v21/SecretCircleUsers/secretCircleAdminCheckUserRedDotTips")
    Observable<RedDotBean> getRedDotTips();

    /**
     * Returns voiceTagBean, the same type the int getEvaluateTag overload returns.
     */
    @GET("/v6/report/tag")
    Observable<voiceTagBean> getReportTag();

    /**
     * request_id is a String.
     */
    @GET("/v4/friend_request/view")
    Observable<RequestDetailBean> getRequestDetail(@Query("request_id") String request_id);

    /**
     * A form POST on the v2 path; getRongMsgForUserInfo reads the same SimpleUserInfo by GET on
     * v22.
     */
    @FormUrlEncoded
    @POST("/v2/user/rongyun")
    Observable<SimpleUserInfo> getRongUserInfo(@Field("user_id") String user_id);

    /**
     * A form POST used as a read, keyed by roomId.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/detail")
    Observable<RoomInfoBean> getRoomDetailInfo(@Field("roomId") String roomId);

    /**
     * page is an int and always sent; search is dropped when null.
     */
    @GET("v14/group/listing")
    Observable<SearchQunInfoBean> getSearchQunInfo(@Query("page") int page, @Query("search") String search);

    /**
     * Keyed by anchorUserId.
     */
    @GET("v23/zhubo/secretChatView")
    Observable<AnchorDialogBean> getSecretChatDialogInfo(@Query("anchorUserId") String anchorUserId);

    /**
     * page is a String.
     */
    @GET("v23/zhubo/secretChatList")
    Observable<SecretChatBean2> getSecretChatList(@Query("page") String page);

    /**
     * All three values are ints and always sent.
     */
    @GET("v21/SecretCircle/secretCircleList")
    Observable<ZoneSecretBean> getSecretListInfo(@Query("tag") int tag, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * No arguments; returns StreamerBannerBean.
     */
    @GET("/v8/banner/zhubo")
    Observable<StreamerBannerBean> getStreamerBanner();

    /**
     * No arguments; returns StreamerBean.
     */
    @GET("/v10/zhubo/view")
    Observable<StreamerBean> getStreamerDetail();

    /**
     * No arguments; returns TabarZhuboBean.
     */
    @GET("/v6/settings/tabarZhubo")
    Observable<TabarZhuboBean> getTabarZhubo();

    /**
     * No arguments; returns tagBean.
     */
    @GET("v2/tag/list")
    Observable<tagBean> getTagInfo();

    /**
     * No arguments; returns TaskCenterInfoBean.
     */
    @GET("v18/UserGrade/taskCenter")
    Observable<TaskCenterInfoBean> getTaskCenterInfo();

    /**
     * No arguments; returns TopBean.
     */
    @GET("/v4/chat/list")
    Observable<TopBean> getTop();

    /**
     * Overloaded with the two-argument form below; call_type is an int and is only present in this
     * variant.
     */
    @GET("/v6/call/uinfo")
    Observable<CallUiInfoBean> getUinfo(@Query("user_id") String user_id, @Query("type") int type, @Query("call_type") int call_type);

    /**
     * Without call_type the query carries just user_id and type.
     */
    @GET("/v6/call/uinfo")
    Observable<CallUiInfoBean> getUinfo(@Query("user_id") String user_id, @Query("type") int type);

    /**
     * Decodes into the same UserInfoBean as getZhuYeInfo, which reads the v18 path.
     */
    @GET("/v6/user/view")
    Observable<UserInfoBean> getUserInfo(@Query("user_id") String user_id);

    /**
     * roomId, userId and pkId are Strings; a null pkId drops it from the query.
     */
    @GET("v23/partyLive/member")
    Observable<RoomUserInfoBean> getUserInfoByUserId(@Query("roomId") String roomId, @Query("userId") String userId, @Query("pkId") String pkId);

    /**
     * page is an int and always sent.
     */
    @GET("/v7/quan/user")
    Observable<UserAllQuanBean> getUserQaunList(@Query("user_id") String user_id, @Query("page") int page);

    /**
     * Same three parameters as the first getUinfo overload, sent to the v10 path.
     */
    @GET("/v10/call/uinfo")
    Observable<CallUiInfoBean> getV10Uinfo(@Query("user_id") String user_id, @Query("type") int type, @Query("call_type") int call_type);

    /**
     * No arguments; returns VideoTokenBean.
     */
    @GET("/v10/tools/ststoken")
    Observable<VideoTokenBean> getVideoToken();

    /**
     * No arguments; returns VipFunctionBean.
     */
    @GET("/v12/interests/listing")
    Observable<VipFunctionBean> getVipFunctionList();

    /**
     * token, timestamp and user_id travel as explicit query parameters on this call.
     */
    @GET("/v4/product/list")
    Observable<PayBean> getVipInfo(@Query("token") String token, @Query("timestamp") String timestamp, @Query("user_id") String user_id);

    @GET("/v4/user/list")
    Observable<VipUserBean> getVipUser(@QueryMap Map<String, String> params);

    /**
     * Keyed by a String id.
     */
    @GET("/v12/visitor/view")
    Observable<VisiteDetailBean> getVisiteDetail(@Query("id") String id);

    /**
     * page and order are ints and always sent.
     */
    @GET("/v12/visitor/listing")
    Observable<VisitorListBean> getVisitorList(@Query("page") int page, @Query("order") int order);

    /**
     * page is an int and always sent.
     */
    @GET("v18/wall/listing")
    Observable<WallResponseBean> getWallListing(@Query("page") int page);

    /**
     * No arguments; returns MyWalletBean.
     */
    @GET("/v10/wallet")
    Observable<MyWalletBean> getWalletInfo();

    /**
     * quan_id is a String.
     */
    @GET("v4/quan_zan")
    Observable<ZanUserBean> getZanListInfo(@Query("quan_id") String quan_id);

    /**
     * Same UserInfoBean as getUserInfo, read from the v18 path.
     */
    @GET("/v18/user/view")
    Observable<UserInfoBean> getZhuYeInfo(@Query("user_id") String user_id);

    /**
     * zb_id is an int and always sent.
     */
    @GET("/v10/call/zinfo")
    Observable<zhuboInfoBean> getZhuboInfo(@Query("zb_id") int zb_id);

    /**
     * A single roomId field, as in the other v23 call actions.
     */
    @FormUrlEncoded
    @POST("v23/call/hangup")
    Observable<AnyResult> hangUpCall(@Field("roomId") String roomId);

    /**
     * Keyed by userId and roomChannel.
     */
    @FormUrlEncoded
    @POST("/v15/roomApply/invite")
    Observable<AnyResult> inviteUser(@Field("userId") String userId, @Field("roomChannel") String roomChannel);

    /**
     * Same two fields as inviteJoinQun.
     */
    @FormUrlEncoded
    @POST("v23/group/joinOrApply")
    Observable<AnyResult> joinQun(@Field("groupId") String groupId, @Field("applyId") String applyId);

    /**
     * Overloads the v15 joinRoom by argument count; this one returns GetTokenBean and sends
     * password, which is omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/joinLive")
    Observable<GetTokenBean> joinRoom(@Field("roomId") String roomId, @Field("password") String password);

    /**
     * seconds is a String.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/kick")
    Observable<AnyResult> kickUserFromRoom(@Field("roomId") String roomId, @Field("kickedUserId") String kickedUserId, @Field("seconds") String seconds);

    /**
     * pkId is dropped when null, so leaving outside a pk sends only roomId.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/leave")
    Observable<AnyResult> leaveRoom(@Field("roomId") String roomId, @Field("pkId") String pkId);

    /**
     * Shares its path with loginOutType; each overload sends a different single int query.
     */
    @GET("/v6/user/loginOut")
    Observable<AnyResult> loginOut(@Query("record_id") int record_id);

    /**
     * Sends type but no record_id.
     */
    @GET("/v6/user/loginOut")
    Observable<AnyResult> loginOutType(@Query("type") int type);

    /**
     * Four Strings, including status and seconds; null ones are omitted.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/silenced")
    Observable<AnyResult> muteOrUnmute(@Field("roomId") String roomId, @Field("status") String status, @Field("silencedUserId") String silencedUserId, @Field("seconds") String seconds);

    /**
     * Mixes the two encodings: token, timestamp and user_id go into the URL query, while the map
     * becomes the form body. The reply is left as a raw ResponseBody for the caller to parse and
     * close.
     */
    @FormUrlEncoded
    @POST("/v5/pay")
    Observable<ResponseBody> postAliPay(@Query("token") String token, @Query("timestamp") String timestamp, @Query("user_id") String user_id, @FieldMap Map<String, String> params);

    /**
     * Overloaded with the fid variant; pay_type travels in the form, and this method decodes the
     * reply as AliPayBean.
     */
    @FormUrlEncoded
    @POST("/v8/pay/vip")
    Observable<AliPayBean> postAliPayV8(@Field("goods_id") int goods_id, @Field("pay_type") String pay_type);

    /**
     * fid is an int and always sent in this overload.
     */
    @FormUrlEncoded
    @POST("/v8/pay/vip")
    Observable<AliPayBean> postAliPayV8(@Field("goods_id") int goods_id, @Field("pay_type") String pay_type, @Field("fid") int fid);

    /**
     * Three methods post to /v6/auth/create; this one sends only the int type, while postPhotoAuth
     * and postVoiceAuth add their data fields.
     */
    @FormUrlEncoded
    @POST("/v6/auth/create")
    Observable<AnyResult> postAuth(@Field("type") int type);

    /**
     * Five String fields; any left null are omitted.
     */
    @FormUrlEncoded
    @POST("/v10/cash/create")
    Observable<AnyResult> postCashInfo(@Field("money") String money, @Field("pay_type") String pay_type, @Field("zhubo_ningmeng") String zhubo_ningmeng, @Field("gift_ningmeng") String gift_ningmeng, @Field("zhubo_video_ningmeng") String zhubo_video_ningmeng);

    /**
     * A single quan_id field.
     */
    @FormUrlEncoded
    @POST("v23/quanZan/createOrCancel")
    Observable<AnyResult> postComm(@Field("quan_id") String quan_id);

    /**
     * A single follow_user_id field.
     */
    @FormUrlEncoded
    @POST("/v10/follow/create")
    Observable<AnyResult> postFollow(@Field("follow_user_id") String follow_user_id);

    /**
     * Same path and IdAuthBean result as postVideoAuth.
     */
    @FormUrlEncoded
    @POST("/v10/auth/create")
    Observable<IdAuthBean> postIdAuth(@FieldMap Map<String, String> params);

    /**
     * The image goes in as base64 text in a form field next to the int type.
     */
    @FormUrlEncoded
    @POST("/v6/auth/create")
    Observable<AnyResult> postPhotoAuth(@Field("avatar_base64") String avatar_base64, @Field("type") int type);

    /**
     * img_str is one String field.
     */
    @FormUrlEncoded
    @POST("/v2/upload/picwall")
    Observable<UploadLifePhotoCallBack> postPictureWall(@Field("img_str") String img_str);

    /**
     * Root-anchored, while reportCircleMoment posts to the relative v2/quan/jubao; they resolve
     * alike only when the base URL's path is '/'.
     */
    @FormUrlEncoded
    @POST("/v2/quan/jubao")
    Observable<AnyResult> postQuanReport(@FieldMap Map<String, String> params);

    /**
     * The only comment create here that returns a typed NewReplayBean.
     */
    @FormUrlEncoded
    @POST("/v7/quan_comment/create")
    Observable<NewReplayBean> postReplay(@FieldMap Map<String, String> params);

    /**
     * voice_seconds is an int and always sent.
     */
    @FormUrlEncoded
    @POST("/v6/zhubo/voice")
    Observable<AnyResult> postStreamerAuth(@Field("voice_base64") String voice_base64, @Field("voice_seconds") int voice_seconds);

    /**
     * Like postStreamerAuth, but also sends the int type used by the other /v6/auth/create
     * methods.
     */
    @FormUrlEncoded
    @POST("/v6/auth/create")
    Observable<AnyResult> postVoiceAuth(@Field("voice_base64") String voice_base64, @Field("voice_seconds") int voice_seconds, @Field("type") int type);

    /**
     * Same mixed query-plus-form shape as postAliPay, again returning a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("/v5/pay")
    Observable<ResponseBody> postWeChatPay(@Query("token") String token, @Query("timestamp") String timestamp, @Query("user_id") String user_id, @FieldMap Map<String, String> params);

    /**
     * Same path as postAliPayV8, decoded as WeiPay instead.
     */
    @FormUrlEncoded
    @POST("/v8/pay/vip")
    Observable<WeiPay> postWeChatPayV8(@Field("goods_id") int goods_id, @Field("pay_type") String pay_type);

    /**
     * fid is an int and always sent in this overload.
     */
    @FormUrlEncoded
    @POST("/v8/pay/vip")
    Observable<WeiPay> postWeChatPayV8(@Field("goods_id") int goods_id, @Field("pay_type") String pay_type, @Field("fid") int fid);

    /**
     * memberId is an int here, while QunDeleteUser sends it as a String.
     */
    @FormUrlEncoded
    @POST("v14/gmember/quit")
    Observable<AnyResult> quitQun(@Field("memberId") int memberId);

    /**
     * Both values are ints and always sent.
     */
    @FormUrlEncoded
    @POST("v14/ginvite/update")
    Observable<AnyResult> qunRequest(@Field("id") int id, @Field("type") int type);

    /**
     * A single key field.
     */
    @FormUrlEncoded
    @POST("/v13/user/redcancel")
    Observable<AnyResult> redCancel(@Field("key") String key);

    /**
     * Mirrors acceptFriend with the same request_id.
     */
    @FormUrlEncoded
    @POST("/v4/friend/refuse")
    Observable<AnyResult> refuseFriend(@Field("request_id") String request_id);

    /**
     * Root-anchored, while removeBlackListMember uses the relative v4 form of the same path and a
     * caller map.
     */
    @FormUrlEncoded
    @POST("/v4/friend_blacklist/delete")
    Observable<AnyResult> removeBlackList(@Field("friend_id") String friend_id);

    /**
     * The fields come from the map.
     */
    @FormUrlEncoded
    @POST("v4/friend_blacklist/delete")
    Observable<AnyResult> removeBlackListMember(@FieldMap Map<String, String> params);

    /**
     * Both ids are ints and always sent.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircleReport/createSecretCircleReport")
    Observable<AnyResult> reportCircle(@Field("secret_circle_id") int secret_circle_id, @Field("type") int type);

    /**
     * All three values are ints.
     */
    @FormUrlEncoded
    @POST("v2/quan/jubao")
    Observable<AnyResult> reportCircleMoment(@Field("quan_id") int quan_id, @Field("secret_circle_id") int secret_circle_id, @Field("jubao_type") int jubao_type);

    /**
     * other_reason is dropped when null.
     */
    @FormUrlEncoded
    @POST("/v6/report/create")
    Observable<AnyResult> reportCreate(@Field("record_id") String record_id, @Field("tag_id") String tag_id, @Field("other_reason") String other_reason);

    /**
     * add_desc is omitted when null.
     */
    @FormUrlEncoded
    @POST("/v4/friend_request/create")
    Observable<AnyResult> requestFriend(@Field("friend_id") String friend_id, @Field("add_desc") String add_desc);

    /**
     * searchNewFriend below sends an identical request to the same path.
     */
    @GET("/v4/user/search")
    Observable<UserSearchBean> searchFriends(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/v4/user/search")
    Observable<UserSearchBean> searchNewFriend(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * keyword is URL-encoded by Retrofit; page is always sent.
     */
    @GET("/v4/quan/search")
    Observable<QuanSearchBean> searchQuan(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * clg_id is a String query parameter.
     */
    @GET("/v10/message/invite")
    Observable<AnyResult> sendInvite(@Query("clg_id") String clg_id);

    /**
     * type is an int and always sent.
     */
    @FormUrlEncoded
    @POST("v14/gadmin/update")
    Observable<AnyResult> setAdminInfo(@Field("groupId") String groupId, @Field("user_id") String user_id, @Field("type") int type);

    /**
     * The three int switches are always sent together, so none can be left unchanged by omission.
     */
    @FormUrlEncoded
    @POST("v7/user_care/create")
    Observable<AnyResult> setCare(@Field("to_user_id") String to_user_id, @Field("care") int care, @Field("online_remind") int online_remind, @Field("post_remind") int post_remind);

    /**
     * All three values are ints.
     */
    @FormUrlEncoded
    @POST("v21/SecretCircleUsers/secretCircleUserCheck")
    Observable<AnyResult> setCheckCirCleUser(@Field("id") int id, @Field("secret_circle_id") int secret_circle_id, @Field("state") int state);

    /**
     * A GET that returns UpdataZhuboBean, the same type the /v10/zhubo/update setters return.
     */
    @GET("/v10/zhubo/onlineByInvite")
    Observable<UpdataZhuboBean> setOnlineStatus(@Query("clg_id") String clg_id);

    /**
     * The fields come from the map.
     */
    @FormUrlEncoded
    @POST("/v15/roomInfo/settingUpdate")
    Observable<AnyResult> setPartyInfo(@FieldMap Map<String, String> params);

    /**
     * Each of these pushUpdate setters sends just its own single switch field.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> setPushAddFriends(@Field("add_friend_switch") int add_friend_switch);

    /**
     * Sends only dynamic_switch.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> setPushDynamic(@Field("dynamic_switch") int dynamic_switch);

    /**
     * Sends only rg_msg_switch.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> setPushMsgDesc(@Field("rg_msg_switch") int rg_msg_switch);

    /**
     * Sends only notice_switch_vibrate.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> setPushVarine(@Field("notice_switch_vibrate") int notice_switch_vibrate);

    /**
     * Sends only notice_switch_ring.
     */
    @FormUrlEncoded
    @POST("v7/user/pushUpdate")
    Observable<AnyResult> setPushVoice(@Field("notice_switch_ring") int notice_switch_ring);

    /**
     * The /v10/zhubo/update setters each send one int field; all but setZhuboVoiceTag return
     * UpdataZhuboBean.
     */
    @FormUrlEncoded
    @POST("/v10/zhubo/update")
    Observable<UpdataZhuboBean> setVideoPrice(@Field("video_price") int video_price);

    /**
     * Sends only video_line_status.
     */
    @FormUrlEncoded
    @POST("/v10/zhubo/update")
    Observable<UpdataZhuboBean> setVideoStatus(@Field("video_line_status") int video_line_status);

    /**
     * The v23 media path with a caller map; updataStreamerData posts a map to /v10/zhubo/media.
     */
    @FormUrlEncoded
    @POST("v23/zhubo/media")
    Observable<AnyResult> setVoiceMedia(@FieldMap Map<String, String> params);

    /**
     * Sends only price.
     */
    @FormUrlEncoded
    @POST("/v10/zhubo/update")
    Observable<UpdataZhuboBean> setVoicePrice(@Field("price") int price);

    /**
     * Sends only line_status.
     */
    @FormUrlEncoded
    @POST("/v10/zhubo/update")
    Observable<UpdataZhuboBean> setVoiceStatus(@Field("line_status") int line_status);

    /**
     * Returns AnyResult rather than UpdataZhuboBean, unlike its sibling setters.
     */
    @FormUrlEncoded
    @POST("/v10/zhubo/update")
    Observable<AnyResult> setZhuboVoiceTag(@Field("tag") int tag);

    /**
     * day is a String.
     */
    @FormUrlEncoded
    @POST("v18/UserGrade/report")
    Observable<AnyResult> signInTask(@Field("day") String day);

    /**
     * id is an int and always sent.
     */
    @FormUrlEncoded
    @POST("v9/dynamic/thanks")
    Observable<AnyResult> toThanks(@Field("id") int id);

    /**
     * Returns AvatarBean from the upload path; updataAvatar sends an avatar to /v6/user/update.
     */
    @FormUrlEncoded
    @POST("/v2/upload/avatar")
    Observable<AvatarBean> upAvatar(@Field("avatar") String avatar);

    /**
     * Single-field writes to /v6/user/update; updateInfo posts a whole map there.
     */
    @FormUrlEncoded
    @POST("/v6/user/update")
    Observable<AnyResult> updataAvatar(@Field("avatar") String avatar);

    /**
     * type and value are ints and always sent.
     */
    @FormUrlEncoded
    @POST("v9/userconfig/update")
    Observable<AnyResult> updataShowGiftWall(@Field("type") int type, @Field("value") int value);

    /**
     * Sends only sign_name.
     */
    @FormUrlEncoded
    @POST("/v6/user/update")
    Observable<AnyResult> updataSignName(@Field("sign_name") String sign_name);

    /**
     * The fields come from the map.
     */
    @FormUrlEncoded
    @POST("/v10/zhubo/media")
    Observable<AnyResult> updataStreamerData(@FieldMap Map<String, String> params);

    /**
     * Sends only nick_name.
     */
    @FormUrlEncoded
    @POST("/v6/user/update")
    Observable<AnyResult> updataUserName(@Field("nick_name") String nick_name);

    /**
     * The avatar travels as base64 text.
     */
    @FormUrlEncoded
    @POST("/v6/zhubo/avatar")
    Observable<AnyResult> updataZhuboAvator(@Field("avatar_base64") String avatar_base64);

    /**
     * The fields come from the map.
     */
    @FormUrlEncoded
    @POST("/v6/user/update")
    Observable<AnyResult> updateInfo(@FieldMap Map<String, String> params);

    /**
     * Returns UpdateNameBean.
     */
    @FormUrlEncoded
    @POST("/v11/registerorlogin/nickname")
    Observable<UpdateNameBean> updateName(@Field("nick_name") String nick_name);

    /**
     * The fields come from the map.
     */
    @FormUrlEncoded
    @POST("v23/partyLive/updateBeforeLive")
    Observable<AnyResult> updatePartyInfo(@FieldMap Map<String, String> params);

    /**
     * The fields come from the map.
     */
    @FormUrlEncoded
    @POST("v23/auth/create")
    Observable<AnyResult> uploadApplyInfo(@FieldMap Map<String, String> params);

    /**
     * Relative path with no version prefix; the image is one String field.
     */
    @FormUrlEncoded
    @POST("Upload/oss")
    Observable<OssBean> uploadImg(@Field("image") String image);

    /**
     * over_time is a String.
     */
    @FormUrlEncoded
    @POST("/v6/call/userHangup")
    Observable<AnyResult> userHangup(@Field("record_id") int record_id, @Field("over_time") String over_time);

    /**
     * The v10 forms of the v6 hangup calls take the same fields.
     */
    @FormUrlEncoded
    @POST("/v10/call/userActiveHangup")
    Observable<AnyResult> v10ActiveHangup(@Field("record_id") int record_id);

    /**
     * type is an int and always sent.
     */
    @FormUrlEncoded
    @POST("/v10/call/userActiveHangup")
    Observable<AnyResult> v10ActiveTimeOut(@Field("record_id") int record_id, @Field("type") int type);

    /**
     * Same record_id query and result as callCharge, on the v10 path.
     */
    @GET("/v10/call/charge")
    Observable<voiceUrlBean> v10CallCharge(@Query("record_id") int record_id);

    /**
     * No parameters.
     */
    @GET("/v10/zhubo/settingRedCancel")
    Observable<AnyResult> v10ReadCancel();

    /**
     * record_id is an int; over_time is a String.
     */
    @FormUrlEncoded
    @POST("/v10/call/userHangup")
    Observable<AnyResult> v10UserHangup(@Field("record_id") int record_id, @Field("over_time") String over_time);

    /**
     * Sends a String user_id rather than a record id.
     */
    @FormUrlEncoded
    @POST("/v10/call/zhuboActiveHangup")
    Observable<AnyResult> v10ZhuboActiveHangup(@Field("user_id") String user_id);

    /**
     * record_id is an int; over_time is a String.
     */
    @FormUrlEncoded
    @POST("/v10/call/zhuboHangup")
    Observable<AnyResult> v10ZhuboHangup(@Field("record_id") int record_id, @Field("over_time") String over_time);

    /**
     * Both values are Strings, including the click_on_state flag.
     */
    @FormUrlEncoded
    @POST("v18/QuanVideoComment/like")
    Observable<AnyResult> videoCommentLike(@Field("video_comment_id") String video_comment_id, @Field("click_on_state") String click_on_state);

    /**
     * A single comment_id field.
     */
    @FormUrlEncoded
    @POST("/v7/quan_comment/zan")
    Observable<AnyResult> zanComment(@Field("comment_id") String comment_id);

    /**
     * The v6 form of v10ZhuboActiveHangup.
     */
    @FormUrlEncoded
    @POST("/v6/call/zhuboActiveHangup")
    Observable<AnyResult> zhuboActiveHangup(@Field("user_id") String user_id);

    /**
     * Returns voiceRecordIdBean like callChoice, but identifies by user_id.
     */
    @FormUrlEncoded
    @POST("/v6/call/choice")
    Observable<voiceRecordIdBean> zhuboCallChoice(@Field("user_id") String user_id, @Field("type") String type);

    /**
     * The v6 form of v10ZhuboHangup, with the same two fields.
     */
    @FormUrlEncoded
    @POST("/v6/call/zhuboHangup")
    Observable<AnyResult> zhuboHangup(@Field("record_id") int record_id, @Field("over_time") String over_time);
}
