/*
 * Maps a school record to and from JSON through Gson, with the keys fixed by @SerializedName. Most
 * accessors pass values through unchanged. The exception is getName, which picks between the Name
 * and NameLT fields according to LocalHelper.isArabic(), so the name it returns depends on that
 * check at the moment of the call.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.utils.LocalHelper;

public class SchoolDTO {

    /**
     * DistributionEnabled is a primitive boolean, so a missing key reads as false.
     */
    @SerializedName("DistributionEnabled")
    @Expose
    private boolean DistributionEnabled;
    @SerializedName("Longitude")
    @Expose
    private double Longitude;
    @SerializedName("Latitude")
    @Expose
    private double Latitude;
    @SerializedName("UserName")
    @Expose
    private String UserName;
    /**
     * CityId is a long id that defaults to 0 when absent, and this class holds no object for it.
     */
    @SerializedName("CityId")
    @Expose
    private long CityId;
    @SerializedName("Phone2")
    @Expose
    private String Phone2;
    @SerializedName("Phone1")
    @Expose
    private String Phone1;
    @SerializedName("Email")
    @Expose
    private String Email;
    /**
     * NameLT and Name are both filled from JSON. getNameLT always returns NameLT, while getName
     * may return either field.
     */
    @SerializedName("NameLT")
    @Expose
    private String NameLT;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("IdentityId")
    @Expose
    private String IdentityId;
    @SerializedName("Id")
    @Expose
    private long Id;

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public boolean isDistributionEnabled() {
        return DistributionEnabled;
    }

    public void setDistributionEnabled(boolean distributionEnabled) {
        DistributionEnabled = distributionEnabled;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public long getCityId() {
        return CityId;
    }

    public void setCityId(long cityId) {
        CityId = cityId;
    }

    public String getPhone2() {
        return Phone2;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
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
     * Returns NameLT when LocalHelper.isArabic() is true and Name otherwise. After setName("x"), a
     * call made while that check is true still yields the old NameLT. Gson serializes the fields
     * directly and does not go through this getter.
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
