/*
 * Maps only the "data" array. Gson ignores every other key in the JSON, so a copy decoded from it
 * holds nothing but the posts.
 */
package com.quameza.sebaghor.modelClass.blogModel.sliderBlogModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of blogslider: the slider posts under "data". It is also cached whole as SLIDER.
 */
public class SliderDataResponse {

    @SerializedName("data")
    @Expose
    private List<SliderData> data = null;

    public List<SliderData> getData() {
        return data;
    }
}
