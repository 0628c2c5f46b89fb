/*
 * Gson-mapped lookup entry with an Id and two name strings, Name and NameLT. Unlike the DTOs that
 * choose a name by language, getName here returns Name unchanged.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceStatusesDTO {

    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("Id")
    private long Id;

    @Expose
    @SerializedName("NameLT")
    private String NameLT;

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
