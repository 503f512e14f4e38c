/*
 * Maps one schedule entry from the JSON keys schedul_id, Appointment_time and Free into a plain
 * Gson model with getters and setters.
 */
package com.quameza.sebaghor.modelClass.serialModelClass;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("schedul_id")
	private String schedulId;

	@SerializedName("Appointment_time")
	private String appointmentTime;
	/**
	 * Primitive int, so when Free is absent from the JSON the field keeps its default of zero
	 * instead of becoming null.
	 */
	@SerializedName("Free")
	private int free;

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getAppointmentTime(){
		return appointmentTime;
	}

	public void setSchedulId(String schedulId){
		this.schedulId = schedulId;
	}

	public String getSchedulId(){
		return schedulId;
	}

	public void setFree(int free){
		this.free = free;
	}

	public int getFree(){
		return free;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" +
			"schedul_id = '" + schedulId + '\'' + 
			",free = '" + free + '\'' + 
			"}";
		}
}
