/*
 * Gson-mapped city lookup entry, linked to a country through CountryId, with an Id and two names,
 * Name and NameLT. MetaDataDTO carries the list of cities. getName returns Name without the
 * language switch used in ComplaintDTO or DriverDTO.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CitiesDTO {

    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("CountryId")
    private long CountryId;
    @Expose
    @SerializedName("Id")
    private long Id;
    @Expose
    @SerializedName("NameLT")
    private String NameLT;

    public long getCountryId() {
        return CountryId;
    }

    public void setCountryId(long countryId) {
        CountryId = countryId;
    }

    public String getNameLT() {
        return NameLT;
    }

    public void setNameLT(String NameLT) {
        this.NameLT = NameLT;
    }

    public String getName() {
        return Name;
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
