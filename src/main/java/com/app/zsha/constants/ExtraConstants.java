/*
 * Holds one flat set of shared String and int constants, with no methods and no state beyond the
 * static fields themselves. Nearly every string has the form "extra:" followed by a lowercase,
 * underscore or camel-case word, so the named values share a common prefix. A few values break
 * that pattern: they use another prefix, no prefix, or plain Chinese text. The int constants form
 * small numeric code sets, such as the approval field type codes numbered 0 to 7. Every field is
 * static, so callers reach the values through the class name without an instance, and the final
 * ones set from literals are compile-time constants that javac copies into each class that reads
 * them.
 */
package com.app.zsha.constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one and the class can be
 * instantiated or extended, though an instance adds nothing because every member is static.
 */
public class ExtraConstants {
    /**
     * These first three fields are static but not final, so they are not compile-time constants.
     * Each read goes to the field at run time, any assignment anywhere changes the value for every
     * later reader, and they cannot serve as switch case labels. Their values also use a
     * capitalised underscore form instead of the "extra:" prefix used below.
     */
    public static String EXTRA = "Extra";
    public static String EXTRA_TYPE = "Extra_Type";
    public static String EXTRA_BOOLEAN = "Extra_Boolean";
    /**
     * From here on the String fields are final and set from literals, which makes them
     * compile-time constants. javac inlines their text into every referencing class, so after a
     * value is changed, each class that uses it must be recompiled or it keeps the old string.
     */
    public final static String PHONE = "extra:phone";
    public final static String USER_ID = "extra:user_id";
    /**
     * Values mix camel case ("orderId") with underscore forms ("phone_during"). String.equals is
     * exact and case-sensitive, so "extra:orderId" and "extra:order_id" would count as two
     * different strings.
     */
    public final static String ORDER_ID = "extra:orderId";
    public final static String ORDER_TYPE = "extra:orderType";
    public final static String ORDER_ITEM = "extra:orderItem";
    public final static String PHONE_DURING = "extra:phone_during";
    public final static String PHONE_ID = "extra:phone_ID";
    public final static String PHONE_NAME = "extra:phone_name";
    public final static String PHONE_NUM = "extra:phone_num";
    public final static String PHONE_TIME = "extra:phone_time";
    public final static String PHONE_TYPE = "extra:phone_type";
    public final static String INFO = "extra:info";
    public final static String COMMENT = "extra:comment";
    public final static String SEARCH_KEY = "extra:search_key";
    public final static String POST_ITEM = "extra:postItem";
    public final static String POST_ID = "extra:postId";
    public final static String SERVICE_TYPE = "extra:service_type";
    public final static String PROMPT = "extra:prompt";
    /**
     * The modifier order switches here from "final static" to "static final"; Java treats both
     * orders identically, so the mix has no effect on behaviour.
     */
    public static final String TITLE = "extra:title";
    public static final String INPUTBOX = "extra:inputbox";
    public static final String APPROVE_OPINION = "extra:approve_opinion";
    /**
     * The value ends in "pass_member_id" without the approve-opinion wording of the name. The int
     * PASS_MEMBER_ID further down is a separate field of another type; the two share only part of
     * a name.
     */
    public static final String APPROVE_OPINION_PASS_MEMBER_ID = "extra:pass_member_id";
    public static final String APPROVE_OPINION_DETAIL = "extra:approve_opinion_detail";
    public static final String APPROVE_OPINION_DETAIL_TIME = "extra:approve_opinion_detail_time";
    public static final String TITLESIZE = "extra:titlesize";
    public static final String NUMBERINPUTBOX = "extra:numberinputbox";
    public static final String RADIOINPUTBOX = "extra:radioinputbox";
    public static final String RONG_COMVERSATION_TYPE = "extra:rong_comversation_type";
    public static final String KEY = "extra:key";
    public final static String DAY = "extra:day";
    public final static String START_POINT = "extra:start_point";
    public final static String END_POINT = "extra:end_point";
    public final static String START_CITY = "extra:start_city";
    public final static String END_CITY = "extra:end_city";
    public final static String START_DATE = "extra:start_date";
    public final static String SIGN_IN_MAP = "extra:sign_in_map";
    public final static String COMEFROM = "extra:comefrom";
    public final static String SHOPPING_CART = "extra:shopping_cart";
    public final static String END_DATE = "extra:end_date";
    public final static String START_TIME = "extra:start_time";
    public final static String END_TIME = "extra:end_time";
    public final static String ONWARD_TICKET_PRICE_INFO = "extra:onward_ticket_price_info";
    public final static String BACKHAUL_TICKET_PRICE_INFO = "extra:backhaul_ticket_price_info";
    public final static String ONWARD_TICKET = "extra:onward_ticket";
    public final static String BACKHAUL_TICKET = "extra:backhaul_ticket";
    public final static String RED_HEAD = "extra:red_head";
    public final static String RED_MSG = "extra:red_msg";
    public final static String RED_NAME = "extra:red_name";
    public final static String RED_ID = "extra:red_id";
    /**
     * Like several keys below, this value keeps the camel-case spelling "fromCarpool". Any text
     * compared against it must match that exact casing.
     */
    public static final String FROM_CARPOOL = "extra:fromCarpool";
    public final static String CARPOOL_ID = "extra:carpoolId";
    public final static String CARPOOL_END = "extra:carpoolEnd";
    public final static String CARPOOL_START = "extra:carpoolStart";
    public final static String ORDER_MESSAGE_TYPE = "extra:order_message_type";
    public final static String GROUP_HEAD = "extra:group_head";
    public final static String GROUP_NAME = "extra:group_name";
    public final static String GROUP_ID = "extra:group_id";
    public final static String GROUP_MEMBERS = "extra:group_members";
    public final static String MAXLENGTH = "extra:maxlength";
    public final static String MODIFYCONTENT = "extra:modifyContent";
    public final static String USERNAME = "extra:username";
    public final static String REGISTER = "extra:register";
    public final static String FINDPWD = "extra:findPwd";
    public final static String DATE = "extra:date";
    public final static String BUSSINESS_ITEM = "extra:bussinessItem";
    public final static String ACTION_ID = "extra:actionId";
    public final static String ACTION_ITEM = "extra:actionItem";
    /**
     * The value reads "extra:from_where". Comparisons use this text, not the identifier, so
     * searches for stored or received strings must use the value.
     */
    public final static String FROM_WHERT = "extra:from_where";
    public final static String MEMBER_NAME = "extra:member_name";
    public final static String FROM_ACTION = "extra:fromAction";
    public final static String ADBANNER_LIST = "extra:adbanner_list";
    public final static String MEMBER_ID = "extra:member_id";
    public final static String ALBUM_MANAGE = "extra:album_manage";
    public final static String MEMBER_IMAGE = "extra:member_image";
    public final static String CARPOOL_ITEM = "extra:carpoolItem";
    public static final String PICTURE = "extra:picture";
    public final static String IMAGE_POSITION = "extra:imagePosition";
    public final static String LATITUDE = "extra:latitude";
    public final static String LOGITUDE = "extra:logitude";
    public static final String URL = "extra:url";
    public static final String SYSTEM_ANNO_CONTENT = "extra:system_anno_content";
    public static final String SHARE_TITLE = "extra:share_title";
    public static final String SHARE_CONTENT = "extra:share_content";
    public static final String SHARE_ID = "extra:share_id";
    public static final String DELETE = "extra:delete";
    public static final String TREASURE_MESSAGE = "extra:treasure_message";
    public static final String SHARE_IMAGE_URL = "extra:share_image_url";
    public static final String VERSION = "extra:version";
    public final static String NICKNAME = "extra:nickname";
    public final static String SEX = "extra:sex";
    public final static String SELECT_TIME = "extra:select_time";
    public final static String ADDRESS_INFO = "extra:addressInfo";
    public final static String ADDRESS_ID_INFO = "extra:addressIdInfo";
    public final static String ADDRESS_AMOUNT = "extra:address_amount";
    public static final String CARD = "extra:card";
    public static final String LIST_PICTURE = "extra:list_picture";
    public static final String YEAR = "extra:year";
    public static final String MONTH = "extra:month";
    public static final String WEEK = "extra:week";
    public static final String SELECT_MESSAGE = "extra:select_message";
    public static final String FIRST_LOGIN = "extra:first_login";
    public static final String WALLET_DATA = "extra:wallet_data";
    public static final String WALLET_FRIEND_PERSONAL_INFO = "extra:wallet_friend_personal_info";
    public static final String SELECT_SEX = "extra:select_sex";
    public static final String MY_SHOP_APPRAISE = "extra:my_shop_appraise";
    public static final String TOP_NEWS = "extra:top_news";
    public static final String FINACE_CHOICE_MONTH = "extra:finace_month";
    public static final String FINACE_CHOICE_YEAR = "extra:finace_year";
    public static final String OUT_BOND_MONEY = "extra:out_bond_money";
    public static final String FINANCE_CHOICE_TYPE = "extra:finance_choice_type";
    public static final String FINANCE_CHOICE_SECOND_TYPE = "extra:finance_choice_second_type";
    public static final String PRIVILEGE_TYPE = "extra:privilege_type";
    public static final String APPROVE_CREATE = "extra:approve_create";
    /**
     * The identifier mixes upper and lower case and must be written exactly that way, since Java
     * identifiers are case-sensitive; the value itself is all lowercase, "extra:approve_level".
     */
    public static final String APPROVE_lEVEl = "extra:approve_level";
    /**
     * Its value "extra:permission" is identical to the PERMISSION field further down.
     * String.equals between the two is true, and because equal string literals are interned, even
     * == holds; any lookup by one also finds data stored under the other.
     */
    public static final String PERMISSION_IS_ORIGINATOR = "extra:permission";
    public static final String JPUSH_COMPANYID = "extra:jpush_companyid";
    public static final String JPUSH_ID = "extra:jpush_id";
    public static final String JPUSH_SOURCE_ID = "extra:jpush_source_id";
    public static final String JPUSH_CODE = "extra:jpush_code";
    public static final String JPUSH_MEMBER_ID = "extra:jpush_memberid";
    public static final String JPUSH_COMPANYTYPE = "extra:jpush_companytype";
    public static final String JPUSH_UNREAD_COUNT = "extra:jpush_unread_count";
    public static final String JPUSH_OBJECT_CONTENT = "extra:jpush_object_content";
    public static final String JPUSH_NOTICE_STAUTS = "extra:jpush_notice_stauts";
    public static final String BOX_LIST = "extra:box_list";
    public static final String LIST_DATA = "extra:list_data";
    /**
     * BOX_NEWS_ID and NEWS_ID hold the same text, "extra:news_id", so they are interchangeable
     * wherever the string is compared. Giving one a new value would make them distinct without any
     * compiler error at their callers.
     */
    public static final String BOX_NEWS_ID = "extra:news_id";
    public static final String NEWS_ID = "extra:news_id";
    /**
     * Same value, "extra:company_id", as COMPANY_ID further down; the two names address one
     * identical, interned string.
     */
    public static final String BOX_COMPANY_ID = "extra:company_id";
    /**
     * The value "extra:messagebox_article_type" is not derived from the identifier. Renaming the
     * constant leaves the string unchanged, while changing the string alters behaviour even though
     * the name stays the same.
     */
    public static final String BOX_ARTICALE_TYPE = "extra:messagebox_article_type";
    public static final String ORGNINFO = "extra:orgnInfo";
    public static final String PROFILE_INFO = "extra:profile_info";
    public static final String IS_SELF = "extra:is_self";
    public static final String MEAL_ID = "extra:mealId";
    public static final String MEAL_IMAGE = "extra:mealImage";
    /**
     * Differs from ORDER_ITEM by one trailing letter ("orderItems" against "orderItem"), so the
     * two are distinct strings despite the near-identical text.
     */
    public static final String ORDER_MEAL_ITEMS = "extra:orderItems";
    public static final String TOTAL_PRCIE = "extra:total_price";
    public static final String ARTICLE_ID = "extra:article_id";
    public static final String ARTICLE_TYPE = "extra:article_type";
    public static final String ARTICLE_TITLE = "extra:article_title";
    public static final String ARTICLE_CONTENT = "extra:article_content";
    public static final String ARTICLE_IMG = "extra:article_img";
    public static final String RESULT = "extra:result";
    public static final String TYPE = "extra:type";
    public static final String SECOND_TYPE = "extra:second_type";
    public static final String CHOICE_CAMERA_TYPE_NAME = "extra:choice_camera_type";
    public static final String CHOICE_DEVICES_CAMERA_NAME = "extra:choice_devices_camera_type";
    public static final String DEVICES_NUM = "extra:devices_num";
    public static final String EZCAMERA_SERIAL_NUM = "extra:ezcamera_serial_num";
    public static final String EZCAMERA_VERY_CODE = "extra:ezcamera_very_code";
    public static final String EZCAMERA_CREATE_TYPE = "extra:ezcamere_create_type";
    public static final String EZCAMERA_CREATE_FROM_ID = "extra:ezcamera_create_from_id";
    public final static String CHOICE_GROUP_TYPE_NAME = "extra:choice_group_type";
    public static final String ALI_ACC = "extra:ali_acc";
    public static final String WALLET_ALIPAY_ACCOUNT = "extra:wallet_alipay_account";
    public static final String WALLET_WITHDRAWAL_AMOUNT = "extra:wallet_withdrawal_amount";
    public static final String WX_ACC = "extra:wx_acc";
    public static final String CASH = "extra:cash";
    public static final String PAY_ID = "extra:pay_id";
    public static final String PAY_STATE = "extra:pay_state";
    public static final String PACKAGE_OPENTYPE = "extra:package_opentype";

