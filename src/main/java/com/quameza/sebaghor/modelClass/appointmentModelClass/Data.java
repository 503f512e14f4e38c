/*
 * Holds one appointment record that Gson reads from JSON; each string field takes the key named in
 * its @SerializedName, and a key absent from the JSON leaves that field null.
 */
package com.quameza.sebaghor.modelClass.appointmentModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

	@SerializedName("notify")
	@Expose
	private String notify;
	@SerializedName("time")
	@Expose
	private String time;
	@SerializedName("apointmentdate")
	@Expose
	private String apointmentdate;
	@SerializedName("apointmentid")
	@Expose
	private String apointmentid;

	public String getNotify() {
		return notify;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getApointmentdate() {
		return apointmentdate;
	}

	public void setApointmentdate(String apointmentdate) {
		this.apointmentdate = apointmentdate;
	}

	public void setNotify(String notify){
		this.notify = notify;
	}

	public String getApointmentid() {
		return apointmentid;
	}

	public void setApointmentid(String apointmentid) {
		this.apointmentid = apointmentid;
	}

}
