/*
 * Carries the terms-and-conditions content plus a banner image reference, deserialized by Gson
 * from snake_case keys. Each value is kept as a raw string, with no checks or conversion.
 */
package com.quameza.sebaghor.modelClass.termsCoditionBannerModel;

import com.google.gson.annotations.SerializedName;

public class Data{

	/**
	 * The field name matches the JSON key, unlike its camelCase siblings, so its accessors are
	 * getBanner_image and setBanner_image.
	 */
	@SerializedName("banner_image")
	private String banner_image;

	@SerializedName("terms_title")
	private String termsTitle;

	@SerializedName("terms_image")
	private String termsImage;

	@SerializedName("terms_url")
	private String termsUrl;

	@SerializedName("terms_text")
	private String termsText;

	public void setBanner_image(String banner_image) {
		this.banner_image = banner_image;
	}

	public String getBanner_image() {
		return banner_image;
	}

	public void setTermsTitle(String termsTitle){
		this.termsTitle = termsTitle;
	}

	public String getTermsTitle(){
		return termsTitle;
	}

	public void setTermsImage(String termsImage){
		this.termsImage = termsImage;
	}

	public String getTermsImage(){
		return termsImage;
	}

	public void setTermsUrl(String termsUrl){
		this.termsUrl = termsUrl;
	}

	public String getTermsUrl(){
		return termsUrl;
	}

	public void setTermsText(String termsText){
		this.termsText = termsText;
	}

	public String getTermsText(){
		return termsText;
	}

	/**
	 * Builds a debug string from the four terms fields, labelled with their JSON key names.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" +
			"terms_title = '" + termsTitle + '\'' + 
			",terms_image = '" + termsImage + '\'' + 
			",terms_url = '" + termsUrl + '\'' + 
			",terms_text = '" + termsText + '\'' + 
			"}";
		}
}
