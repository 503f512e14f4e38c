/*
 * Holds one slider post with the same eight JSON keys as the sebaBlogModel list item, each mapped
 * by @SerializedName and marked @Expose. Getters and setters come in pairs and only store or
 * return the raw strings. Unlike the other blog models, it defines no toString, so printing it
 * gives Object's default class-and-hash form.
 */
package com.quameza.sebaghor.modelClass.blogModel.sliderBlogModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderData {

	@SerializedName("post_img")
	@Expose
	private String postImg;
	@SerializedName("post_title")
	@Expose
	private String postTitle;
	@SerializedName("post_id")
	@Expose
	private String postId;
	@SerializedName("cat_name")
	@Expose
	private String catName;
	@SerializedName("videourl")
	@Expose
	private String videourl;
	@SerializedName("post_date")
	@Expose
	private String postDate;
	@SerializedName("cat_slug")
	@Expose
	private String catSlug;
	@SerializedName("post_type")
	@Expose
	private String postType;

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getCatSlug() {
		return catSlug;
	}

	public void setCatSlug(String catSlug) {
		this.catSlug = catSlug;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getPostImg() {
		return postImg;
	}

	public void setPostImg(String postImg) {
		this.postImg = postImg;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

}
