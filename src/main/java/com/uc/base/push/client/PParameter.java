/*
 * Constants that the push client and the service it starts must agree on: integer message IDs
 * carried in PushMessage, intent action names, Bundle key names, and string values stored under
 * those keys. Nothing here holds state. Senders and readers match on the literal values, so
 * changing one breaks any side still using the old value.
 */
package com.uc.base.push.client;

/*
 * 基本定义及参数声明
 * */
public final class PParameter {

    /**
     * Message IDs stored in PushMessage.id. PushClient sends START_PROCESS, REGISTER_HANDLERS and
     * UNREGISTER_HANDLERS, and setNotificationHandler subscribes to RECV_MESSAGE,
     * RECV_NOTIFICATION_DELETED and RECV_NOTIFICATION_CLICKED. IDs are matched by value alone, so
     * a new ID needs a number not already used here.
     */
    public final static class ID {

        /**
         * A REGISTER_HANDLERS message carries KEY.HANDLER_CLASSNAME and KEY.HANDLER_FILTER. An
         * UNREGISTER_HANDLERS message carries only the class name.
         */
        public static final int REGISTER_HANDLERS = 0x10000001;
        public static final int UNREGISTER_HANDLERS = 0x10000002;
        public static final int START_PROCESS = 0x10000003;
        public static final int RECV_PROCESS_CREATED = 0x10000004;
        public static final int REGISTER = 0x10000005;
        public static final int SEND_REGISTER_RESULT = 0x10000006;
        public static final int RECV_REGISTER_RESULT = 0x10000007;
        public static final int UNREGISTER = 0x10000008;
        public static final int RECV_UNREGISTER_RESULT = 0x10000009;
        /**
         * RECV_MESSAGE is 0x10000011 and SEND_MESSAGE is 0x10000010, so the listing order is not
         * the numeric order; check the values themselves, not the neighbouring lines, before
         * choosing a new ID.
         */
        public static final int RECV_MESSAGE = 0x10000011;
        public static final int SEND_MESSAGE = 0x10000010;
        public static final int RECV_SDK_EVENT = 0x10000012; // sdk 返回的业务事件
        public static final int SET_PARAM = 0x10000013;
        public static final int GET_PARAM = 0x10000014;
        public static final int RECV_WAKEUP_ALARM = 0x10000015;
        public static final int RECV_WAKEUP_RETRY = 0x10000016;
        public static final int RECV_TIMER_LOOP = 0x10000017;
        public static final int RECV_NOTIFICATION_DELETED = 0x10000018;
        public static final int RECV_NOTIFICATION_CLICKED = 0x10000019;
    }

    /**
     * Intent action names. An intent matches on the exact string, so any receiver filtering on
     * these must use the same value.
     */
    public final static class INTENT {

        public static final String ACTION_WAKEUP_ALARM = "com.uc.base.push.ACTION_WAKEUP_ALARM";
        public static final String ACTION_CLICK_NOTIFICATION = "com.uc.base.push.ACTION_CLICK_NOTIFICATION";
        public static final String ACTION_DELETE_NOTIFICATION = "com.uc.base.push.ACTION_DELETE_NOTIFICATION";

    }

    /**
     * Bundle keys for PushMessage params and intent extras. PMESSAGE is the extra under which
     * PushClient.sendIntentMessage puts the whole PushMessage. registerHandler fills
     * HANDLER_CLASSNAME with a class's canonical name and HANDLER_FILTER with an int array of ID
     * values.
     */
    public final static class KEY {

        public static final String HANDLER_CLASSNAME = "buildin_key_handler_classname";
        public static final String HANDLER_FILTER = "buildin_key_handler_filter";
        public static final String PAYLOAD = "buildin_key_payload";
        public static final String ACTION = "buildin_key_action";
        public static final String STATUS = "buildin_key_status";
        public static final String RESULT_CODE = "buildin_key_result_code";
        public static final String PARAM_KEYS = "buildin_key_param_keys";
        public static final String MESSAGE_ID = "buildin_keyo_message_id";
        public static final String MESSAGE_TITLE = "buildin_key_message_title";
        public static final String MESSAGE_TASK_ID = "buildin_key_message_task_id";
        public static final String MESSAGE_DESCRIPTION = "buildin_key_message_description";
        public static final String MESSAGE_BODY = "buildin_key_message_body";
        public static final String ALARM_STRATEGY = "buildin_key_alarm_strategy";
        public static final String TIMER_LOOP_INVL = "buildin_key_timer_loop_invl";
        public static final String MESSAGE_SOURCE = "buildin_key_message_source";
        public static final String PMESSAGE = "buildin_key_pmessage";
        public static final String MI_APPID = "buildin_key_mi_appid";
        public static final String MI_APPKEY = "buildin_key_mi_appkey";
        public static final String MI_ALIAS = "buildin_key_mi_alias";
        public static final String MI_LAST_BINDED_ALIAS = "buildin_key_mi_last_binded_alias";
        public static final String MI_LAST_BINDED_DEVICE_ID = "buildin_key_mi_last_binded_device_id";
        public static final String MI_DEVICE_ID = "buildin_key_mi_device_id";
        public static final String MI_PAUSE_PUSH = "buildin_key_mi_pause_push";
        public static final String AGOO_APPKEY = "buildin_key_agoo_appkey";
        public static final String AGOO_APPSECRET = "buildin_key_agoo_appsecret";
        public static final String AGOO_TTID = "buildin_key_agoo_ttid";
        public static final String AGOO_TAGS = "buildin_key_agoo_tags";
        public static final String AGOO_DEVICE_ID = "buildin_key_agoo_device_id";
        public static final String AGOO_LAST_BINDED_ALIAS = "buildin_key_agoo_last_binded_alias";
        public static final String AGOO_LAST_BINDED_TAGS = "buildin_key_agoo_last_binded_tags";
        public static final String AGOO_ALIAS = "buildin_key_agoo_alias";
    }

