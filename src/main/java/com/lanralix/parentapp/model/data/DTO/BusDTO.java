/*
 * Gson-mapped bus record that holds plate and licence data, the school id, the passenger count and
 * a nested driver object read from the JSON key "Driver". Gson fills the fields directly, and each
 * accessor reads or writes a single field.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusDTO {

    @Expose
    @SerializedName("PlateNumber")
    private String PlateNumber;
    @Expose
    @SerializedName("SchoolId")
    private long SchoolId;
    /**
     * LicenseNumber is a long, so parsing fails if the JSON value is not numeric.
     */
    @Expose
    @SerializedName("LicenseNumber")
    private long LicenseNumber;
    @Expose
    @SerializedName("PassengerCount")
    private long PassengerCount;
    @Expose
    @SerializedName("Id")
    private long Id;
    /**
     * LicenceExpiration stays a plain string; no date parsing happens here.
     */
    @Expose
    @SerializedName("LicenceExpiration")
    private String LicenceExpiration;
    /**
     * Holds the nested object from the "Driver" key, and is null when the response omits that key.
     */
    @Expose
    @SerializedName("Driver")
    private DriverDTO DriverDTO;

    public com.lanralix.parentapp.model.data.DTO.DriverDTO getDriverDTO() {
        return DriverDTO;
    }

    public void setDriverDTO(com.lanralix.parentapp.model.data.DTO.DriverDTO driverDTO) {
        DriverDTO = driverDTO;
    }

    public String getLicenceExpiration() {
        return LicenceExpiration;
    }

    public void setLicenceExpiration(String licenceExpiration) {
        LicenceExpiration = licenceExpiration;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }

    public long getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(long SchoolId) {
        this.SchoolId = SchoolId;
    }

    public long getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(long LicenseNumber) {
        this.LicenseNumber = LicenseNumber;
    }

    public long getPassengerCount() {
        return PassengerCount;
    }

    /**
     * Takes an int, which widens into the long field that getPassengerCount returns.
     */
    public void setPassengerCount(int PassengerCount) {
        this.PassengerCount = PassengerCount;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