    public static final String IS_FROM_SHOP_INIT = "extra:is_from_shop_init";
    public static final String CLASS_NAME = "extra:class_name";
    public static final String CLASS_ID = "extra:class_id";
    public static final String PARENT_ID = "extra:parent_id";
    public static final String PARENT_NAME = "extra:parent_name";
    public static final String ALBUM_INFO= "extra:album_info";
    public static final String COMMENT_TYPE= "extra:commentType";
    public static final String COMMENT_OBJECTID= "extra:commentObjectid";
    public static final String ALBUM_TITLE = "extra:album_title";
    public static final String IMG_LIST = "extra:img_list";
    public static final String THUMBNAIL = "extra:thumbnail";
    public static final String CITY_ID = "extra:city_id";
    public final static String FROM_CHOICE_ADDR = "extra:fromChoiceAddr";
    public static final String ADD_NEW_FRIEND = "extra:add_new_friend";
    /**
     * The value "extra:roster_unread_num" is shorter than the name; like every value here it is
     * fixed text with no compile-time link to the identifier.
     */
    public static final String NEW_ROSTER_MESSAGE_UNREAD = "extra:roster_unread_num";
    public static final String FLOW_TYPE_ID = "extra:flow_type_id";
    public static final String FLOW_SET_TYPE = "extra:flow_set_type";
    public static final String JOIN_TYPE = "extra:join_type";
    public static final String ALLFUNDMEMBER = "extra:allFundMember";
    public static final String PASSENGER_LIST = "extra:passenger_list";
    public static final String PASSENGER_INFO = "extra:passenger_info";
    public static final String SEAT_INFO = "extra:seat_info";
    public static final String SEAT_LIST = "extra:seat_list";
    public static final String BUYER_STATUS = "extra:buyer_status";
    public static final String STATUS = "extra:status";
    public static final String ID = "extra:id";
    public static final String VID = "extra:vid";
    public static final String USER_INFO = "extra:user_info";
    public static final String TYPE_ID = "extra:type_id";
    /**
     * VCODE's value is "extra:code", without the letter in the name. Any comparison uses the
     * value, so it equals any other "extra:code" string, not "extra:vcode".
     */
    public static final String VCODE = "extra:code";
    public static final String VALUE = "extra:value";
    public static final String NAME = "extra:name";
    public static final String RADIO = "extra:radio";
    public static final String IS_INDEX = "extra:is_index";
    public static final String IS_FROM_BLACK = "extra:is_from_black";
    public final static String FROM_MY = "extra:from_my";
    public final static String FROM_CURRENT = "extra:from_current";
    public final static String FROM_ARCHIVE = "extra:from_archive";
    public final static String IS_FROM_RONG = "extra:is_from_rong";
    public final static String IS_MINE_EZOPEN = "extra:is_mine_ezopen";
    public final static String IS_EZOPEN = "extra:is_ezopen";
    public static final String NOTIFY_ID = "extra:notify_id";
    public static final String LOCATION_ADDRESS = "extra:location_address";
    /**
     * IS_FRIEND ("extra:is_friend") and ISFRIEND further down ("extra:isFriend") are different
     * strings. Data written under one is not found by the other, despite the similar names.
     */
    public final static String IS_FRIEND = "extra:is_friend";
    /**
     * The identifiers contain FORM, but the values read "isFromComment" and "isFromMsg". Code must
     * write the names as declared, while comparisons see only the values.
     */
    public final static String IS_FORM_COMMENT = "extra:isFromComment";
    public final static String IS_FORM_MSG = "extra:isFromMsg";
    public final static String IS_FROM_MYTRAVEL = "extra:is_from_mytravel";
    public static final String ARTICLE_DATA = "extra:article_data";
    public static final String BEAN = "extra:bean";
    public static final String DATE_INFO = "extra:date_info";
    public static final String QUERY_DATE_INTENT_KEY = "extra:queryDate";
    public static final String IS_HAS_PERMISSION_TAG = "extra:is_has_new_permission";
    public final static String HAS_PAYPWD = "extra:has_paypwd";
    public final static String OLD_PAYPWD = "extra:old_paypwd";
    public static final String ANNOUN_ITEM= "extra:announ_item";
    public static final String ANNOUN_ID = "extra:announ_id";
    public static final String READ_PERMISSION= "extra:read_permission";
    public static final String SOURCE_ID = "extra:source_id";
    public static final String CITY_INFO = "extra:city_info";
    public static final String AREA_ITEM = "extra:area_item";
    public static final String GET_CITY_SELECT_AREA_DATA = "extra:get_city_select_area_data";
    public static final String GET_CITY_SELECT_AREA_ID = "extra:get_city_select_area_id";
    public static final String IS_ONLY_LOCATION_STREET = "extra:is_only_location_street";
    public static final String CUSTOMER_NAME = "extra:customername";
    public static final String CUSTOMER_ID = "extra:customerid";
    public static final String ALL_OWNERS = "extra:all_owners";
    public static final String OA_SELECT_TYPE = "extra:selectType";
    public static final String OA_PERMISSION_OFFICE_CHANGE_PEOPLE = "extra:permission_office";
    public static final String TYPE_DATA = "extra:type_data";
    /**
     * The value starts "extra_" with an underscore instead of "extra:". A test such as
     * startsWith("extra:") returns false for it, unlike its neighbours.
     */
    public static final String OA_LOG_ATTENTION_CHANGE_PEOPLE = "extra_oa_attention_change_people";
    public static final String LOG_DETAIL_INFO  = "extra:log_people_info";
    public static final String LOG_ADD_PEOPLE_LIST  = "extra:log_add_people_list";
    public static final String LOG_ADD_PEOPLE_DETAPART_ID  = "extra:log_add_people_departid";
    public static final String ENTRY_FROM_HOME = "extra:entry_from_home";
    /**
     * The identifier and value differ in spelling ("FRON" against "from"); the identifier must be
     * used as declared, and the value "extra:is_from_guanzhu" is what comparisons see.
     */
    public static final String IS_FRON_GUANZHU = "extra:is_from_guanzhu";
    public static final String IS_FROM_UP_FILE_ANNEX = "extra:is_up_file_annex";
    public static final String MESSAGE = "extra:message";
    public static final String IS_NORMAL = "extra:is_normal";
    public static final String INDEX = "extra:index";
    public static final String POSITION = "extra:position";
    public static final String ACCOUNT_INFO = "extra:accountInfo";
    public static final String SHOP_ID = "extra:shop_id";
    /**
     * ANNEX_SIZE_MAX and PHOTO_SIZE_MAX are separate int fields that both equal 20. Changing one
     * leaves the other at 20, and since both are compile-time constants, callers keep the old
     * number until recompiled.
     */
    public static final int ANNEX_SIZE_MAX = 20;
    public static final int PHOTO_SIZE_MAX = 20;
    /**
     * PHOTO_SIZE is a string and has no link to PHOTO_SIZE_MAX above; one is text, the other a
     * count of 20.
     */
    public static final String PHOTO_SIZE = "extra:photo_size";
    public static final String LIST = "extra:list";
    public static final String LIST_ANNEX = "extra:list_annex";
    public static final String LOCAL_FOLDER_NAME = "extra:local_folder_name";
    public static final String IDS = "extra:ids";
    public static final String SELECT_PEOPLE_SHOW_ME = "extra:select_people_show_me";
    public static final String ORGINEZ_OR_COMPANY_GROUP = "extra:orginze_company_group";
    public static final String OA_TASK_MEMBER_REQUEST_TYPE = "extra:task_member_attention_request_type";
    public static final String OA_TASK_MEMBER_USER_ID = "extra:task_member_user_id";
    public static final String OA_TASK_MEMBER_USER_NAME = "extra:task_member_user_name";
    public static final String OA_TASK_ATTTENTION_ADD_TYPE = "extra:task_add_attention_type";
    public static final String OA_TASK_ATTENTION_CHANGE_PEOPLE = "extra:task_attention_change_people";
    public static final String WAREHOUSE_ID="extra:warehouse_id";
    public static final String WAREHOUSE_NAME="extra:warehouse_name";
    public static final String OA_TASK_LIST_NEW_DATA_TAG = "extra:task_list_newdata_tag";
    public static final String CARD_ID = "extra:card_id";
    public static final String IS_CHECK = "extra:is_check";
    public static final String MOBILE = "extra:mobile";
    /**
     * Same value as BOX_COMPANY_ID above, so the two names are interchangeable in any string
     * comparison.
     */
    public static final String COMPANY_ID = "extra:company_id";
    public static final String COMPANY_TYPE = "extra:company_type";
    public static final String FROM_OA_CAMERA_DEVICES_TO_SETTING = "extra:from_share_oa_to_settiong";
    public static final String IS_FROM_SHARE_DEVICES_TO_SETTING = "extra:is_from_share_to_settiong";
    public static final String FROM_RONG_SEND_RED_PACKET = "extra:from_rong_send_red_packet";
    public static final String SERVICE_COMPANY_TYPE = "extra:serviceCompanyType";
    public static final String CHECK_MENU_LIST = "extra:check_menu_list";
    public static final String MENU_LIST = "extra:menu_list";
    public static final String IS_EDIT_MODE = "extra:is_edit_mode";
    public static final String DEVICES_CREATE_USER= "extra:devices_create_user";
    public static final String SELECT_GROUP = "extra:select_group";
    public static final String FAVORITE_TYPE = "extra:favorite_type";
    public static final String COMPLAIN_DATA = "extra:complain_data";
    //申请状态
    public static final String APPLY_STATUS = "extra:apply_status";
    public static final String BUSINESS_CARD_DETAIL = "extra:business_card_detail";
    public static final String EDIT_BUSINESS_CARD= "extra:edit_business_card";
    public static final String COMBO_ID= "extra:combo_id";
    public static final String SHARE_TYPE= "extra:share_type";
    public static final String EDIT_ADDRESS_INFO= "extra:edit_address_info";
    public static final String CHOOSED_ADDRESS_INFO= "extra:choosed_address_info";
    public static final String CITY_IMMEDIATE_PAYMENT_ORDRE_INFO = "extra:city_immediate_payment_order_info";
    public static final String PAY_AMOUNT= "extra:pay_amount";
    public static final String BUSINESS_ACTIVITIES_ACTIVITY_ID= "extra:business_activity_id";
    public static final String BUSINESS_ACTIVITIES_INFODATA= "extra:business_activity_infodata";
    public static final String BUSINESS_ACTIVITIES_EDIT_STATUS= "extra:business_edit_status";
    public static final String SHARE_URL= "extra:share_url";
    public static final String CONTENT= "extra:content";
    public static final String FROM_CONCERN="extra:from_concern";
    public static final String MESSAGE_REPLY = "extra:message_reply";
    public static final String BUSINESS_ACTIVITIES_ADD_PREFERENT= "extra:business_add_preferent";
    public static final String REPAIR_INFO= "extra:repair_info";
    public static final String SHOP_DETAIL= "extra:shop_detail";
    public static final String AGAIN_SUBMIT= "extra:againsubmit";
    public static final String TRANSFER= "extra:transfer";
    public static final String LOCATION_NAME= "extra:location_name";
    public static final String LOCATION_LAT= "extra:location_lat";
    public static final String LOCATION_LON= "extra:location_lon";
    /**
     * REQUEST_LOCATION is an int, 339, placed among the string fields. As a compile-time constant
     * it can be used as a switch case label, and it shares no namespace with the strings around
     * it.
     */
    public static final int REQUEST_LOCATION = 339;
    public static final String TRANSFER_GROUP= "extra:group_transfer";
    public static final String APPROVE_TYPE= "extra:approve_type";
    public static final String TURNOVER= "extra:turnover";
    /**
     * "extra:isFriend" is distinct from IS_FRIEND's "extra:is_friend" declared earlier; the casing
     * and separator make them two separate values.
     */
    public static final String ISFRIEND= "extra:isFriend";
    public static final String IS_MEMBER= "extra:is_member";
    public static final String ADDRINFO= "extra:addrInfo";
    public static final String VAMOUNT= "extra:vamount";
    public static final String IS_RECYCLE_BIN= "extra:is_recycle_bin";
    public static final String AIR_TICKET= "extra:air_ticket";
    public static final String MSGITEMINFO= "extra:msgItemInfo";
    public static final String AIRTICKET_ORDER= "extra:airticket_order";
    public static final String ISMYSELF= "extra:ismyself";
    public static final String QR_URL= "extra:qr_url";
    public static final String ISOWNER= "extra:isowner";
    public static final String IS_NEW_CREUIT_ROUTE= "extra:is_new_creuit_route";
    public static final String PHONE_CONTACT_TO_DETAIL_LIST = "extra:phone_contact_detail_list";
    public static final String ROUTE_STATE = "extra:route_state";
    /**
     * DELETE_FORM is the int 8, which does not collide with the approval field codes 0 to 7
     * declared below. Both sets can appear as labels in one switch, whereas duplicate case values
     * would fail to compile.
     */
    public static final int DELETE_FORM = 8;
    public static final String MESSAGE_ID = "extra:message_id";
    public static final String PERSONAL_PAY_BEAN = "extra:personal_pay_bean";
    public static final String SHOP_PAY_BEAN = "extra:shop_pay_bean";
    public static final String IS_NEW_GROUP = "extra:is_new_group";
    public static final String DEPARTMENT = "extra:department";
    public static final String ROUTE_INFO = "extra:route_info";
    /**
     * Same text, "extra:permission", as PERMISSION_IS_ORIGINATOR above; either name yields the
     * same interned string.
     */
    public static final String PERMISSION = "extra:permission";

