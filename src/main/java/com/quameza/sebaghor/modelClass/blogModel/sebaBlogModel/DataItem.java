/*
 * Represents one post in a blog listing, filled by Gson from the eight JSON keys named in each
 * @SerializedName. It has the same keys and accessors as the blogDetailsModel Data except the post
 * key, and a missing key leaves its field null.
 */
package com.quameza.sebaghor.modelClass.blogModel.sebaBlogModel;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("post_img")
	private String postImg;

	@SerializedName("post_title")
	private String postTitle;

	@SerializedName("post_id")
	private String postId;

	@SerializedName("cat_name")
	private String catName;

	@SerializedName("videourl")
	private String videourl;

	@SerializedName("post_date")
	private String postDate;

	@SerializedName("cat_slug")
	private String catSlug;

	@SerializedName("post_type")
	private String postType;

	public void setPostImg(String postImg){
		this.postImg = postImg;
	}

	public String getPostImg(){
		return postImg;
	}

	public void setPostTitle(String postTitle){
		this.postTitle = postTitle;
	}

	public String getPostTitle(){
		return postTitle;
	}

	public void setPostId(String postId){
		this.postId = postId;
	}

	public String getPostId(){
		return postId;
	}

	public void setCatName(String catName){
		this.catName = catName;
	}

	public String getCatName(){
		return catName;
	}

	public void setVideourl(String videourl){
		this.videourl = videourl;
	}

	public String getVideourl(){
		return videourl;
	}

	public void setPostDate(String postDate){
		this.postDate = postDate;
	}

	public String getPostDate(){
		return postDate;
	}

	public void setCatSlug(String catSlug){
		this.catSlug = catSlug;
	}

	public String getCatSlug(){
		return catSlug;
	}

	public void setPostType(String postType){
		this.postType = postType;
	}

	public String getPostType(){
		return postType;
	}

	/**
	 * Prints the eight fields under their JSON key names in declaration order, with null fields
	 * shown as the word null.
	 */
	@Override
	public String toString(){
		return 
			"DataItem{" +
			"post_img = '" + postImg + '\'' + 
			",post_title = '" + postTitle + '\'' + 
			",post_id = '" + postId + '\'' + 
			",cat_name = '" + catName + '\'' + 
			",videourl = '" + videourl + '\'' + 
			",post_date = '" + postDate + '\'' + 
			",cat_slug = '" + catSlug + '\'' + 
			",post_type = '" + postType + '\'' + 
			"}";
		}
}
