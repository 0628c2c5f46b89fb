/*
 * Gson-mapped driver record, nested in BusDTO under the "Driver" key, holding identity, contact,
 * licence and school fields. Gson fills the fields by their JSON key names, and the accessors hand
 * them back. The exception is getName, which chooses between the two name fields by the current
 * language. DriverId and IdentityId are strings, while Id, BusId and SchoolId are longs, so the
 * two kinds cannot be compared directly.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.utils.LocalHelper;

public class DriverDTO {

    @Expose
    @SerializedName("BusId")
    private long BusId;
    @Expose
    @SerializedName("LicenseNumber")
    private long LicenseNumber;
    @Expose
    @SerializedName("LicenceExpiration")
    private String LicenceExpiration;
    /**
     * Phone and PhoneKey are kept as two strings, the same way DataManager.performSsnChecking
     * takes them.
     */
    @Expose
    @SerializedName("Phone")
    private String Phone;
    @Expose
    @SerializedName("PhoneKey")
    private String PhoneKey;
    /**
     * SSN stays a string, so any leading zeros in a JSON string value are kept.
     */
    @Expose
    @SerializedName("SSN")
    private String SSN;
    @Expose
    @SerializedName("DriverId")
    private String DriverId;
    @Expose
    @SerializedName("NameLT")
    private String NameLT;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("Id")
    private long Id;
    @Expose
    @SerializedName("SchoolId")
    private long SchoolId;
    /**
     * Enabled defaults to false when the key is absent, because Gson leaves a missing primitive at
     * its default.
     */
    @Expose
    @SerializedName("Enabled")
    private boolean Enabled;
    @Expose
    @SerializedName("IdentityId")
    private String IdentityId;

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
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

    public void setBusId(long BusId) {
        this.BusId = BusId;
    }

    public long getLicenseNumber() {
        return LicenseNumber;
    }

    /**
     * Takes an int, which widens into the long field read by getLicenseNumber.
     */
    public void setLicenseNumber(int LicenseNumber) {
        this.LicenseNumber = LicenseNumber;
    }

    public String getLicenceExpiration() {
        return LicenceExpiration;
    }

    public void setLicenceExpiration(String LicenceExpiration) {
        this.LicenceExpiration = LicenceExpiration;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPhoneKey() {
        return PhoneKey;
    }

    public void setPhoneKey(String PhoneKey) {
        this.PhoneKey = PhoneKey;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String DriverId) {
        this.DriverId = DriverId;
    }

    public String getNameLT() {
        return NameLT;
    }

    public void setNameLT(String NameLT) {
        this.NameLT = NameLT;
    }

    /**
     * Returns NameLT when LocalHelper.isArabic() is true and Name otherwise. setName only writes
     * Name, so while Arabic is active, a value set there is not what this method returns.
     */
    public String getName() {
        return LocalHelper.isArabic() ? NameLT : Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
