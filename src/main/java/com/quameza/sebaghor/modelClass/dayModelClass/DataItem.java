/*
 * Holds one scheduled slot of a day: its day label and date, start and end times, and schedule id.
 * Gson maps these from snake_case and lower-case JSON keys into String fields.
 */
package com.quameza.sebaghor.modelClass.dayModelClass;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("day")
    private String day;

    @SerializedName("daydate")
    private String daydate;

    @SerializedName("end_time")
    private String endTime;

    /**
     * The key is spelled schedul_id. The annotation string must match the JSON exactly, while the
     * field name can change freely.
     */
    @SerializedName("schedul_id")
    private String schedulId;

    /**
     * Start and end times are kept as text, so ordering or comparing them needs parsing by the
     * caller.
     */
    @SerializedName("start_time")
    private String startTime;

    public void setSchedulId(String schedulId){
        this.schedulId = schedulId;
    }

    public String getSchedulId(){
        return schedulId;
    }

    public void setStartTime(String startTime){
        this.startTime = startTime;
    }

    public String getStartTime(){
        return startTime;
    }

    public void setDaydate(String daydate){
        this.daydate = daydate;
    }

    public String getDaydate(){
        return daydate;
    }

    public void setEndTime(String endTime){
        this.endTime = endTime;
    }

    public String getEndTime(){
        return endTime;
    }

    public void setDay(String day){
        this.day = day;
    }

    public String getDay(){
        return day;
    }

    @Override
    public String toString(){
        // Prints schedulId first, in an order that differs from the field declarations, with nulls
        // shown as 'null'.
        return
                "DataItem{" +
                        "schedul_id = '" + schedulId + '\'' +
                        ",start_time = '" + startTime + '\'' +
                        ",daydate = '" + daydate + '\'' +
                        ",end_time = '" + endTime + '\'' +
                        ",day = '" + day + '\'' +
                        "}";
    }
}