    /**
     * String values for params. They are compared as strings, so case and spelling must match
     * exactly.
     */
    public final static class VALUE {
        public static final String SEPARATOR = ";";
        public static final String STATUS_SUCCESS = "success";
        public static final String STATUS_FAILURE = "failure";
        /**
         * Flags travel as the strings "1" and "0", so they fit Builder.setString and
         * PushMessage.getString, which handle only strings.
         */
        public static final String TRUE = "1";
        public static final String FALSE = "0";
        public static final String ACTION_TIMER_LOOP = "timer_loop";
        public static final String ACTION_ALARM_RETRY = "alarm_retry";
        public static final String ACTION_ALARM = "alarm";
        public static final String ACTION_AGOO_REG_RESULT = "agoo_reg_result";
        public static final String ACTION_AGOO_UNREG = "agoo_unreg";
        public static final String ACTION_AGOO_SETTAGS_RESULT = "agoo_settags_result";
        public static final String ACTION_AGOO_SETALIAS_RESULT = "agoo_setalias_result";
        public static final String ACTION_AGOO = "agoo";
        public static final String ACTION_AGOO_EVENT_ALARM_RESTART_PUSHSERVICE = "agoo_event_alarm_restart_pushservice";
        public static final String ACTION_AGOO_EVENT_ALARM_PING = "agoo_event_alarm_ping";
        public static final String ACTION_AGOO_EVENT_ALARM_PING_UNLOCK = "agoo_event_alarm_ping_unlock";
        public static final String ACTION_AGOO_EVENT_ALARM_START_REELECTION = "agoo_event_alarm_start_reelection";
        public static final String ACTION_AGOO_EVENT_CONNECTED = "agoo_event_connected";
        public static final String ACTION_AGOO_EVENT_DISCONNECTED = "agoo_event_disconnected";
        public static final String ACTION_AGOO_EVENT_ERROR = "agoo_event_error";
        public static final String ACTION_AGOO_EVENT_ALARM_RECONNECT = "agoo_event_alarm_reconnect";
        public static final String ACTION_AGOO_EVENT_ALARM_START_FROM_COCK = "agoo_event_alarm_start_from_cock";
        public static final String ACTION_AGOO_EVENT_ALARM_RETRY_REGISTER = "agoo_event_alarm_retry_register";
        public static final String ACTION_AGOO_EVENT_ALARM_HEART = "agoo_event_alarm_heart";
        public static final String ACTION_AGOO_EVENT_ALARM_CONNECT_UNLOCK = "agoo_event_alarm_connect_unlock";
        public static final String ACTION_AGOO_EVENT_ALARM_HANDLE_DELAY_MESSAGE = "agoo_event_alarm_handle_delay_message";
        public static final String ACTION_AGOO_EVENT_ALARM_GET_HIS_MESSAGE = "agoo_event_alarm_get_his_message";
        /**
         * Sources are compared by their string value. The value of MESSAGE_SOURCE_AGOO differs
         * from its name, so search for the literal as well as the constant.
         */
        public static final String MESSAGE_SOURCE_AGOO = "apoll";
        public static final String MESSAGE_SOURCE_XIAOMI = "xiaomi";
        public static final String MESSAGE_SOURCE_XMNT = "xmnt";
        public static final String ACTION_MI_UNREG = "mi_unreg";
        public static final String ACTION_MI_BIND_RESULT = "mi_bind_result";
        public static final String ACTION_MI_REG_RESULT = "mi_reg_result";
        public static final String ACTION_MI_SETALIAS_RESULT = "mi_setalias_result";
        public static final String ACTION_MI = "mi";
        public static final String ACTION_MI_NT = "mi_nt";
    }
}
