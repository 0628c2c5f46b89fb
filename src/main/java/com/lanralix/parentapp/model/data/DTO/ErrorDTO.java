package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope's "errors" object. Its code is what the screens compare with Constants, such as 4
 * for a wrong password.
 */
public class ErrorDTO {

    @Expose
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
