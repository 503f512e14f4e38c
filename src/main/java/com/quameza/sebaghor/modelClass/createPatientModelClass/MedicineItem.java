/*
 * Holds one medicine line of a prescription, mapped by Gson from six JSON keys into String fields.
 * Strength, count and duration therefore arrive as text, and nothing here parses or checks them.
 */
package com.quameza.sebaghor.modelClass.createPatientModelClass;

import com.google.gson.annotations.SerializedName;

public class MedicineItem{

	@SerializedName("Type")
	private String type;

	/**
	 * Read from the mg_ml key as one String; any number in it is not parsed.
	 */
	@SerializedName("mg_ml")
	private String mgMl;

	@SerializedName("doge")
	private String doge;

	@SerializedName("coments")
	private String coments;

	@SerializedName("day")
	private String day;

	@SerializedName("Name")
	private String name;

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setMgMl(String mgMl){
		this.mgMl = mgMl;
	}

	public String getMgMl(){
		return mgMl;
	}

	public void setDoge(String doge){
		this.doge = doge;
	}

	public String getDoge(){
		return doge;
	}

	public void setComents(String coments){
		this.coments = coments;
	}

	public String getComents(){
		return coments;
	}

	public void setDay(String day){
		this.day = day;
	}

	public String getDay(){
		return day;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		// Prints the fields in declaration order, labelled with the JSON key spellings, with nulls
		// shown as 'null'.
		return 
			"MedicineItem{" + 
			"type = '" + type + '\'' + 
			",mg_ml = '" + mgMl + '\'' + 
			",doge = '" + doge + '\'' + 
			",coments = '" + coments + '\'' + 
			",day = '" + day + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
