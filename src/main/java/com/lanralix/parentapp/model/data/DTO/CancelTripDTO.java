/*
 * Gson-mapped cancellation of a student's trip. DataManager.CancelTrip sends it whole, and the
 * response wrapper returns one; the fields are read and written through plain accessors.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelTripDTO {

    @Expose
    @SerializedName("Reason")
    private String Reason;
    @Expose
    @SerializedName("CreationDate")
    private String CreationDate;
    /**
     * Unset long fields stay 0 rather than null, and Gson writes primitives even at their default,
     * so a request built with only a reason still carries 0 for each id.
     */
    @Expose
    @SerializedName("CancelStudentTripStatusId")
    private long CancelStudentTripStatusId;
    @Expose
    @SerializedName("StudentId")
    private long StudentId;
    @Expose
    @SerializedName("Id")
    private long Id;

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String CreationDate) {
        this.CreationDate = CreationDate;
    }

    public long getCancelStudentTripStatusId() {
        return CancelStudentTripStatusId;
    }

    public void setCancelStudentTripStatusId(long CancelStudentTripStatusId) {
        this.CancelStudentTripStatusId = CancelStudentTripStatusId;
    }

    public long getStudentId() {
        return StudentId;
    }

    public void setStudentId(long StudentId) {
        this.StudentId = StudentId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
