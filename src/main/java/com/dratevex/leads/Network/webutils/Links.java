/*
 * Keeps the server base URL, each endpoint's relative path, the auth header name and the
 * form-field keys, with the keys grouped by request in nested classes. The paths have no leading
 * slash and the base URL ends in one, so Retrofit appends each path to it: USER_LOGIN resolves to
 * ws/v1/user/login on the same host. Every string is sent verbatim, so each must match the
 * server's spelling exactly, including gellary_list and parchase_item.
 */
package com.dratevex.leads.Network.webutils;

public class Links {

    public static final String SERVER_URL = "https://api.example/ws/v1/";
    public static final String USER_LOGIN = "user/login";
    public static final String USER_VERIFICATION = "user/verify_mobile";
    public static final String USER_VERIFICATION_EMAIL = "user/verify_email";
    public static final String USER_SIGNUP = "user/sign_up";
    public static final String USER_EDIT_PROFILE = "user/edit_profile";
    public static final String USER_POST_REQUIREMENT = "user/post_requirement";
    public static final String USER_GELLERY_LIST = "user/gellary_list";
    public static final String USER_LEADS_LIST = "user/leads_list";
    public static final String USER_TENDER_LIST = "user/tender_list";
    public static final String USER_NEWS_LIST = "user/news_list";
    public static final String USER_MANUFACTURER_LIST = "user/manufacturer_list";
    public static final String USER_NOTIFICATION_LIST = "user/notification_list";
    public static final String USER_ADD_POINTS = "user/add_points";
    public static final String USER_LOGOUT = "user/logout";
    public static final String USER_PARCHASE_ITEM = "user/parchase_item";
    public static final String USER_MESSAGE_LIST = "user/message_list";
    public static final String USER_SEND_MSG = "user/message_send";



    public static class Header {

        /**
         * ServiceCall writes this same text literally, as both the preference key and the map key.
         * Changing this constant alone changes neither.
         */
        public static final String AUTH_TOKEN = "Vauthtoken";

    }

    /**
     * SignUp and Login share the vPushToken and eDeviceType keys. Mobile numbers use the key
     * "mobile" in Login and Verification as well. ServiceCall sends "android" as the device type.
     */
    public static class SignUp {

        public static final String USER_NAME = "username";
        public static final String ADDRESS = "address";
        public static final String BUSINESS_NAME = "business_name";
        public static final String COUNTRY = "country";
        public static final String EMAIL = "email";
        public static final String MOBILE = "mobile";
        public static final String COUNTRY_CODE = "country_code";
        public static final String PUSH_TOKEN = "vPushToken";
        public static final String DEVICE_TYPE = "eDeviceType";

    }

    public static class Login {

        public static final String MOBILE_NO = "mobile";
        public static final String PUSH_TOKEN = "vPushToken";
        public static final String DEVICE_TYPE = "eDeviceType";

    }

    public static class Verification {

        public static final String MOBILE_NO = "mobile";
        public static final String COUNTRY_CODE = "country_code";

    }

    public static class Email {

        public static final String EMAIL = "email";

    }

    public static class PostRequirement {

        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_DESCRIPTION = "item_description";
        public static final String ITEM_QTY = "item_qty";

    }

    /**
     * Points go under the key "points" as text, matching the String that callAddPoints forwards.
     */
    public static class AddPoints {

        public static final String POINTS = "points";

    }

    public static class PurchaseItem {

        public static final String ITEM_ID = "item_id";
        public static final String TYPE = "type";

    }

    public static class SendMSG {

        public static final String RECEIVER_ID = "receiver_id";
        public static final String MESSAGE = "message";

    }

}