    public static final String CHECK_RESULT = "extra:check_result";
    public static final String SHOP_TYPE = "extra:shop_type";
    public static final String TARGET_ID = "extra:target_id";
    public static final String ORDER_VIP = "extra:order_vip";
    public static final String BUY_VIP = "extra:buy_vip";
    public static final String MINE_ORDER_UNREAD_MSG = "extra:mine_order_unread_msg";
    public static final String SELLER_ORDER_UNREAD_MSG = "extra:seller_order_unread_msg";

    public static final String CONTACT_NAME = "extra:contact_name";
    public static final String CONTACT_PHONE = "extra:contact_phone";
    public static final String JUMP_TO_TRANSFER_TYPE = "extra:jump_to_transfer_type";
    public static final String JUMP_TO_HOME_SHOP_TYPE = "extra:jump_to_home_shop_type";

    // Approval form field types
    public static final int APPROVE_INPUTBOX = 0;
    /**
     * The codes run consecutively from 0 (APPROVE_INPUTBOX) through 7 (PASS_MEMBER_ID), so they
     * can act as dense switch labels or array indices 0 to 7. A further type numbered 8 would
     * equal DELETE_FORM.
     */
    public static final int APPROVE_NUMBERINPUTBOX = 1;
    public static final int APPROVE_RADIOINPUTBOX = 2;
    public static final int APPROVE_DATE = 3;
    public static final int APPROVE_PICTURE = 4;
    public static final int APPROVE_COMMENT = 5;
    public static final int APPROVE_LIST = 6;
    /**
     * PASS_MEMBER_ID, 7, closes the sequence. As an int it is unrelated to the string
     * APPROVE_OPINION_PASS_MEMBER_ID above.
     */
    public static final int PASS_MEMBER_ID = 7;
    /**
     * SELECT_TYPE is 0, the same number as APPROVE_INPUTBOX. An int comparison cannot tell them
     * apart, and both cannot be case labels in one switch, because duplicate case constants do not
     * compile.
     */
    public static final int SELECT_TYPE = 0;

