/*
 * Gson fills success from the reply's same-named key; if the key is absent, it stays 0.
 */
package com.quameza.sebaghor.modelClass.fcmModel;

public class FCMResponse {

    public int success;

}
