/*
 * Carries one blog category as three strings that Gson fills from the cat_slug, cat_id and
 * cat_name JSON keys.
 */
package com.quameza.sebaghor.modelClass.blogModel.blogCategoryModel;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("cat_slug")
	private String catSlug;

	@SerializedName("cat_id")
	private String catId;

	@SerializedName("cat_name")
	private String catName;

	public void setCatName(String catName){
		this.catName = catName;
	}

	public String getCatName(){
		return catName;
	}

	public void setCatSlug(String catSlug){
		this.catSlug = catSlug;
	}

	public String getCatSlug(){
		return catSlug;
	}

	public void setCatId(String catId){
		this.catId = catId;
	}

	public String getCatId(){
		return catId;
	}

	/**
	 * Labels use the JSON key names rather than the field names, with cat_name first, and a null
	 * field prints as the word null.
	 */
	@Override
	public String toString(){
		return 
			"DataItem{" +
			"cat_name = '" + catName + '\'' + 
			",cat_slug = '" + catSlug + '\'' + 
			",cat_id = '" + catId + '\'' + 
			"}";
		}
}
