/*
 * Carries one prescription from a patient's history: visit and prescription dates, vitals,
 * clinical notes, the prescribing doctor, and lists of medicines and investigations. Gson fills it
 * from each element of the Prescriptioninfo array in Data, matching fields to keys through
 * @SerializedName. It builds Doctorinfo, MedicineItem and InvestigationItem recursively for the
 * nested object and arrays. All scalar values, vitals included, stay as raw Strings, and nested
 * parts and lists are null whenever their key is missing.
 */
package com.quameza.sebaghor.modelClass.createPatientModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrescriptioninfoItem{

	@SerializedName("Appoint_Date")
	private String appointDate;

	@SerializedName("oex")
	private String oex;

	/**
	 * The key is spelled precriptionid and is distinct from appointmentid. The two ids are
	 * independent Strings, and nothing here links them.
	 */
	@SerializedName("precriptionid")
	private String precriptionid;

	@SerializedName("Chief_Complain")
	private String chiefComplain;

	/**
	 * A single nested object, not a list. It is null when doctorinfo is absent, so callers reading
	 * getDoctorinfo().getDroctorName() need a null check first.
	 */
	@SerializedName("doctorinfo")
	private Doctorinfo doctorinfo;

	@SerializedName("PastHistory")
	private String pastHistory;

	/**
	 * weight, temperature and BP are Strings, so a BP value such as 120/80 fits without parsing.
	 * Any numeric use needs conversion by the caller.
	 */
	@SerializedName("weight")
	private String weight;

	@SerializedName("medicine")
	private List<MedicineItem> medicine;

	@SerializedName("History")
	private String history;

	@SerializedName("BP")
	private String bP;

	/**
	 * Advice2 is a separate key from Advice, and the two fields are read and set independently.
	 */
	@SerializedName("Advice2")
	private String advice2;

	@SerializedName("Comorbidities")
	private String comorbidities;

	@SerializedName("appointmentid")
	private String appointmentid;

	@SerializedName("temperature")
	private String temperature;

	@SerializedName("Investigation")
	private List<InvestigationItem> investigation;

	@SerializedName("Advice")
	private String advice;

	@SerializedName("FollowUp")
	private String followUp;

	@SerializedName("plan")
	private String plan;

	@SerializedName("ProvisionalDiagnosis")
	private String provisionalDiagnosis;

	/**
	 * Declared last, but its accessors sit among the early ones, with the getter before the
	 * setter. It is the one field left out of toString.
	 */
	@SerializedName("Prescription_Date")
	private String prescriptionDate;

	public void setAppointDate(String appointDate){
		this.appointDate = appointDate;
	}

	public String getAppointDate(){
		return appointDate;
	}

	public String getPrescriptionDate() {
		return prescriptionDate;
	}

	public void setPrescriptionDate(String prescriptionDate) {
		this.prescriptionDate = prescriptionDate;
	}

	public void setOex(String oex){
		this.oex = oex;
	}

	public String getOex(){
		return oex;
	}

	public void setPrecriptionid(String precriptionid){
		this.precriptionid = precriptionid;
	}

	public String getPrecriptionid(){
		return precriptionid;
	}

	public void setChiefComplain(String chiefComplain){
		this.chiefComplain = chiefComplain;
	}

	public String getChiefComplain(){
		return chiefComplain;
	}

	public void setDoctorinfo(Doctorinfo doctorinfo){
		this.doctorinfo = doctorinfo;
	}

	public Doctorinfo getDoctorinfo(){
		return doctorinfo;
	}

	public void setPastHistory(String pastHistory){
		this.pastHistory = pastHistory;
	}

	public String getPastHistory(){
		return pastHistory;
	}

	public void setWeight(String weight){
		this.weight = weight;
	}

	public String getWeight(){
		return weight;
	}

	public void setMedicine(List<MedicineItem> medicine){
		this.medicine = medicine;
	}

	public List<MedicineItem> getMedicine(){
		return medicine;
	}

	public void setHistory(String history){
		this.history = history;
	}

	public String getHistory(){
		return history;
	}

	public void setBP(String bP){
		this.bP = bP;
	}

	public String getBP(){
		return bP;
	}

	public void setAdvice2(String advice2){
		this.advice2 = advice2;
	}

	public String getAdvice2(){
		return advice2;
	}

	public void setComorbidities(String comorbidities){
		this.comorbidities = comorbidities;
	}

	public String getComorbidities(){
		return comorbidities;
	}

	public void setAppointmentid(String appointmentid){
		this.appointmentid = appointmentid;
	}

	public String getAppointmentid(){
		return appointmentid;
	}

	public void setTemperature(String temperature){
		this.temperature = temperature;
	}

	public String getTemperature(){
		return temperature;
	}

	/**
	 * Stores the caller's list as given, without copying, so later changes to that list show here.
	 */
	public void setInvestigation(List<InvestigationItem> investigation){
		this.investigation = investigation;
	}

	public List<InvestigationItem> getInvestigation(){
		return investigation;
	}

	public void setAdvice(String advice){
		this.advice = advice;
	}

	public String getAdvice(){
		return advice;
	}

	public void setFollowUp(String followUp){
		this.followUp = followUp;
	}

	public String getFollowUp(){
		return followUp;
	}

	public void setPlan(String plan){
		this.plan = plan;
	}

	public String getPlan(){
		return plan;
	}

	public void setProvisionalDiagnosis(String provisionalDiagnosis){
		this.provisionalDiagnosis = provisionalDiagnosis;
	}

	public String getProvisionalDiagnosis(){
		return provisionalDiagnosis;
	}

	@Override
 	public String toString(){
		// Builds a debug string with labels loosely based on the JSON keys. The nested doctorinfo
		// and the lists print through their own toString, so one call renders the whole
		// prescription tree. prescriptionDate is not included.
		return 
			"PrescriptioninfoItem{" + 
			"appoint_Date = '" + appointDate + '\'' + 
			",oex = '" + oex + '\'' + 
			",precriptionid = '" + precriptionid + '\'' + 
			",chief_Complain = '" + chiefComplain + '\'' + 
			",doctorinfo = '" + doctorinfo + '\'' + 
			",pastHistory = '" + pastHistory + '\'' + 
			",weight = '" + weight + '\'' + 
			",medicine = '" + medicine + '\'' + 
			",history = '" + history + '\'' + 
			",bP = '" + bP + '\'' + 
			",advice2 = '" + advice2 + '\'' + 
			",comorbidities = '" + comorbidities + '\'' + 
			",appointmentid = '" + appointmentid + '\'' + 
			",temperature = '" + temperature + '\'' + 
			",investigation = '" + investigation + '\'' + 
			",advice = '" + advice + '\'' + 
			",followUp = '" + followUp + '\'' + 
			",plan = '" + plan + '\'' + 
			",provisionalDiagnosis = '" + provisionalDiagnosis + '\'' + 
			"}";
		}
}
