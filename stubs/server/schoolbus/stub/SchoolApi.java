/*
 * Stand-in for the school's REST API: its data and rules, in memory, loaded from "seed.json".
 * Records are kept as the JSON objects the app reads (the DTOs' keys); a few keys are the
 * server's own and are never sent: a parent's Password, Vcode and push token, a student's
 * ParentAddressId.
 */
package schoolbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

final class SchoolApi {

    /** Error codes of the answers' "errors" object (4, 6, 10 and 27 are the ones the app tests). */
    static final int BAD_VALUE = 1;
    static final int WRONG_PASSWORD = 4;
    static final int WRONG_CODE = 6;
    static final int UNKNOWN_PHONE = 10;
    static final int NOT_VERIFIED = 11;
    static final int ALREADY_REGISTERED = 12;
    static final int NOT_FOUND = 14;
    static final int SSN_TAKEN = 27;
    static final int UNAUTHORIZED = 401;

    private static final int PAGE_SIZE = 30;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** An error answer: HTTP status, the "errors" code and its message. */
    static final class Failure extends RuntimeException {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Route {
        JsonElement run(JsonObject parent, Map<String, String> query, JsonObject body, String token);
    }

    private final JsonObject seed;
    private final Consumer<String> print;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private JsonObject data;

    SchoolApi(Consumer<String> print) {
        this.print = print;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();

        openRoute("GET MetaData/GetAll", (p, q, b, t) -> metaData());
        openRoute("GET CheckParentByPhone", (p, q, b, t) -> checkByPhone(q.get("Phone")));
        openRoute("GET CheckParentBySSN", (p, q, b, t) -> checkBySsn(q.get("Phone"), q.get("PhoneKey"), q.get("SSN")));
        openRoute("GET Verify", (p, q, b, t) -> verify(q.get("PhoneNumber"), q.get("vcode")));
        openRoute("POST CompleteRegister", (p, q, b, t) -> completeRegister(b));
        openRoute("POST ParentLogin", (p, q, b, t) -> login(text(b, "Phone"), text(b, "Password")));
        openRoute("GET ForgetPassword", (p, q, b, t) -> forgetPassword(q.get("PhoneNumber")));
        routes.put("GET Logout", (p, q, b, t) -> new JsonPrimitive(tokens.remove(t) != null));
        routes.put("GET GetParentProfile", (p, q, b, t) -> parentView(p));
        routes.put("POST AddParentToken", (p, q, b, t) -> addPushToken(p, b));
        routes.put("GET GetChildern", (p, q, b, t) -> children(p));
        routes.put("GET GetChildernSchools", (p, q, b, t) -> schools(p));
        routes.put("GET GetCurrentTripByStudentId", (p, q, b, t) -> currentTrip(child(p, q.get("StudentId"))));
        routes.put("POST CancelStudentTrip", (p, q, b, t) -> cancelTrip(p, b));
        routes.put("POST ChangePassword", (p, q, b, t) -> changePassword(p, b));
        routes.put("POST AddComplaint", (p, q, b, t) -> addComplaint(p, b));
        routes.put("GET GetAttendance", (p, q, b, t) ->
                page(select("Attendance", "StudentId", id(child(p, q.get("StudentId")))), "TripEndDate", q.get("Page"), a -> a));
        routes.put("GET GetAllNotifications", (p, q, b, t) ->
                page(select("Notifications", "ParentId", id(p)), "CreationDate", q.get("Page"), n -> n));
        routes.put("GET GetAllComplaints", (p, q, b, t) ->
                page(select("Complaints", "ParentId", id(p)), "CreationDate", q.get("Page"), this::complaintView));
        routes.put("GET GetAllAddresses", (p, q, b, t) -> addresses(p, child(p, q.get("StudentId"))));
        routes.put("POST AddAddress", (p, q, b, t) -> addAddress(p, b));
        routes.put("GET SelectAddressToStudent", (p, q, b, t) -> selectAddress(p, q));
    }

    private void openRoute(String name, Route route) {
        routes.put(name, route);
        open.add(name);
    }

    synchronized void reset() {
        data = seed.deepCopy();
        tokens.clear();
    }

