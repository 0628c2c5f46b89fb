package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Access token the login answer carries in ParentDTO's "Token" list. It is stored under "token" and
 * sent as the bearer Authorization header.
 */
public class TokenDTO {

    @Expose
    @SerializedName("access_token")
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
