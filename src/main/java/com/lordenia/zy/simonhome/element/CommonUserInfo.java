/*
 * Shared constants: lowercase string keys whose values mostly equal their field names, uppercase
 * keys whose values are Chinese descriptions, and a few int codes for payment channels and VIP
 * plan types. The string value, not the field name, is what any stored or passed data is keyed by,
 * so values must stay stable.
 */
package com.lordenia.zy.simonhome.element;

//既存字符串名称
public class CommonUserInfo {
    /**
     * Not final, unlike most keys, so any code can reassign it at runtime; NEED_GUIDE and
     * is_consult are the same.
     */
    public static String DEVICE_ID = "用户设备id";

    //数据库名
    public static final String user_token = "user_token";
    public static final String user_id = "user_id";
    public static final String user_avatar = "user_avatar";
    public static final String user_name = "user_name";

    public static final String user_quanage = "user_quanage";
    public static final String user_openid = "user_openid";
    public static final String user_sex = "user_sex";
    public static final String user_address = "user_address";

    public static final String user_height = "user_height";
    public static final String user_phone = "user_phone";
    public static final String user_weight = "user_weight";
    public static final String user_birthday = "user_birthday";

    public static final String user_pwd = "user_pwd";
    @Deprecated
    public static final String find_num = "find_num"; //废弃
    public static final String fensi = "fensi";
    public static final String follow = "follow";

    public static final String status = "status";
    public static final String user_type = "user_type";
    public static final String is_zhubo = "is_zhubo";
    public static final String sign_name = "sign_name";

    public static final String user_lat = "user_lat";
    public static final String user_lng = "user_lng";
    public static final String user_location = "user_location";

    public static final String is_renzheng = "is_renzheng";
    public static final String last_time = "last_time";
    public static final String last_phone = "last_phone";

    public static final String client_id = "client_id";
    public static final String token_regid = "token_regid";

    public static final String has_exit = "has_exit"; //1是没有退出
    @Deprecated
    public static final String is_showchat = "is_showchat"; //接近多少公里展示连接
    /**
     * Field name and value differ: the key is tags_id, so renaming the field is harmless but
     * editing the string changes the key; want_tags likewise maps to want_tags_id.
     */
    public static final String my_tags = "tags_id"; //我的标签
    public static final String want_tags = "want_tags_id";//想要的他的标签

    public static final String select_sex = "select_sex";
    public static final String select_type = "select_type";
    public static final String select_distance = "select_distance";
    public static final String select_tags = "select_tags"; //选中的标签
    public static final String select_time_tags = "select_time_tags"; //时刻表的标签

    @Deprecated
    public static final String sysmsg_num = "sysmsg_num";
    @Deprecated
    public static final String frireq_num = "frireq_num"; //废弃
    @Deprecated
    public static final String sysmsg_numadd = "sysmsg_numadd";



    public static final String picwall_image_size = "picwall_image_size";


    //END数据库名

    //VIP
    public static final String vip_end_date = "vip_end_date";
    public static final String vip_level = "vip_level";//0就是不是vip

    public static final String rong_token = "rong_token";

    public static final String app_version = "app_version"; //检测升级

    public static final String HIDE = "隐身";



    public static final String QUAN_ID = "圈子详情ID";

    public static final String FIRST_LOCATION = "定位";
    public static final String SHOW_LOCATION = "是否显示定位";
    public static final String PROVINCE = "定位省份";

    public static String NEED_GUIDE = "是否显示guide页面";


    public static final String FIRST_GIVE = "第一次赠送会员";

    public static final String SUPPORT_OAID = "支持获取oaid";


    public static final String PICTURE = "图片List返回";
    public static final String AMOUNT = "图片选择数量";

    public static final String ENV = "环境";

    public final static String TOPIC_ID = "话题id";
    public final static String TOPIC_TITLE = "话题名称";
    public final static String TOPIC_HISTORY = "话题历史记录";

    public static final String FABU_DATA = "发布数据储存";

    public static final String TOPIC_TIP_SHOW = "是否第一次进入自己主页";

    public static final String POSITION = "position";
    public static final String ID = "id";

    public static String is_consult = "consult";//咨询用户  -1=不是咨询   0 未认证用户  1 认证用户
    public static final String ningmeng = "ningmeng";

    public static final int LOCATION_CHANGE = 99;


    /**
     * Each payment channel has an int code and a string name: 1 pairs with alipay and 2 with
     * wxpay, so the pairs must be changed together.
     */
    public static final int ALIPAY = 1;
    public static final String ALIPAY_STR = "alipay";


    public static final int WECHATPAY = 2;
    public static final String WECHATPAY_STR = "wxpay";


    //VIP类型
    public static final int VIP_MONTH = 1;//月度
    /**
     * With VIP_MONTH, these plan codes reuse the values 1 and 2 also taken by ALIPAY and
     * WECHATPAY, so an int alone does not say which set it belongs to.
     */
    public static final int VIP_YEAR = 2;//年度
}