    /** Answers the call named "METHOD path" (path under api/) with the envelope's model. */
    synchronized JsonElement call(String name, Map<String, String> query, JsonObject body, String token) {
        Route route = routes.get(name);
        if (route == null) {
            throw new Failure(404, 404, "unknown path " + name);
        }
        JsonObject parent = open.contains(name) ? null : parentOf(token);
        JsonElement answer = route.run(parent, query, body, token);
        // a copy, so that writing the answer out needs no lock
        return answer == null ? null : answer.deepCopy();
    }

    /** The registered parent the token was given to; 401 for a missing or ended token. */
    synchronized JsonObject parentOf(String token) {
        Long parentId = token == null ? null : tokens.get(token);
        if (parentId == null) {
            throw new Failure(401, UNAUTHORIZED, "unauthorized");
        }
        return find("Parents", "Id", parentId);
    }

    /** Throws unless the student is the parent's child and rides the bus. */
    synchronized void checkRider(JsonObject parent, String busId, String studentId) {
        JsonObject student = child(parent, studentId);
        if (student.get("BusId").getAsLong() != number(busId, "busId")) {
            throw new Failure(400, NOT_FOUND, "the student does not ride bus " + busId);
        }
    }

    // ---- registration and login

    private JsonElement checkByPhone(String phone) {
        JsonObject parent = find("Parents", "Phone", required(phone, "Phone"));
        return parent == null ? null : parentView(parent);
    }

    private JsonElement checkBySsn(String phone, String phoneKey, String ssn) {
        phone = required(phone, "Phone");
        ssn = required(ssn, "SSN");
        JsonObject holder = find("Parents", "SSN", ssn);
        if (holder != null && !phone.equals(text(holder, "Phone"))) {
            throw new Failure(400, SSN_TAKEN, "the SSN belongs to another parent");
        }
        JsonObject parent = find("Parents", "Phone", phone);
        if (parent == null) {
            parent = new JsonObject();
            parent.addProperty("Id", nextId("Parents"));
            parent.addProperty("Phone", phone);
            list("Parents").add(parent);
        } else if (registered(parent)) {
            throw new Failure(400, ALREADY_REGISTERED, "the phone is already registered");
        }
        if (phoneKey != null && !phoneKey.isBlank()) {
            parent.addProperty("PhoneKey", phoneKey);
        }
        parent.addProperty("SSN", ssn);
        parent.addProperty("Verified", false);
        parent.addProperty("Step", 1);
        int code = 1000 + random.nextInt(9000);
        parent.addProperty("Vcode", code);
        sendSms(parent, "your code is " + code);
        return parentView(parent);
    }

    private JsonElement verify(String phone, String code) {
        JsonObject parent = unfinished(phone);
        JsonElement expected = parent.get("Vcode");
        if (expected == null || code == null || !expected.getAsString().equals(code.trim())) {
            throw new Failure(400, WRONG_CODE, "wrong verification code");
        }
        parent.remove("Vcode");
        parent.addProperty("Verified", true);
        parent.addProperty("Step", 2);
        return parentView(parent);
    }

    private JsonElement completeRegister(JsonObject body) {
        JsonObject parent = unfinished(text(body, "Phone"));
        if (!parent.get("Verified").getAsBoolean()) {
            throw new Failure(400, NOT_VERIFIED, "the phone is not verified");
        }
        String firstName = required(text(body, "FirstName"), "FirstName");
        String lastName = required(text(body, "LastName"), "LastName");
        String password = required(text(body, "Password"), "Password");
        double latitude = decimal(text(body, "Latitude"), "Latitude");
        double longitude = decimal(text(body, "Longitude"), "Longitude");
        parent.addProperty("FirstName", firstName);
        parent.addProperty("LastName", lastName);
        parent.addProperty("Password", password);
        JsonObject home = new JsonObject();
        home.addProperty("Id", nextId("Addresses"));
        home.addProperty("ParentId", id(parent));
        home.addProperty("Type", 1);
        home.addProperty("Title", "Home");
        home.addProperty("Caption", String.format(Locale.ROOT, "%.5f, %.5f", latitude, longitude));
        home.addProperty("Latitude", latitude);
        home.addProperty("Longitude", longitude);
        list("Addresses").add(home);
        for (JsonObject student : select("Students", "ParentSSN", text(parent, "SSN"))) {
            if (student.get("ParentAddressId").getAsLong() == 0) {
                student.addProperty("ParentAddressId", id(home));
            }
        }
        parent.addProperty("Step", 3);
        return parentView(parent);
    }

