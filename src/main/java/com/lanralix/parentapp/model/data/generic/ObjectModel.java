package com.lanralix.parentapp.model.data.generic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.model.data.DTO.DefaultModel;

/**
 * Envelope of an answer that carries one object under "model".
 */
public class ObjectModel<T> extends DefaultModel {

    @Expose
    @SerializedName("model")
    private T model;

    public T getModel() {
        return model;
    }
}
