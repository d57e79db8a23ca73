/*
 * Persisted upload record, stored through UploadDaoImpl, that adds an upload id, a numeric status
 * and a local image URI to ImageItem. The status drives its behaviour. updateState puts the status
 * text in the title and reports whether the status is null, 0, 3 or 7. Comments need status 5.
 * Images come from the local URI unless the id is set, lacks the UPLOAD_ID prefix and the status
 * is 5.
 */
package com.ixrito.app.net.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrito.app.model.dao.UploadDaoImpl;
import com.ixrito.app.net.UploadResult;

@DatabaseTable(daoClass = UploadDaoImpl.class)
public class UploadItem extends ImageItem {
    /**
     * The column is unique, so two stored rows cannot share an upload id.
     */
    @DatabaseField(columnName = ID_UPLOAD_FIELD, unique = true)
    public String uploadid;
    public static final String ID_UPLOAD_FIELD = "uploadid";
    public static final String ID_RESULT = "result";

    @DatabaseField(columnName = ID_RESULT)
    public Integer status;

    @DatabaseField(columnName = ID_UPLOAD_IMAGE_URL_FIELD)
    public String uploadimageuri;
    public final static String ID_UPLOAD_IMAGE_URL_FIELD = "uploadimageuri";

    /**
     * Ids that start with this prefix make useLocalFilePathforImages return true whatever the
     * status is.
     */
    public final static String UPLOAD_ID_PRE_EXTENTION = "UPLOAD_ID";

    public boolean dirty = false;

    public Integer getStatus() {
        return status;
    }

    public String getUploadid() {
        return uploadid;
    }

    public String getUploadimageuri() {
        return uploadimageuri;
    }

    @Override
    public boolean isCommentAllowed() {
        // The null check comes before the unboxing comparison, so a null status reads as not
        // allowed; only status 5 allows comments.
        return super.isCommentAllowed() && getStatus() != null && getStatus() == 5;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUploadid(String uploadid) {
        this.uploadid = uploadid;
    }

    public void setUploadimageuri(String uploadimageuri) {
        this.uploadimageuri = uploadimageuri;
    }

    @Override
    public String toString() {
        return "uploaditem: " + getUploadid() + " state: " + getStatus() + " " + super.toString();
    }

    /**
     * The title is only refreshed when both status and ctx are non-null. The return value still
     * works without ctx: status 5 gives false, while null, 0, 3 and 7 give true. The null test
     * comes first, so the unboxing comparisons never see null.
     */
    public boolean updateState(Context ctx) {
        if (getStatus() != null && ctx != null) {
            setTitle(UploadResult.getStateAsString(ctx, getStatus()));
        }
        return getStatus() == null || getStatus() == 3
                || getStatus() == 7 || getStatus() == 0;
    }

    /**
     * Check if the UploadItem should use the uploadimageuri or the persistent
     * id to fetch it's image.
     *
     * @return if the Item uses the uploadimageuri as location for its thumb
     */
    @Override
    public boolean useLocalFilePathforImages() {
        // The order of the checks keeps both unboxing and startsWith away from null. For example,
        // an id with the UPLOAD_ID prefix gives true even at status 5, an unprefixed id at status
        // 5 gives false, and the same id at status 3 gives true.
        return getId() == null || getId().startsWith(UPLOAD_ID_PRE_EXTENTION) || getStatus() == null
                || getStatus() != 5;
    }
}
