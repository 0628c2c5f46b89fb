package com.lanralix.parentapp.model.data.generic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.model.data.DTO.DefaultModel;

import java.util.List;

/**
 * Envelope of an answer that carries a list under "model".
 */
public class ListModel<T> extends DefaultModel {

    @Expose
    @SerializedName("model")
    private List<T> model;

    public List<T> getModel() {
        return model;
    }
}
