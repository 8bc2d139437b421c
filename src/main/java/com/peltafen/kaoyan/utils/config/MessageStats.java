/*
 * Holds string keys for named app events, plus one int message code. The key groups cover
 * Bluetooth scan, connect and device-update status, connection heartbeat, tab switches, partner
 * and refresh notices, push messages and message clearing. The class only declares these values.
 * Callers use the same constant on both sides, where an event is raised and where it is matched,
 * so a changed value must still match on both sides.
 */
package com.peltafen.kaoyan.utils.config;

public class MessageStats {

    /******************************
     *  蓝牙  相关
     ******************************/
    public static final String TTC_ACTION_BLE_STATUS_RESULT = "ttc_action_ble_status_result";
    public static final String TTC_ACTION_SCAN = "ttc_action_scan";
    public static final String TTC_ACTION_SCAN_RESULT = "ttc_action_scan_result";
    public static final String TTC_ACTION_BLE_OPEN = "ttc_action_ble_open";
    public static final String TTC_ACTION_CONNECT_ERROR = "ttc_action_connect_error";
    public static final String TTC_ACTION_CONNECT = "ttc_action_connect";
    public static final String TTC_ACTION_DISCONNECT = "ttc_action_disconnect";
    /**
     * String matching is case-sensitive, so this value must be used exactly as written, with its
     * upper-case tail.
     */
    public static final String TTC_ACTION_DATA_AVAILABLE = "ttc_action_data_AVAILABLE";
    /**
     * The update keys come as an on and an off pair.
     */
    public static final String TTC_ACTION_DEV_UPDATE_ON = "ttc_action_dev_update_on";
    public static final String TTC_ACTION_DEV_UPDATE_OFF = "ttc_action_dev_update_off";

    /***************************
     *     心跳相关
     ***************************/
    public static final String ACTION_CONNECT = "action_connect";
    /**
     * These connect and disconnect keys have different values from the Bluetooth ones above, so
     * the two groups never match each other.
     */
    public static final String ACTION_DISCONNECT = "action_disconnect";

    public static final String ACTION_TAB_HOME = "action_tab_home";
    public static final String ACTION_TAB_DISCOVER = "action_tab_discover";
    public static final String ACTION_TAB_RECORD = "action_tab_record";
    public static final String ACTION_TAB_STATUS = "action_tab_status";

    public static final String ACTION_PARTNER_NOTICE = "action_partner_notice";
    public static final String ACTION_NOTICE_REFRESH = "action_notice_refresh";
    public static final String ACTION_SQUARE_REFRESH = "action_square_refresh";

    /**
     * This is the only int in the class, with a value of 2001, and it sits beside the string key
     * of the same notice.
     */
    public static final int MSG_PARTNER_NOTICE = 2001;

    public static final String ACTION_PUSG_MSG_NOTICE = "action_push_msg_notice";
    /**
     * The _SX and _TAB variants are separate keys from their base key. A receiver of one does not
     * match the others.
     */
    public static final String ACTION_PUSG_MSG_NOTICE_SX = "action_push_msg_notice_sx";
    public static final String ACTION_PUSG_MSG_NOTICE_TAB = "action_push_msg_notice_tab";
    public static final String ACTION_PUSG_ORDER_MSG_NOTICE = "action_push_order_msg_notice";
    public static final String ACTION_PUSG_ORDER_MSG_NOTICE_SX = "action_push_order_msg_notice_sx";
    public static final String ACTION_PUSG_ORDER_MSG_NOTICE_TAB = "action_push_order_msg_notice_tab";
    /**
     * The all-clean key sits beside one clean key for each kind: comment, like, funs, msg and at.
     */
    public static final String ACTION_MSG_ALL_CLEAN = "action_msg_all_clean";
    public static final String ACTION_MSG_COMMENT_CLEAN = "action_msg_comment_clean";
    public static final String ACTION_MSG_LIKE_CLEAN = "action_msg_like_clean";
    public static final String ACTION_MSG_FUNS_CLEAN = "action_msg_funs_clean";
    public static final String ACTION_MSG_MSG_CLEAN = "action_msg_msg_clean";
    public static final String ACTION_MSG_AT_CLEAN = "action_msg_at_clean";

    public static final String ACTION_PARTNER_ACTIVATION_NOTICE = "action_partner_activation_notice";
    public static final String ACTION_SEARCH_KEY = "action_search_key";
}
