/*
 * Gson-mapped wrapper with two nested objects read from the lowercase JSON keys "metas" and
 * "errors"; each stays null when the response omits its key.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultModel {

    @Expose
    @SerializedName("metas")
    private MetaDTO Metas;

    @Expose
    @SerializedName("errors")
    private ErrorDTO errors;

    public MetaDTO getMetas() {
        return Metas;
    }

    public void setMetas(MetaDTO metaDTO) {
        Metas = metaDTO;
    }

    public ErrorDTO getErrors() {
        return errors;
    }

    public void setErrors(ErrorDTO errors) {
        this.errors = errors;
    }

}