    private JsonElement login(String phone, String password) {
        JsonObject parent = find("Parents", "Phone", required(phone, "Phone"));
        if (parent == null || !registered(parent)) {
            throw new Failure(400, UNKNOWN_PHONE, "unknown phone");
        }
        if (!text(parent, "Password").equals(password)) {
            throw new Failure(400, WRONG_PASSWORD, "wrong password");
        }
        String token = randomHex(32);
        tokens.put(token, id(parent));
        JsonObject tokenDto = new JsonObject();
        tokenDto.addProperty("access_token", token);
        JsonArray tokenList = new JsonArray();
        tokenList.add(tokenDto);
        JsonObject view = parentView(parent);
        view.add("Token", tokenList);
        return view;
    }

    private JsonElement forgetPassword(String phone) {
        JsonObject parent = find("Parents", "Phone", required(phone, "PhoneNumber"));
        if (parent == null || !registered(parent)) {
            throw new Failure(400, UNKNOWN_PHONE, "unknown phone");
        }
        String password = String.valueOf(100000 + random.nextInt(900000));
        parent.addProperty("Password", password);
        sendSms(parent, "your new password is " + password);
        return new JsonPrimitive("A new password was sent by SMS.");
    }

    private JsonElement changePassword(JsonObject parent, JsonObject body) {
        if (!text(parent, "Password").equals(text(body, "OldPassword"))) {
            throw new Failure(400, WRONG_PASSWORD, "wrong password");
        }
        parent.addProperty("Password", required(text(body, "NewPassword"), "NewPassword"));
        return new JsonPrimitive(true);
    }

    private JsonElement addPushToken(JsonObject parent, JsonObject body) {
        String token = required(text(body, "Token"), "Token");
        parent.addProperty("PushToken", token);
        parent.addProperty("PushOS", text(body, "OS"));
        print.accept("push token of parent " + id(parent) + " (" + text(body, "OS") + "): " + token);
        return new JsonPrimitive(true);
    }

    private JsonObject unfinished(String phone) {
        JsonObject parent = find("Parents", "Phone", required(phone, "Phone"));
        if (parent == null) {
            throw new Failure(400, UNKNOWN_PHONE, "unknown phone");
        }
        if (registered(parent)) {
            throw new Failure(400, ALREADY_REGISTERED, "the phone is already registered");
        }
        return parent;
    }

    private static boolean registered(JsonObject parent) {
        return parent.get("Step").getAsInt() >= 3;
    }

    private void sendSms(JsonObject parent, String text) {
        String key = text(parent, "PhoneKey");
        print.accept("SMS to " + (key == null ? "" : key + " ") + text(parent, "Phone") + ": " + text);
    }

    private JsonObject parentView(JsonObject parent) {
        JsonObject view = parent.deepCopy();
        view.remove("Password");
        view.remove("Vcode");
        view.remove("PushToken");
        view.remove("PushOS");
        List<JsonObject> addresses = select("Addresses", "ParentId", id(parent));
        if (!addresses.isEmpty()) {
            JsonObject home = addresses.get(0);
            for (String key : new String[]{"Title", "Caption", "Latitude", "Longitude"}) {
                view.add(key, home.get(key));
            }
        }
        return view;
    }

    // ---- children, schools, trips

    private JsonElement children(JsonObject parent) {
        JsonArray answer = new JsonArray();
        for (JsonObject student : select("Students", "ParentSSN", text(parent, "SSN"))) {
            JsonObject view = student.deepCopy();
            long addressId = view.remove("ParentAddressId").getAsLong();
            view.addProperty("ParentId", id(parent));
            view.addProperty("CancelTripStatusId", cancelState(id(student)));
            view.add("School", find("Schools", "Id", student.get("SchoolId").getAsLong()));
            view.add("Bus", find("Buses", "Id", student.get("BusId").getAsLong()));
            JsonObject address = find("Addresses", "Id", addressId);
            if (address != null) {
                view.add("ParentAddress", addressView(address, student));
                view.add("Latitude", address.get("Latitude"));
                view.add("Longitude", address.get("Longitude"));
            }
            answer.add(view);
        }
        return answer;
    }