    public static final String IS_BUILD_MEMBER = "extra:is_build_member";
    public static final String SECONDHAND_ITEM = "extra:secondhandItem";
    public static final String SECONDHAND_ID = "extra:secondhandId";
    public static final String SECONDHAND_TYPE = "extra:secondhandType";
    public static final String SECOND_BUY_OR_TRANFER = "extra:second_buy_or_tranfer";
    /**
     * The value starts with "action:" rather than "extra:". A prefix test for "extra:" excludes
     * it, and it cannot equal any "extra:" value in this class.
     */
    public static final String SECOND_CATEGORY_NAME = "action:second_category_name";
    public static final String GROUP_GOODS = "extra:group_goods";
    public static final String NOTICE_TYPE = "extra:notice_type";
    public static final String PHONE_HEAD = "extra:phone_head";
    public static final String LOGIN_PWD = "extra:login_pwd";
    public static final String IS_SHARE_APP = "extra:is_share_app";
    public static final String IS_SHARE = "extra:is_share";

    public static final String EXIT_SHOPKEEPER_CUSTOMSERVICE_NUM = "extra:exit_shopkeeper_customservice_num";
    public static final String SELECT_SHOPKEEPER_CUSTOMSERVICE = "extra:select_shopkeeper_customservice";
    public static final String SELECT_SHOPKEEPER_CUSTOMSERVICE_DATA = "extra:select_shopkeeper_customservice_data";
    public static final String MOMENTS_SHOW_STORE = "extra:moments_show_store";
    public static final String COMMUNICATION_MOMENTS_DETAIL_ID = "extra:moments_detail_id";
    public static final String COMMUNICATION_MOMENTS_DETAIL_MEMBER_ID = "extra:moments_detail_member_id";
    public static final String SHOP_ITEM = "extra:shop_item";
    public static final String GOODS_LIST = "extra:goods_list";
    public static final String GOODS_ID = "extra:goods_id";
    public static final String GOODS_TYPE = "extra:goods_type";
    public static final String GOODS_ITEM = "extra:goods_item";

