/*
 * Holds one patient record as read from or written to JSON through Gson, whose @SerializedName
 * keys tie each field to its exact JSON key, spelling and case included. Every scalar is kept as a
 * raw String. The prescription history nests as a list of PrescriptioninfoItem, and each of those
 * nests Doctorinfo, MedicineItem and InvestigationItem.
 */
package com.quameza.sebaghor.modelClass.createPatientModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("Address")
	private String address;

	@SerializedName("Sex")
	private String sex;

	@SerializedName("Patientid")
	private String patientid;

	@SerializedName("NID")
	private String nID;

	/**
	 * Stays null, not empty, when the JSON has no Prescriptioninfo key. The getter hands back this
	 * same list, so a caller that edits it changes this object.
	 */
	@SerializedName("Prescriptioninfo")
	private List<PrescriptioninfoItem> prescriptioninfo;

	@SerializedName("patient_picture")
	private String patientPicture;

	/**
	 * Kept as text with no date parsing or format check, so callers must parse it themselves.
	 */
	@SerializedName("Birthdate")
	private String birthdate;

	@SerializedName("Patient_name")
	private String patientName;

	@SerializedName("Phone_no")
	private String phoneNo;

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setSex(String sex){
		this.sex = sex;
	}

	public String getSex(){
		return sex;
	}

	public void setPatientid(String patientid){
		this.patientid = patientid;
	}

	public String getPatientid(){
		return patientid;
	}

	public void setNID(String nID){
		this.nID = nID;
	}

	public String getNID(){
		return nID;
	}

	public void setPrescriptioninfo(List<PrescriptioninfoItem> prescriptioninfo){
		this.prescriptioninfo = prescriptioninfo;
	}

	public List<PrescriptioninfoItem> getPrescriptioninfo(){
		return prescriptioninfo;
	}

	public void setPatientPicture(String patientPicture){
		this.patientPicture = patientPicture;
	}

	public String getPatientPicture(){
		return patientPicture;
	}

	public void setBirthdate(String birthdate){
		this.birthdate = birthdate;
	}

	public String getBirthdate(){
		return birthdate;
	}

	public void setPatientName(String patientName){
		this.patientName = patientName;
	}

	public String getPatientName(){
		return patientName;
	}

	public void setPhoneNo(String phoneNo){
		this.phoneNo = phoneNo;
	}

	public String getPhoneNo(){
		return phoneNo;
	}

	@Override
 	public String toString(){
		// Prints each field as name = 'value', with null fields shown as 'null'. The prescription
		// list is expanded through its elements' own toString. The labels here are lower-case and
		// need not match the JSON keys.
		return 
			"Data{" + 
			"address = '" + address + '\'' + 
			",sex = '" + sex + '\'' + 
			",patientid = '" + patientid + '\'' + 
			",nID = '" + nID + '\'' + 
			",prescriptioninfo = '" + prescriptioninfo + '\'' + 
			",patient_picture = '" + patientPicture + '\'' + 
			",birthdate = '" + birthdate + '\'' + 
			",patient_name = '" + patientName + '\'' + 
			",phone_no = '" + phoneNo + '\'' + 
			"}";
		}
}
