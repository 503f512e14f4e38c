/*
 * A plain public-field record with no annotations. Gson matches each JSON key to the field spelled
 * the same way and writes it back under that name.
 */
package com.quameza.sebaghor.modelClass.chatMessage;

/**
 * One chat message, as the socket host sends it (recentchats) and as the messages table keeps
 * it. The JSON keys are the field names.
 */
public class MessagesData {

    /**
     * All fields are mutable Strings, including the ids, the times and the isDelete and progress
     * values. Renaming a field changes its JSON key.
     */
    public String chat_id;
    public String message_id;
    public String user_id;
    public String user_name;
    public String user_image;
    public String user_device_token;
    public String user_bio;
    public String message_type;
    public String message;
    public String attachment;
    public String lat;
    public String lon;
    public String contact_name;
    public String contact_phone_no;
    public String contact_country_code;
    public String chat_time;
    public String receiver_id;
    public String sender_id;
    public String delivery_status;
    public String thumbnail;
    public String progress;
    public String isDelete;
    public String statusData;
}
