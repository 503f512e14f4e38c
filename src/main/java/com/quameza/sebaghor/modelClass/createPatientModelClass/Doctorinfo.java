/*
 * Describes the doctor and venue attached to one prescription, as a plain holder that Gson fills
 * from the doctorinfo object nested in each PrescriptioninfoItem. Each field maps to a single JSON
 * key through @SerializedName. The keys mix snake_case with the capitalised Address and
 * Droctor_name. A key that does not match leaves its field null without any error.
 */
package com.quameza.sebaghor.modelClass.createPatientModelClass;

import com.google.gson.annotations.SerializedName;

public class Doctorinfo{

	@SerializedName("venue_name")
	private String venueName;

	@SerializedName("venue_address")
	private String venueAddress;

	/**
	 * Distinct from venueAddress: this reads the capitalised Address key, while venueAddress reads
	 * venue_address.
	 */
	@SerializedName("Address")
	private String address;

	@SerializedName("specialist")
	private String specialist;

	@SerializedName("service_place")
	private String servicePlace;

	@SerializedName("venue_contact")
	private String venueContact;

	@SerializedName("designation")
	private String designation;

	/**
	 * The key string must match the JSON key Droctor_name exactly. The field name itself can
	 * change freely, since the annotation, not the name, drives the mapping.
	 */
	@SerializedName("Droctor_name")
	private String droctorName;

	public void setVenueName(String venueName){
		this.venueName = venueName;
	}

	public String getVenueName(){
		return venueName;
	}

	public void setVenueAddress(String venueAddress){
		this.venueAddress = venueAddress;
	}

	public String getVenueAddress(){
		return venueAddress;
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

	public void setVenueContact(String venueContact){
		this.venueContact = venueContact;
	}

	public String getVenueContact(){
		return venueContact;
	}

	public void setDesignation(String designation){
		this.designation = designation;
	}

	public String getDesignation(){
		return designation;
	}

	public void setDroctorName(String droctorName){
		this.droctorName = droctorName;
	}

	public String getDroctorName(){
		return droctorName;
	}

	@Override
 	public String toString(){
		// Output is a debug string in the Doctorinfo{key = 'value'} shape, not JSON, and null
		// fields print as 'null'.
		return 
			"Doctorinfo{" + 
			"venue_name = '" + venueName + '\'' + 
			",venue_address = '" + venueAddress + '\'' + 
			",address = '" + address + '\'' + 
			",specialist = '" + specialist + '\'' + 
			",service_place = '" + servicePlace + '\'' + 
			",venue_contact = '" + venueContact + '\'' + 
			",designation = '" + designation + '\'' + 
			",droctor_name = '" + droctorName + '\'' + 
			"}";
		}
}