    public static final String RED_CONTENT_ITEM = "extra:red_content_item";

    public static final String CONVERSATION_PURPOSE_RECOMMEND_FRIEND= "extra:recommend_friend";

    public static final String TREASURE_NUM =  "extra:treasure_num";
    public static final String TREASURE_SIZE =  "extra:treasure_size";

    /**
     * These eight values are Chinese text rather than "extra:" strings. String equality is exact,
     * so any text compared against them must match character for character, with no surrounding
     * whitespace; the abbreviated field suffixes are used as they stand.
     */
    public final static String EXPLORE_TYPE_ZXPX = "咨询培训";
    public final static String EXPLORE_TYPE_SQZZ = "社区住宅";
    public final static String EXPLORE_TYPE_SHZZ = "社会组织";
    public final static String EXPLORE_TYPE_JD = "酒店联盟";
    public final static String EXPLORE_TYPE_DS = "钻石海岸科技大厦";
    public final static String EXPLORE_TYPE_GW = "购物中心";
    public final static String EXPLORE_TYPE_XWT = "新闻台";
    public final static String EXPLORE_TYPE_TY = "雪亮工程";
    public static final String IS_EDIT= "extra:is_edit";

    public static final String BOOLEAN = "extra:boolean";

    public static final String BOX_LOG_ID = "extra:box_log_id";

