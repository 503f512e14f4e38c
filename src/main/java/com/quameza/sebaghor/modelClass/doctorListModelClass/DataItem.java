/*
 * Holds one doctor record as Gson reads it, with the same seventeen JSON keys as the
 * department-wise doctor model but none of its live-state fields. Every field is a string with a
 * plain getter and setter, and any key missing from the JSON leaves its field null. toString
 * builds a readable one-line dump for logging.
 */
package com.quameza.sebaghor.modelClass.doctorListModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("Academicinfo")
	private String academicinfo;

	@SerializedName("BMDC_NO")
	private String BMDC_NO;

	@SerializedName("doctor_id")
	private String doctorId;

	@SerializedName("address")
	private String address;


	@SerializedName("specialist")
	private String specialist;

	@SerializedName("service_place")
	private String servicePlace;

	@SerializedName("department_name")
	private String departmentName;

	@SerializedName("doctor_bio")
	private String doctorBio;

	@SerializedName("doctor_phone")
	private String doctorPhone;

	@SerializedName("designation")
	private String designation;

	@SerializedName("doctor_name")
	private String doctorName;

	@SerializedName("picture")
	private String picture;


	@SerializedName("paiddoctor")
	private String paiddoctor;


	@Expose
	@SerializedName("doctor_fees")
	private String doctor_fees;


	@Expose
	@SerializedName("degree")
	private String degree;

	@Expose
	@SerializedName("work_experience")
	private String work_experience;

	@Expose
	@SerializedName("istopdoctor")
	private String istopdoctor;


	public String getIstopdoctor() {
		return istopdoctor;
	}

	public void setIstopdoctor(String istopdoctor) {
		this.istopdoctor = istopdoctor;
	}

	public String getBMDC_NO() {
		return BMDC_NO;
	}

	public void setBMDC_NO(String BMDC_NO) {
		this.BMDC_NO = BMDC_NO;
	}

	public String getAcademicinfo() {
		return academicinfo;
	}

	public void setAcademicinfo(String academicinfo) {
		this.academicinfo = academicinfo;
	}

	public String getWork_experience() {
		return work_experience;
	}

	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getDoctor_fees() {
		return doctor_fees;
	}

	public void setDoctor_fees(String doctor_fees) {
		this.doctor_fees = doctor_fees;
	}

	/**
	 * Setters store the reference as given; no trimming or null check is done.
	 */
	public void setDoctorId(String doctorId){
		this.doctorId = doctorId;
	}

	public String getDoctorId(){
		return doctorId;
	}

	public void setPaiddoctor(String paiddoctor) {
		this.paiddoctor = paiddoctor;
	}

	public String getPaiddoctor() {
		return paiddoctor;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setSpecialist(String specialist){
		this.specialist = specialist;
	}

	public String getSpecialist(){
		return specialist;
	}

	public void setServicePlace(String servicePlace){
		this.servicePlace = servicePlace;
	}

	public String getServicePlace(){
		return servicePlace;
	}


	public void setDepartmentName(String departmentName){
		this.departmentName = departmentName;
	}

	public String getDepartmentName(){
		return departmentName;
	}

	public void setDoctorBio(String doctorBio){
		this.doctorBio = doctorBio;
	}

	public String getDoctorBio(){
		return doctorBio;
	}

	public void setDoctorPhone(String doctorPhone){
		this.doctorPhone = doctorPhone;
	}

	public String getDoctorPhone(){
		return doctorPhone;
	}

	public void setDesignation(String designation){
		this.designation = designation;
	}

	public String getDesignation(){
		return designation;
	}

	public void setDoctorName(String doctorName){
		this.doctorName = doctorName;
	}

	public String getDoctorName(){
		return doctorName;
	}

	public void setPicture(String picture){
		this.picture = picture;
	}

	public String getPicture(){
		return picture;
	}

	/**
	 * Prints eleven of the seventeen fields, labelled by their JSON key names; academic info, BMDC
	 * number, fees, degree, work experience and the top-doctor flag do not appear. Null fields
	 * print as the text null inside the quotes, for example doctor_id = 'null'.
	 */
	@Override
 	public String toString(){
		// Each '\'' appends a single quote character after the value, so an entry with doctorId 12
		// renders as doctor_id = '12'.
		return 
			"DataItem{" + 
			"doctor_id = '" + doctorId + '\'' +
			",paiddoctor = '" + paiddoctor + '\'' +
			",address = '" + address + '\'' + 
			",specialist = '" + specialist + '\'' + 
			",service_place = '" + servicePlace + '\'' + 
			",department_name = '" + departmentName + '\'' + 
			",doctor_bio = '" + doctorBio + '\'' + 
			",doctor_phone = '" + doctorPhone + '\'' + 
			",designation = '" + designation + '\'' + 
			",doctor_name = '" + doctorName + '\'' + 
			",picture = '" + picture + '\'' + 
			"}";
		}
}
