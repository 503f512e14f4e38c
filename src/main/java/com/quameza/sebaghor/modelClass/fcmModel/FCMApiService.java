/*
 * Retrofit interface that posts a Sender payload as JSON to fcm/send, resolved against the
 * client's base URL, and parses the reply.
 */
package com.quameza.sebaghor.modelClass.fcmModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FCMApiService {

    @Headers(
            {
                    "Content-Type:application/json",
                    "Authorization:key=YOUR_FCM_SERVER_KEY"
            }
    )
    @POST("fcm/send")
    Call<FCMResponse>sendNotification(@Body Sender body);
}
