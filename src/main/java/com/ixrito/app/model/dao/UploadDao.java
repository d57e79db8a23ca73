/*
 * Declares the persistence contract for UploadItem rows keyed by Integer, adding null-tolerant
 * add, remove and refresh, a newest-first listing and lookups by an upload id string and an id
 * string on top of the ORMLite Dao.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.net.model.UploadItem;

import java.sql.SQLException;
import java.util.List;

public interface UploadDao extends Dao<UploadItem, Integer> {
    int add(UploadItem item) throws SQLException;
    List<UploadItem> getAll();
    UploadItem queryForUId(String id) throws SQLException;
    int remove(UploadItem item) throws SQLException;
    ImageItem queryForId(String id) throws SQLException;
    int refresh(UploadItem item) throws SQLException;
    int update(UploadItem item) throws SQLException;
}