    private JsonElement schools(JsonObject parent) {
        JsonArray answer = new JsonArray();
        for (JsonElement school : list("Schools")) {
            long schoolId = id(school.getAsJsonObject());
            for (JsonObject student : select("Students", "ParentSSN", text(parent, "SSN"))) {
                if (student.get("SchoolId").getAsLong() == schoolId) {
                    answer.add(school);
                    break;
                }
            }
        }
        return answer;
    }

    /** The running (not ended) trip of the student's bus, or a trip with Id 0 when none runs. */
    private JsonElement currentTrip(JsonObject student) {
        long busId = student.get("BusId").getAsLong();
        for (JsonObject trip : select("Trips", "BusId", busId)) {
            if (!trip.has("TripEndDate")) {
                JsonObject view = trip.deepCopy();
                view.addProperty("DriverName", text(find("Buses", "Id", busId).getAsJsonObject("Driver"), "Name"));
                if (!view.has("TripStartDate")) {
                    view.addProperty("TripStartDate", LocalDate.now() + "T" + text(trip, "TripStartTime"));
                }
                return view;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("Id", 0);
        none.addProperty("BusId", busId);
        return none;
    }

    private JsonElement cancelTrip(JsonObject parent, JsonObject body) {
        JsonObject student = child(parent, text(body, "StudentId"));
        long status = number(text(body, "CancelStudentTripStatusId"), "CancelStudentTripStatusId");
        if (status < 1 || status > 3) {
            throw new Failure(400, BAD_VALUE, "CancelStudentTripStatusId must be 1, 2 or 3");
        }
        JsonObject cancel = new JsonObject();
        cancel.addProperty("Id", nextId("Cancellations"));
        cancel.addProperty("StudentId", id(student));
        cancel.addProperty("CancelStudentTripStatusId", status);
        cancel.addProperty("Reason", text(body, "Reason") == null ? "" : text(body, "Reason"));
        cancel.addProperty("CreationDate", now());
        list("Cancellations").add(cancel);
        return cancel;
    }

    /** Today's cancellations of the student together: 0 none, 1 going, 2 all, 3 return. */
    private long cancelState(long studentId) {
        boolean going = false;
        boolean back = false;
        String today = LocalDate.now().toString();
        for (JsonObject cancel : select("Cancellations", "StudentId", studentId)) {
            if (text(cancel, "CreationDate").startsWith(today)) {
                long status = cancel.get("CancelStudentTripStatusId").getAsLong();
                going |= status == 1 || status == 2;
                back |= status == 3 || status == 2;
            }
        }
        return going && back ? 2 : going ? 1 : back ? 3 : 0;
    }

    // ---- complaints and paged lists

    private JsonElement addComplaint(JsonObject parent, JsonObject body) {
        JsonObject school = find("Schools", "Id", number(text(body, "SchoolId"), "SchoolId"));
        if (school == null) {
            throw new Failure(400, NOT_FOUND, "unknown school");
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("Id", nextId("Complaints"));
        complaint.addProperty("ParentId", id(parent));
        complaint.addProperty("SchoolId", id(school));
        complaint.addProperty("Description", required(text(body, "Description"), "Description"));
        complaint.addProperty("CreationDate", now());
        complaint.addProperty("Status", false);
        list("Complaints").add(complaint);
        return complaintView(complaint);
    }

    private JsonObject complaintView(JsonObject complaint) {
        JsonObject view = complaint.deepCopy();
        JsonObject school = find("Schools", "Id", complaint.get("SchoolId").getAsLong());
        view.add("SchoolName", school.get("Name"));
        view.add("SchoolNameLT", school.get("NameLT"));
        return view;
    }

    /** Page pageText (from 0) of 30 records, newest first by dateKey, each as view shows it. */
    private JsonElement page(List<JsonObject> records, String dateKey, String pageText, UnaryOperator<JsonObject> view) {
        long page = number(pageText, "Page");
        if (page < 0) {
            throw new Failure(400, BAD_VALUE, "Page starts at 0");
        }
        records.sort(Comparator.comparing((JsonObject record) -> text(record, dateKey))
                .thenComparingLong(SchoolApi::id).reversed());
        JsonArray answer = new JsonArray();
        for (long i = page * PAGE_SIZE; i < Math.min(records.size(), (page + 1) * PAGE_SIZE); i++) {
            answer.add(view.apply(records.get((int) i)));
        }
        return answer;
    }

    private JsonElement metaData() {
        JsonObject meta = new JsonObject();
        for (String key : new String[]{"AttendanceStatuses", "CancelStudentTripStatuses", "Countries", "Cities", "TripDurations"}) {
            meta.add(key, data.get(key));
        }
        return meta;
    }

    // ---- addresses

    private JsonElement addresses(JsonObject parent, JsonObject student) {
        JsonArray answer = new JsonArray();
        for (JsonObject address : select("Addresses", "ParentId", id(parent))) {
            answer.add(addressView(address, student));
        }
        return answer;
    }

    private JsonElement addAddress(JsonObject parent, JsonObject body) {
        JsonObject student = child(parent, text(body, "StudentId"));
        double latitude = decimal(text(body, "Latitude"), "Latitude");
        double longitude = decimal(text(body, "Longitude"), "Longitude");
        String idText = text(body, "Id");
        JsonObject address;
        if (idText == null || idText.isBlank() || number(idText, "Id") == 0) {
            address = new JsonObject();
            address.addProperty("Id", nextId("Addresses"));
            address.addProperty("ParentId", id(parent));
            address.addProperty("Type", 1);
            list("Addresses").add(address);
        } else {
            address = ownAddress(parent, idText);
        }
        address.addProperty("Latitude", latitude);
        address.addProperty("Longitude", longitude);
        address.addProperty("Title", text(body, "Title"));
        address.addProperty("Caption", text(body, "Caption"));
        return addressView(address, student);
    }

    private JsonElement selectAddress(JsonObject parent, Map<String, String> query) {
        JsonObject student = child(parent, query.get("StudentId"));
        JsonObject address = ownAddress(parent, query.get("ParentAddressId"));
        student.addProperty("ParentAddressId", id(address));
        return addresses(parent, student);
    }

    private JsonObject ownAddress(JsonObject parent, String idText) {
        JsonObject address = find("Addresses", "Id", number(idText, "ParentAddressId"));
        if (address == null || address.get("ParentId").getAsLong() != id(parent)) {
            throw new Failure(400, NOT_FOUND, "no such address of this parent");
        }
        return address;
    }

    /** The address as the student sees it: Selected 1 when it is the student's address. */
    private static JsonObject addressView(JsonObject address, JsonObject student) {
        JsonObject view = address.deepCopy();
        view.addProperty("StudentId", id(student));
        view.addProperty("Selected", student.get("ParentAddressId").getAsLong() == id(address) ? 1 : 0);
        return view;
    }

    // ---- helpers

    /** The parent's child with that id; an error for anyone else's. */
    private JsonObject child(JsonObject parent, String studentId) {
        JsonObject student = find("Students", "Id", number(studentId, "StudentId"));
        if (student == null || !text(student, "ParentSSN").equals(text(parent, "SSN"))) {
            throw new Failure(400, NOT_FOUND, "no such child of this parent");
        }
        return student;
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> select(String list, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(key) && !record.get(key).isJsonNull() && record.get(key).getAsString().equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }

    private JsonObject find(String list, String key, Object value) {
        List<JsonObject> found = select(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private long nextId(String list) {
        long max = 0;
        for (JsonElement element : list(list)) {
            max = Math.max(max, id(element.getAsJsonObject()));
        }
        return max + 1;
    }

    static long id(JsonObject record) {
        return record.get("Id").getAsLong();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(String value, String name) {
        if (value == null || value.isBlank()) {
            throw new Failure(400, BAD_VALUE, name + " is missing");
        }
        return value.trim();
    }

    private static long number(String value, String name) {
        try {
            return Long.parseLong(required(value, name));
        } catch (NumberFormatException e) {
            throw new Failure(400, BAD_VALUE, name + " is not a whole number");
        }
    }

    private static double decimal(String value, String name) {
        try {
            return Double.parseDouble(required(value, name));
        } catch (NumberFormatException e) {
            throw new Failure(400, BAD_VALUE, name + " is not a number");
        }
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE_TIME);
    }

    private String randomHex(int length) {
        StringBuilder hex = new StringBuilder();
        while (hex.length() < length) {
            hex.append(Integer.toHexString(random.nextInt(16)));
        }
        return hex.toString();
    }
}
