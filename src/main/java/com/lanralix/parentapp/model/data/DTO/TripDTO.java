/*
 * Holds one trip as Gson reads it from or writes it to JSON, including the list of StudentDTO
 * objects on the trip, each parsed with its nested address and school. The start and end dates and
 * times are kept as four separate raw strings, and PathTrip as one string, so no parsing or
 * combining of them happens in this class. The accessors neither copy nor check values.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripDTO {

    /**
     * Students is null rather than empty when the JSON has no Students key.
     */
    @SerializedName("Students")
    @Expose
    private List<StudentDTO> Students;
    @SerializedName("PathTrip")
    @Expose
    private String PathTrip;
    /**
     * StatusId, LocationId and BusId are bare long ids that read as 0 when missing.
     */
    @SerializedName("StatusId")
    @Expose
    private long StatusId;
    @SerializedName("LocationId")
    @Expose
    private long LocationId;
    @SerializedName("BusId")
    @Expose
    private long BusId;
    /**
     * Type is a boolean here, unlike the int Type fields in ParentAddressDTO and TripDurationsDTO,
     * and it defaults to false when absent.
     */
    @SerializedName("Type")
    @Expose
    private boolean Type;
    @SerializedName("DriverName")
    @Expose
    private String DriverName;
    @SerializedName("TripEndTime")
    @Expose
    private String TripEndTime;
    @SerializedName("TripEndDate")
    @Expose
    private String TripEndDate;
    @SerializedName("TripStartTime")
    @Expose
    private String TripStartTime;
    @SerializedName("TripStartDate")
    @Expose
    private String TripStartDate;
    @SerializedName("Id")
    @Expose
    private long Id;

    /**
     * Hands out the stored list itself, so adding or removing students through it changes this
     * trip.
     */
    public List<StudentDTO> getStudents() {
        return Students;
    }

    public void setStudents(List<StudentDTO> students) {
        Students = students;
    }

    public String getPathTrip() {
        return PathTrip;
    }

    public void setPathTrip(String pathTrip) {
        PathTrip = pathTrip;
    }

    public long getStatusId() {
        return StatusId;
    }

    public void setStatusId(long statusId) {
        StatusId = statusId;
    }

    public long getLocationId() {
        return LocationId;
    }

    public void setLocationId(long locationId) {
        LocationId = locationId;
    }

    public long getBusId() {
        return BusId;
    }

    public void setBusId(long busId) {
        BusId = busId;
    }

    public boolean isType() {
        return Type;
    }

    public void setType(boolean type) {
        Type = type;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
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

    public String getTripStartTime() {
        return TripStartTime;
    }

    public void setTripStartTime(String tripStartTime) {
        TripStartTime = tripStartTime;
    }

    public String getTripStartDate() {
        return TripStartDate;
    }

    public void setTripStartDate(String tripStartDate) {
        TripStartDate = tripStartDate;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

}
