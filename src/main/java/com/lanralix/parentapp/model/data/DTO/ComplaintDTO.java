/*
 * Gson-mapped complaint from a parent about a school, with a description, a creation date, a
 * boolean status and the school name in two forms. DataManager lists these page by page, and
 * addComplain returns one. getSchoolName is the only accessor that does more than return its
 * field: it asks LocalHelper for the current language.
 */
package com.lanralix.parentapp.model.data.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanralix.parentapp.utils.LocalHelper;

public class ComplaintDTO {

    @Expose
    @SerializedName("Description")
    private String Description;
    @Expose
    @SerializedName("Id")
    private long Id;
    @Expose
    @SerializedName("ParentId")
    private long ParentId;
    @Expose
    @SerializedName("SchoolId")
    private long SchoolId;
    @Expose
    @SerializedName("CreationDate")
    private String CreationDate;
    /**
     * Status is a boolean, so only true or false is accepted for it in the JSON.
     */
    @Expose
    @SerializedName("Status")
    private boolean Status;
    @Expose
    @SerializedName("SchoolName")
    private String SchoolName;
    @Expose
    @SerializedName("SchoolNameLT")
    private String SchoolNameLT;

    public String getSchoolNameLT() {
        return SchoolNameLT;
    }

    public void setSchoolNameLT(String SchoolNameLT) {
        this.SchoolNameLT = SchoolNameLT;
    }

    /**
     * Returns SchoolNameLT when LocalHelper.isArabic() is true and SchoolName otherwise. After
     * setSchoolName(x), this can therefore return the other field rather than x.
     */
    public String getSchoolName() {
        return LocalHelper.isArabic() ? SchoolNameLT : SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String CreationDate) {
        this.CreationDate = CreationDate;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public long getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(long SchoolId) {
        this.SchoolId = SchoolId;
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long ParentId) {
        this.ParentId = ParentId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
