/*
 * An immutable holder built in code rather than by Gson. The constructor sets all three fields and
 * only getters follow.
 */
package com.quameza.sebaghor.modelClass.chatMessage;

/**
 * One row of ChatAdapter: the message type ("text" or an image type), the text or the image URL,
 * and the id of the user who sent it.
 */
public class ChatMessage {

    private String msgType;
    private String sms;
    private String sender;

    /**
     * The arguments are stored as given. Nothing checks that msgType is one of the expected values
     * or that sms is non-null.
     */
    public ChatMessage(String msgType, String sms, String sender) {
        this.msgType = msgType;
        this.sms = sms;
        this.sender = sender;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getSms() {
        return sms;
    }

    public String getSender() {
        return sender;
    }
}
