/*
 * Holds the blog_details reply once Gson maps its JSON keys onto the fields. There are only
 * getters, so nothing but deserialization fills it.
 */
package com.quameza.sebaghor.modelClass.blogModel.blogDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for blog_details. "data" is the single post.
 */
public class BlogDetailsResponse {

    /**
     * This is a boxed Integer, so it is null when the reply lacks status_code.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
