/*
 * Carries a parent account record between JSON and Java through Gson, with each field bound to the
 * key named in its @SerializedName. It nests a list of TokenDTO objects under the Token key, so
 * Gson builds those elements by the same rules when it parses the parent. The accessors pass
 * values straight through: nothing here validates or formats a field, or derives one field from
 * another.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentDTO {

    @SerializedName("Longitude")
    @Expose
    private double Longitude;
    @SerializedName("Latitude")
    @Expose
    private double Latitude;
    @SerializedName("Caption")
    @Expose
    private String Caption;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * Phone and PhoneKey are stored as two independent strings, and nothing in this class combines
     * them.
     */
    @SerializedName("PhoneKey")
    @Expose
    private String PhoneKey;
    @SerializedName("Phone")
    @Expose
    private String Phone;
    /**
     * Vcode is an int and Verified is a boolean, so missing keys read as 0 and false rather than
     * null.
     */
    @SerializedName("Vcode")
    @Expose
    private int Vcode;
    @SerializedName("Verified")
    @Expose
    private boolean Verified;
    /**
     * ExpirationVCodeDate stays a raw string, and no date parsing happens here, so its format is
     * whatever the JSON supplies.
     */
    @SerializedName("ExpirationVCodeDate")
    @Expose
    private String ExpirationVCodeDate;
    @SerializedName("SSN")
    @Expose
    private String SSN;
    @SerializedName("Password")
    @Expose
    private String Password;
    @SerializedName("IdentityId")
    @Expose
    private String IdentityId;
    /**
     * Token is null, not an empty list, when the JSON has no Token key, so code that iterates
     * getToken() has to handle null.
     */
    @SerializedName("Token")
    @Expose
    private List<TokenDTO> Token;
    /**
     * Step is a plain int that reads as 0 when the key is absent, the same value as an explicit 0.
     */
    @SerializedName("Step")
    @Expose
    private int Step;
    @SerializedName("LastName")
    @Expose
    private String LastName;
    @SerializedName("FirstName")
    @Expose
    private String FirstName;
    @SerializedName("Id")
    @Expose
    private long Id;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object's
     * state.
     */
    public List<TokenDTO> getToken() {
        return Token;
    }

    public void setToken(List<TokenDTO> token) {
        Token = token;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
    }

    public boolean isVerified() {
        return Verified;
    }

    public void setVerified(boolean verified) {
        Verified = verified;
    }

    public int getStep() {
        return Step;
    }

    public void setStep(int step) {
        Step = step;
    }

    public int getVcode() {
        return Vcode;
    }

    public void setVcode(int vcode) {
        Vcode = vcode;
    }

    public String getExpirationVCodeDate() {
        return ExpirationVCodeDate;
    }

    public void setExpirationVCodeDate(String expirationVCodeDate) {
        ExpirationVCodeDate = expirationVCodeDate;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String ssn) {
        SSN = ssn;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPhoneKey() {
        return PhoneKey;
    }

    public void setPhoneKey(String phoneKey) {
        PhoneKey = phoneKey;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

}
