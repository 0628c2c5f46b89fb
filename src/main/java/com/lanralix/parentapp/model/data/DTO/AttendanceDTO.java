/*
 * Gson-mapped attendance record for one student on one trip. @SerializedName ties each field to
 * the JSON key of the same name, and plain getters and setters expose the fields. Ids are longs,
 * TripProgress is an int, and the trip end date and time arrive as two separate strings that are
 * kept without parsing.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceDTO {

    @Expose
    @SerializedName("StudentId")
    private long StudentId;
    @Expose
    @SerializedName("TripId")
    private long TripId;
    @Expose
    @SerializedName("AttendanceStatusId")
    private long AttendanceStatusId;
    /**
     * A missing "TripProgress" key leaves this at 0, because Gson does not set primitives that are
     * absent from the JSON.
     */
    @Expose
    @SerializedName("TripProgress")
    private int TripProgress;
    @Expose
    @SerializedName("Id")
    private long Id;
    @Expose
    @SerializedName("TripEndTime")
    private String TripEndTime;
    @Expose
    @SerializedName("TripEndDate")
    private String TripEndDate;
    /**
     * Type is a boolean, so the JSON value must be true or false; isType follows the JavaBeans
     * naming for booleans.
     */
    @Expose
    @SerializedName("Type")
    private boolean Type;

    public boolean isType() {
        return Type;
    }

    public void setType(boolean type) {
        Type = type;
    }

    public String getTripEndTime() {
        return TripEndTime;
    }

    public void setTripEndTime(String tripEndTime) {
        TripEndTime = tripEndTime;
    }

    public String getTripEndDate() {
        return TripEndDate;
    }

    public void setTripEndDate(String tripEndDate) {
        TripEndDate = tripEndDate;
    }

    public int getTripProgress() {
        return TripProgress;
    }

    public void setTripProgress(int TripProgress) {
        this.TripProgress = TripProgress;
    }

    public long getTripId() {
        return TripId;
    }

    public void setTripId(long TripId) {
        this.TripId = TripId;
    }

    public long getStudentId() {
        return StudentId;
    }

    public void setStudentId(long StudentId) {
        this.StudentId = StudentId;
    }

    public long getAttendanceStatusId() {
        return AttendanceStatusId;
    }

    public void setAttendanceStatusId(long AttendanceStatusId) {
        this.AttendanceStatusId = AttendanceStatusId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
