/*
 * Mutable public fields with no logic; whoever builds an entry sets them directly, and each stays
 * null until set.
 */
package com.quameza.sebaghor.modelClass;

/**
 * One image, video or document message of a chat, as DatabaseHelper.getMedia and getDocMedia
 * read it from the messages table.
 */
public class MediaModelData {

    public String message_id;
    public String message_type;
    public String attachment;
    public String chat_time;
    public String thumbnail;
}
