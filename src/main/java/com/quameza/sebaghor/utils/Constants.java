package com.quameza.sebaghor.utils;

/**
 * Keys shared by the chat code, the socket events, the push payloads and the local messages table.
 * Most values are JSON keys and, in DatabaseHelper, column names of the messages table, so they
 * are all distinct and none equals "user_id", "thumbnail" or "progress", which that table also
 * uses. The message keys are the field names of MessagesData, so a recentchats entry and a socket
 * message_data object have the same shape (TAG_IS_DELETE is only a column). TAG_SINGLE, TAG_CALL
 * and TAG_DOCTOR_REQUEST are values of the chat_type key, not keys.
 */
public class Constants {

    public static final String TAG_CHAT_ID = "chat_id";
    public static final String TAG_MESSAGE_ID = "message_id";
    public static final String TAG_USER_NAME = "user_name";
    public static final String TAG_USER_IMAGE = "user_image";
    public static final String TAG_USER_BIO = "user_bio";
    public static final String TAG_ABOUT = "about";
    public static final String TAG_USER_DEVICE_TOKEN = "user_device_token";
    public static final String TAG_USER_DEVICE_TYPE = "user_device_type";
    public static final String TAG_MESSAGE_TYPE = "message_type";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_ATTACHMENT = "attachment";
    public static final String TAG_LAT = "lat";
    public static final String TAG_LON = "lon";
    public static final String TAG_CONTACT_NAME = "contact_name";
    public static final String TAG_CONTACT_PHONE_NO = "contact_phone_no";
    public static final String TAG_CONTACT_COUNTRY_CODE = "contact_country_code";
    public static final String TAG_CHAT_TIME = "chat_time";
    public static final String TAG_RECEIVER_ID = "receiver_id";
    public static final String TAG_SENDER_ID = "sender_id";
    public static final String TAG_DELIVERY_STATUS = "delivery_status";
    public static final String TAG_IS_DELETE = "is_delete";
    public static final String TAG_STATUS_DATA = "statusData";
    public static final String TAG_RECEIVER_DEVICE_TOKEN = "receiver_device_token";
    public static final String TAG_RECEIVER_APN_TOKEN = "receiver_apn_token";
    public static final String TAG_DEVICE_TYPE = "device_type";
    public static final String TAG_TYPE = "type";
    public static final String TAG_CHAT_TYPE = "chat_type";

    // values of TAG_CHAT_TYPE
    public static final String TAG_SINGLE = "single";
    public static final String TAG_CALL = "call";
    public static final String TAG_DOCTOR_REQUEST = "doctor_request";
}
