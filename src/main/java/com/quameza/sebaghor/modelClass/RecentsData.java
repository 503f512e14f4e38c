/*
 * Public fields taken straight from the reply: status is a string rather than a boolean, and
 * result stays null when its key is absent.
 */
package com.quameza.sebaghor.modelClass;

import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;

import java.util.ArrayList;

/**
 * Answer of the socket host's service/recentchats/{user_id}: status ("true" when there are
 * messages) and the undelivered messages under "result".
 */
public class RecentsData {

    public String status;
    public ArrayList<MessagesData> result;
}
