/*
 * Represents one student as exchanged in JSON through Gson, combining flat id fields with nested
 * objects for the parent address, school and bus. When parsing, Gson fills the nested
 * ParentAddressDTO and SchoolDTO from their own annotated fields, so a single JSON student yields
 * a small object graph. Nothing here keeps the nested objects in step with the flat ids: SchoolId
 * and School, like BusId and Bus, are set independently. getName chooses between Name and NameLT
 * the same way SchoolDTO does.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.utils.LocalHelper;

public class StudentDTO {

    @SerializedName("ParentAddress")
    @Expose
    private ParentAddressDTO ParentAddressDTO;
    /**
     * School is null when the JSON omits it, while SchoolId is a primitive that then reads as 0.
     */
    @SerializedName("School")
    @Expose
    private SchoolDTO School;
    @SerializedName("Latitude")
    @Expose
    private double Latitude;
    @SerializedName("Longitude")
    @Expose
    private double Longitude;
    @SerializedName("Bus")
    @Expose
    private BusDTO Bus;
    /**
     * Gender and Status are primitive booleans that default to false when missing from the JSON.
     */
    @SerializedName("Gender")
    @Expose
    private boolean Gender;
    @SerializedName("SchoolId")
    @Expose
    private long SchoolId;
    @SerializedName("BusId")
    @Expose
    private long BusId;
    @SerializedName("ParentId")
    @Expose
    private long ParentId;
    /**
     * CancelTripStatusId and AttendanceStatusId are raw long ids, and no status meaning is
     * attached to them in this class.
     */
    @SerializedName("CancelTripStatusId")
    @Expose
    private long CancelTripStatusId;
    @SerializedName("AttendanceStatusId")
    @Expose
    private long AttendanceStatusId;
    @SerializedName("Status")
    @Expose
    private boolean Status;
    @SerializedName("ParentPhone2")
    @Expose
    private String ParentPhone2;
    @SerializedName("ParentPhone1")
    @Expose
    private String ParentPhone1;
    @SerializedName("ParentSSN")
    @Expose
    private String ParentSSN;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("NameLT")
    @Expose
    private String NameLT;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Id")
    @Expose
    private long Id;

    public ParentAddressDTO getParentAddressDTO() {
        return ParentAddressDTO;
    }

    public void setParentAddressDTO(ParentAddressDTO parentAddressDTO) {
        ParentAddressDTO = parentAddressDTO;
    }

    public SchoolDTO getSchool() {
        return School;
    }

    public void setSchool(SchoolDTO school) {
        School = school;
    }

    public BusDTO getBus() {
        return Bus;
    }

    public void setBus(BusDTO bus) {
        Bus = bus;
    }

    public long getCancelTripStatusId() {
        return CancelTripStatusId;
    }

    public void setCancelTripStatusId(long cancelTripStatusId) {
        CancelTripStatusId = cancelTripStatusId;
    }

    public long getAttendanceStatusId() {
        return AttendanceStatusId;
    }

    public void setAttendanceStatusId(long attendanceStatusId) {
        AttendanceStatusId = attendanceStatusId;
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

    public boolean isGender() {
        return Gender;
    }

    public void setGender(boolean gender) {
        Gender = gender;
    }

    public long getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(long schoolId) {
        SchoolId = schoolId;
    }

    public long getBusId() {
        return BusId;
    }

    public void setBusId(long busId) {
        BusId = busId;
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long parentId) {
        ParentId = parentId;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public String getParentPhone2() {
        return ParentPhone2;
    }

    public void setParentPhone2(String parentPhone2) {
        ParentPhone2 = parentPhone2;
    }

    public String getParentPhone1() {
        return ParentPhone1;
    }

    public void setParentPhone1(String parentPhone1) {
        ParentPhone1 = parentPhone1;
    }

    public String getParentSSN() {
        return ParentSSN;
    }

    public void setParentSSN(String parentSSN) {
        ParentSSN = parentSSN;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getNameLT() {
        return NameLT;
    }

    public void setNameLT(String nameLT) {
        NameLT = nameLT;
    }

    /**
     * Returns NameLT if LocalHelper.isArabic() is true, and Name otherwise. setName only writes
     * Name, so its effect shows here only while that check is false.
     */
    public String getName() {
        return LocalHelper.isArabic() ? NameLT : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }
}
