/*
 * Callback contract with one hook for a newly received recent chat.
 */
package com.quameza.sebaghor.helper;

public interface SocketCallback {
    public void onRecentChatReceived();

}
