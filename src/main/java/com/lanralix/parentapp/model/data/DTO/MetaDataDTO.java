/*
 * Gson-mapped bundle of lookup lists: attendance statuses, countries, cities, trip-cancel statuses
 * and trip durations. DataManager.getAllMetaData fetches it, and saveMetaData stores it under
 * "meta_data". Each list stays null, not empty, when its key is missing from the JSON.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaDataDTO {

    @Expose
    @SerializedName("AttendanceStatuses")
    private List<AttendanceStatusesDTO> AttendanceStatuses;

    /**
     * The field is named after its element type, but Gson reads it from the "Countries" key, so
     * renaming the field does not change the JSON mapping.
     */
    @Expose
    @SerializedName("Countries")
    private List<CountriesDTO> CountriesDTO;
    @Expose
    @SerializedName("Cities")
    private List<CitiesDTO> Cities;
    @Expose
    @SerializedName("CancelStudentTripStatuses")
    private List<CancelStudentTripStatusesDTO> CancelStudentTripStatuses;
    @Expose
    @SerializedName("TripDurations")
    private List<TripDurationsDTO> TripDurations;

    public List<CancelStudentTripStatusesDTO> getCancelStudentTripStatuses() {
        return CancelStudentTripStatuses;
    }

    public void setCancelStudentTripStatuses(List<CancelStudentTripStatusesDTO> cancelStudentTripStatuses) {
        CancelStudentTripStatuses = cancelStudentTripStatuses;
    }

    public List<TripDurationsDTO> getTripDurations() {
        return TripDurations;
    }

    public void setTripDurations(List<TripDurationsDTO> tripDurations) {
        TripDurations = tripDurations;
    }

    public List<CountriesDTO> getCountriesDTO() {
        return CountriesDTO;
    }

    public void setCountriesDTO(List<CountriesDTO> countriesDTO) {
        CountriesDTO = countriesDTO;
    }

    public List<CitiesDTO> getCities() {
        return Cities;
    }

    public void setCities(List<CitiesDTO> cities) {
        Cities = cities;
    }
}
