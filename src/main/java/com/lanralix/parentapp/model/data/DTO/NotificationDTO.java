/*
 * Gson-mapped notification for a parent, with a message in two forms and a creation date kept as a
 * string. DataManager.getAllNotifications returns pages of these, and getMessage picks the message
 * form by the current language.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.utils.LocalHelper;

public class NotificationDTO {

    @Expose
    @SerializedName("Id")
    private long Id;
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("CreationDate")
    private String CreationDate;
    @Expose
    @SerializedName("MessageLT")
    private String MessageLT;
    @Expose
    @SerializedName("ParentId")
    private long ParentId;

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long ParentId) {
        this.ParentId = ParentId;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String CreationDate) {
        this.CreationDate = CreationDate;
    }

    public String getMessageLT() {
        return MessageLT;
    }

    public void setMessageLT(String MessageLT) {
        this.MessageLT = MessageLT;
    }

    /**
     * Returns MessageLT when LocalHelper.isArabic() is true, otherwise Message; getMessageLT
     * returns the raw MessageLT field whatever the language.
     */
    public String getMessage() {
        return LocalHelper.isArabic() ? MessageLT : this.Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