    public final static String IS_SHARE_ONLY_IMAGE = "extra:is_share_only_image";

    /**
     * These two, like EZCAMERA_DEVICES_VERIFY_CODE and INTENT_HOME_UNREAD_NUM below, hold bare
     * words with no prefix. They equal any identical literal written elsewhere, such as a plain
     * "home_id".
     */
    public static final String INTENT_HOME_NAME = "home_name";
    public static final String INTENT_HOME_ID = "home_id";

    /**
     * "verifycode" is a different string from EZCAMERA_VERY_CODE's "extra:ezcamera_very_code"
     * above, so the two constants are not interchangeable.
     */
    public static final String EZCAMERA_DEVICES_VERIFY_CODE = "verifycode";

    public static final String INTENT_HOME_UNREAD_NUM = "unreadnum";

    /**
     * The value "extra:funcode" drops the underscore used in FUNCTION_INFO and FUNCTION_TYPE, so
     * the three values have no common stem beyond the prefix.
     */
    public static final String FUN_CODE = "extra:funcode";
    public static final String FUNCTION_INFO = "extra:function_info";
    public static final String FUNCTION_TYPE = "extra:function_type";

    public static final String IMAGE = "extra:image";

    public static final String UNIT = "extra:unit";

    public static final String CHOOSE_EDU = "extra:choose_edu";
    public static final String EDUCATION_TYPE = "extra:education_type";

    /**
     * The last three fields put "media_" between the prefix and the rest of the value. Any value
     * added after them needs distinct text, since a repeated value quietly aliases an existing
     * one, as NEWS_ID and BOX_NEWS_ID do.
     */
    public static final String EXTRA_MEDIA_IMPORT_IMAGE = "extra:media_import_image";
    public static final String EXTRA_MEDIA_IMPORT_VIDEO = "extra:media_import_video";
    public static final String EXTRA_MEDIA_OBJECT = "extra:media_object";

}
