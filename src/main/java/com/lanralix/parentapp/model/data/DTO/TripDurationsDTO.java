/*
 * Maps a time window record from JSON through Gson, keeping FromTime and ToTime as raw strings and
 * Type as an int. It has plain accessors and no check on the order of the two times.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripDurationsDTO {

    @SerializedName("FromTime")
    @Expose
    private String FromTime;
    /**
     * Type reads as 0 when the JSON omits it, the same value as an explicit 0.
     */
    @SerializedName("Type")
    @Expose
    private int Type;
    @SerializedName("ToTime")
    @Expose
    private String ToTime;
    @SerializedName("Id")
    @Expose
    private long Id;

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }
}
