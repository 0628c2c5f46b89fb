/*
 * Holds one address record that Gson reads from and writes to JSON, with each @SerializedName
 * giving the exact JSON key and @Expose keeping the field when Gson is built to skip fields
 * without it. The getters and setters only read and write the fields, with no checks or
 * conversions.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentAddressDTO {

    /**
     * Type and Selected are plain ints, so a JSON object without these keys leaves them at 0 after
     * Gson parses it. That cannot be told apart from an explicit 0.
     */
    @SerializedName("Type")
    @Expose
    private int Type;
    @SerializedName("Selected")
    @Expose
    private int Selected;
    @SerializedName("StudentId")
    @Expose
    private long StudentId;
    @SerializedName("Caption")
    @Expose
    private String Caption;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ParentId")
    @Expose
    private long ParentId;
    /**
     * Latitude and Longitude default to 0.0 when the JSON lacks them, and nothing here checks
     * their range.
     */
    @SerializedName("Latitude")
    @Expose
    private double Latitude;
    @SerializedName("Longitude")
    @Expose
    private double Longitude;
    @SerializedName("Id")
    @Expose
    private long Id;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getSelected() {
        return Selected;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }

    public long getStudentId() {
        return StudentId;
    }

    public void setStudentId(long studentId) {
        StudentId = studentId;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long parentId) {
        ParentId = parentId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

}
