/*
 * Single access point for the parent app's data. Network calls pass straight through to a
 * SchoolApiService obtained from ApiHelper, and local state (profile, token, metadata) goes
 * through SharedManager under fixed string keys. Callers take the shared instance from
 * getInstance, which rebuilds it when either dependency is null. saveAccessToken stores the token
 * first and then replaces the service object, so calls made afterwards go through a service built
 * after the token was saved. Each network method returns the service's Observable without
 * subscribing, which leaves timing and threading to the caller.
 */
package com.lanralix.parentapp.model;

import com.lanralix.parentapp.model.data.DTO.AttendanceDTO;
import com.lanralix.parentapp.model.data.DTO.CancelTripDTO;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.NotificationDTO;
import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.DTO.TokenDTO;
import com.lanralix.parentapp.model.data.DTO.TripDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.model.source.network.ApiHelper;
import com.lanralix.parentapp.model.source.network.SchoolApiService;
import com.lanralix.parentapp.model.source.preferences.SharedManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DataManager {

    private static DataManager mInstance;

    /**
     * Replaced by refreshToken; Observables obtained before a refresh stay bound to the service
     * object they came from.
     */
    private SchoolApiService schoolApiService;
    private SharedManager sharedManager;

    private DataManager() {
        schoolApiService = ApiHelper.getRetrofit();
        sharedManager = SharedManager.newInstance();
    }

    /**
     * Creates the instance on first use, and creates it again whenever schoolApiService or
     * sharedManager is null at the time of the call.
     */
    public static DataManager getInstance() {
        if (mInstance == null) {
            synchronized (DataManager.class) {
                mInstance = new DataManager();
            }
        } else if (mInstance.schoolApiService == null || mInstance.sharedManager == null) {
            mInstance = new DataManager();
        }
        return mInstance;
    }

    /**
     * Only fetches the lookup lists; saveMetaData is the separate step that stores a result under
     * "meta_data".
     */
    public Observable<ObjectModel<MetaDataDTO>> getAllMetaData() {
        return schoolApiService.getAllMetaData();
    }

    /**
     * Stored under "user_data", the same key getParentDTO reads back.
     */
    public void saveUserData(ParentDTO parentDTO) {
        sharedManager.saveObject(parentDTO, "user_data");
    }

    /**
     * Order matters: the token is written before refreshToken rebuilds the service, so the new
     * service object is created only once the token is in storage.
     */
    public void saveAccessToken(TokenDTO tokenDTO) {
        sharedManager.saveObject(tokenDTO, "token");
        refreshToken();
    }

    public void saveMetaData(MetaDataDTO metaDataDTO) {
        sharedManager.saveObject(metaDataDTO, "meta_data");
    }

    /**
     * Swaps in a fresh service from ApiHelper; only calls made after this point use it.
     */
    public void refreshToken() {
        schoolApiService = ApiHelper.getRetrofit();
    }

    public Observable<ObjectModel<ParentDTO>> getCustomerProfile() {
        return schoolApiService.GetParentProfile();
    }

    public Observable<Object> addToken(Map<String, String> body) {
        return schoolApiService.AddParentToken(body);
    }

    public Observable<ObjectModel<ParentDTO>> performAccountChecking(String account) {
        return schoolApiService.performAccountChecking(account);
    }

    public Observable<ObjectModel<ParentDTO>> performSsnChecking(String phone, String phoneKey, String ssn) {
        return schoolApiService.performSsnChecking(phone, phoneKey, ssn);
    }

    public Observable<ObjectModel<ParentDTO>> verifyAccount(String phone, String code) {
        return schoolApiService.verifyAccount(phone, code);
    }

    public Observable<ObjectModel<ParentDTO>> performRegister(Map<String, String> body) {
        return schoolApiService.performRegister(body);
    }

    public Observable<ObjectModel<ParentDTO>> login(String phone, String pass) {
        // In the body, so that the password stays out of the URL and the logs that keep it.
        Map<String, String> map = new HashMap<>();
        map.put("Phone", phone);
        map.put("Password", pass);
        return schoolApiService.login(map);
    }

    /**
     * Reads the profile that saveUserData wrote under "user_data"; no network call is made.
     */
    public ParentDTO getParentDTO() {
        return sharedManager.getObject("user_data", ParentDTO.class);
    }

    /**
     * page is forwarded as is, and this layer adds no bounds check.
     */
    public Observable<ListModel<NotificationDTO>> getAllNotifications(int page) {
        return schoolApiService.getAllNotifications(page);
    }

    public Observable<ListModel<ComplaintDTO>> getAllComplaints(int page) {
        return schoolApiService.getAllComplaints(page);
    }

    /**
     * Both passwords travel in a body map, like login, rather than as separate call arguments to
     * the service.
     */
    public Observable<ObjectModel<Object>> changePassword(String oldPass, String newPass) {
        Map<String, String> body = new HashMap<>();
        body.put("NewPassword", newPass);
        body.put("OldPassword", oldPass);
        return schoolApiService.changePassword(body);
    }

    public Observable<ListModel<SchoolDTO>> getAllSchools() {
        return schoolApiService.getAllSchools();
    }

    public Observable<ObjectModel<ComplaintDTO>> addComplain(Map<String, Object> body) {
        return schoolApiService.addComplain(body);
    }

    public Observable<ListModel<StudentDTO>> getAllChildern() {
        return schoolApiService.getAllChildern();
    }

    public Observable<ObjectModel<CancelTripDTO>> CancelTrip(CancelTripDTO cancelTripDTO) {
        return schoolApiService.CancelTrip(cancelTripDTO);
    }

    /**
     * Pages of attendance for one student; page and studentId are forwarded unchanged.
     */
    public Observable<ListModel<AttendanceDTO>> getAllAttends(int page, long studentId) {
        return schoolApiService.getAllAttends(page, studentId);
    }

    public Observable<ObjectModel<String>> forgetPassword(String phone) {
        return schoolApiService.forgetPassword(phone);
    }

    public Observable<ObjectModel<TripDTO>> getCurrentTrip(long studentId) {
        return schoolApiService.getCurrentTrip(studentId);
    }

    /**
     * Leaves local storage untouched; clearAll is the separate call that empties SharedManager.
     */
    public Observable<ObjectModel<Boolean>> signOut() {
        return schoolApiService.signOut();
    }

    /**
     * Delegates to SharedManager.clearAll and does not rebuild schoolApiService.
     */
    public void clearAll() {
        sharedManager.clearAll();
    }

    public Observable<ListModel<ParentAddressDTO>> loadMyLocations(long studentId) {
        return schoolApiService.loadMyLocations(studentId);
    }

    public Observable<ObjectModel<ParentAddressDTO>> addOrUpdateAddress(Map<String, String> body) {
        return schoolApiService.addOrUpdateAddress(body);
    }

    /**
     * Returns a list of addresses, unlike addOrUpdateAddress, which returns a single one.
     */
    public Observable<ListModel<ParentAddressDTO>> selectLocation(long studentId, long parentAddressId) {
        return schoolApiService.selectLocation(studentId, parentAddressId);
    }
}
