/*
 * Declares the school backend's HTTP endpoints for the parent app. Retrofit builds the
 * implementation, and each method maps to one relative path. Every result comes back as an RxJava
 * Observable. Calls that return a single item are wrapped in ObjectModel, and calls that return
 * lists are wrapped in ListModel, so callers unwrap the model before using the DTO. Registration,
 * phone and SSN checks, verification and login come first; the remaining calls cover profile,
 * children, trips, notifications, complaints and addresses.
 */
package com.lanralix.parentapp.model.source.network;

import com.lanralix.parentapp.model.data.DTO.AttendanceDTO;
import com.lanralix.parentapp.model.data.DTO.CancelTripDTO;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.NotificationDTO;
import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.DTO.TripDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.data.generic.ObjectModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SchoolApiService {

    /**
     * The map is serialized by the configured converter as the request body, so its keys become
     * the field names the server reads.
     */
    @POST("CompleteRegister")
    Observable<ObjectModel<ParentDTO>> performRegister(@Body Map<String, String> map);

    @GET("CheckParentByPhone")
    Observable<ObjectModel<ParentDTO>> performAccountChecking(@Query("Phone") String phone);

    /**
     * The SSN check also sends the phone and PhoneKey as separate query parameters next to SSN.
     */
    @GET("CheckParentBySSN")
    Observable<ObjectModel<ParentDTO>> performSsnChecking(@Query("Phone") String phone, @Query("PhoneKey") String phoneKey, @Query("SSN") String ssn);

    /**
     * This returns a bare Observable<Object> with no ObjectModel wrapper, so callers get whatever
     * body the converter decodes.
     */
    @POST("AddParentToken")
    Observable<Object> AddParentToken(@Body Map<String, String> map);

    @POST("ParentLogin")
    Observable<ObjectModel<ParentDTO>> login(@Body Map<String, String> map);

    /**
     * It takes no parameters, so the request carries nothing identifying the parent beyond what
     * the HTTP client adds.
     */
    @GET("Logout")
    Observable<ObjectModel<Boolean>> signOut();

    @GET("Verify")
    Observable<ObjectModel<ParentDTO>> verifyAccount(@Query("PhoneNumber") String phone, @Query("vcode") String code);

    @GET("ForgetPassword")
    Observable<ObjectModel<String>> forgetPassword(@Query("PhoneNumber") String phone);

    @GET("GetChildern")
    Observable<ListModel<StudentDTO>> getAllChildern();

    /**
     * The page number is passed unchanged as the Page query parameter; the paged endpoints below
     * use it the same way.
     */
    @GET("GetAllNotifications")
    Observable<ListModel<NotificationDTO>> getAllNotifications(@Query("Page") int page);

    @GET("GetAllComplaints")
    Observable<ListModel<ComplaintDTO>> getAllComplaints(@Query("Page") int page);

    @GET("GetAttendance")
    Observable<ListModel<AttendanceDTO>> getAllAttends(@Query("Page") int page, @Query("StudentId") long studentId);

    @GET("GetChildernSchools")
    Observable<ListModel<SchoolDTO>> getAllSchools();

    @GET("GetCurrentTripByStudentId")
    Observable<ObjectModel<TripDTO>> getCurrentTrip(@Query("StudentId") long studentId);

    @GET("GetParentProfile")
    Observable<ObjectModel<ParentDTO>> GetParentProfile();

    /**
     * Unlike the other body maps, this one allows non-string values such as numbers.
     */
    @POST("AddComplaint")
    Observable<ObjectModel<ComplaintDTO>> addComplain(@Body Map<String, Object> map);


    @POST("ChangePassword")
    Observable<ObjectModel<Object>> changePassword(@Body Map<String, String> map);

    /**
     * The DTO itself is sent as the body, and the response is read as the same type.
     */
    @POST("CancelStudentTrip")
    Observable<ObjectModel<CancelTripDTO>> CancelTrip(@Body CancelTripDTO tripDTO);

    @GET("MetaData/GetAll")
    Observable<ObjectModel<MetaDataDTO>> getAllMetaData();

    @GET("GetAllAddresses")
    Observable<ListModel<ParentAddressDTO>> loadMyLocations(@Query("StudentId") long childern_ID);

    @POST("AddAddress")
    Observable<ObjectModel<ParentAddressDTO>> addOrUpdateAddress(@Body Map<String, String> map);

    /**
     * The two ids are sent as query parameters, and the reply is the student's address list rather
     * than a single address.
     */
    @GET("SelectAddressToStudent")
    Observable<ListModel<ParentAddressDTO>> selectLocation(@Query("StudentId") long childern_ID, @Query("ParentAddressId") long parentAddressId);


}
