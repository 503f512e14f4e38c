/*
 * Wraps the patientinfo JSON array, which Gson reads into a list of PatientinfoItem; a missing key
 * leaves the list null.
 */
package com.quameza.sebaghor.modelClass.checkFileModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("patientinfo")
	private List<PatientinfoItem> patientinfo;

	public void setPatientinfo(List<PatientinfoItem> patientinfo){
		this.patientinfo = patientinfo;
	}

	public List<PatientinfoItem> getPatientinfo(){
		return patientinfo;
	}

	/**
	 * The list's own toString is quoted, and a null list prints as null.
	 */
	@Override
	public String toString(){
		return 
			"Data{" + 
			"patientinfo = '" + patientinfo + '\'' + 
			"}";
		}
}
