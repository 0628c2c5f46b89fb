/*
 * Holds shared values: server addresses, string keys, and numeric codes for statuses, trip types,
 * request codes, error codes and message styles.
 */
package com.lanralix.parentapp.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class Constants {


    /**
     * The system property "schoolbus.server" (e.g. "http://127.0.0.1:8080/", the stub server) points the
     * addresses below and the tracking hub at another server; unset, they keep their values.
     */
    public static final String SERVER = System.getProperty("schoolbus.server");
    public static final String BASE_URL = SERVER == null ? "http://schoolbus-api.example/api/" : SERVER + "api/";
    public static final String BASE_URL2 = SERVER == null ? "http://schoolbus-api.example/" : SERVER;
    public static final String PHOTOS_BASE_URL = BASE_URL2+"Uploads/DriverPhoto/";

    /**
     * Code that compares or looks up by these keys depends on the string values, not on the
     * constant names.
     */
    public static final String PARENT_DTO = "parent_dto";
    public static final String REST_API_CONSTANTS ="rest_api_constants";
    public static final String META_DATA ="meta_data";
    public static final String EDIT ="edit";
    public static final String STUDENT_ID = "student_id";
    public static final String STUDENT = "student";
    public static final String NOTIFICATION ="notification";
    public static final String USER_DATA ="user_data";
    public static final String TOKEN ="token";
    public static final String PHONE ="phone";
    public static final String SCHOOL ="school";
    public static final String ADDRESS ="address";
    public static final String CURRENT_TRIP ="current_trip";
    public static final String CAP ="cap";
    public static final String GOOGLE_CAP ="google_cap";
    public static final String TO_COMPLETE ="to_complete";
    public static final String ENGLISH ="english";
    public static final String ARABIC ="العربية";
    public static final String LANG ="language";
    public static final String DOMAIN ="www.schoolbus.example";

    /**
     * The two attendance groups share values: ATTEND and ATT are both 2, ABSENT and ABS are both
     * 1, and only the second group has a cancel code, 3.
     */
    public static final long ATTENDANCE_STATUS_ATTEND = 2 ;
    public static final long ATTENDANCE_STATUS_ABSENT = 1 ;
    public static final long CancelTripStatus_GO = 1 ;
    public static final long CancelTripStatus_All = 2 ;
    public static final long CancelTripStatus_RET = 3 ;
    public static final long ATTENDENCE_ST_ATT = 2;
    public static final long ATTENDENCE_ST_CANCEL = 3;
    public static final long ATTENDENCE_ST_ABS = 1;

    public static final String LAT ="lat";
    public static final String LONG ="long";
    public static final String CurrentTrip ="currenttrip";
    public static final String Id ="Id";
    public static final String Message ="message";
    /**
     * Index 0 is "all", 1 is "going" and 2 is "return", the same numbers as TYPE_GOING and
     * TYPE_RETURN.
     */
    public static final String[] tripTypes = {"all", "going", "return"};
    /**
     * Copying into an ArrayList gives a resizable list that is separate from the array.
     * Arrays.asList alone would be fixed-size and backed by tripTypes.
     */
    public static ArrayList<String> TripTyps = new ArrayList<>(Arrays.asList(tripTypes));

    /**
     * These ints are not final, so any code can reassign them at run time. SUCCESS and
     * NONHTTP_EXCEPTION share the value 1.
     */
    public static int ERROR = -1;
    public static int SUCCESS = 1;
    public static int NONHTTP_EXCEPTION = 1;
    public static int GENERAL_API_EXCEPTION = 2;
    public static final int TYPE_GOING = 1;
    public static final int TYPE_RETURN = 2;
    public static final int PAGE_SIZE = 30;

    public static final int REQUEST_REGISTER = 1000;
    public static final int REQUEST_ADD_ADDRESS = 1001;
    public static final int REQUEST_UPDATE_ADDRESS = 1006;
    public static final int UserType = 1;
    public static final int INVALIDE_PASSWORD = 4;
    public static final int INVALIDE_CODE = 6;
    /**
     * INVALIDE_PHONE and NOT_REGISTERD are both 10, so a check against either one also matches the
     * other.
     */
    public static final int INVALIDE_PHONE = 10;
    public static final int NOT_REGISTERD = 10;
    public static final int DUPLICATED_SSN = 27;
    public static String NOTIFICATIONChANEL="driver_chanel";
    public static int NOTIFICATION_ID=222;
    public static String PHONE_KEY = "phone_key" ;

    /**
     * Reading states run from 0 (nothing read yet) through 1 (failed) to 2 (succeeded).
     */
    public static final int READINGFAIL=1;
    public static final int READINGSUCCESS=2;
    public static final int NOREADED=0;

    /**
     * Six message styles numbered 1 to 6.
     */
    public static final int FANCYSUCCESS=1;
    public static final int FANCYWARNING=2;
    public static final int FANCYERROR=3;
    public static final int FANCYINFO=4;
    public static final int FANCYDEFAULT=5;
    public static final int FANCYCONFUSING=6;

    /**
     * NOT_IN_DURATION is mutable, unlike NO_TRIPS.
     */
    public static int NOT_IN_DURATION =23;
    public static final int NO_TRIPS =20;
 }
