/*
 * Implements the upload DAO on ORMLite's BaseDaoImpl, storing UploadItem rows through the given
 * ConnectionSource. Writes go to the base create, delete, refresh and update, and all but update
 * first turn a null item into a result of 0. The list and lookup methods build prepared queries on
 * the _id, uploadid and id columns. They catch SQLException themselves, print the stack trace and
 * return null, so callers must handle a null result rather than an exception.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.ixrito.app.net.model.UploadItem;

import java.sql.SQLException;
import java.util.List;

public class UploadDaoImpl extends BaseDaoImpl<UploadItem, Integer> implements UploadDao {
    public final static String TAG = UploadDaoImpl.class.getName();

    public UploadDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UploadItem.class);
    }

    @Override
    public int add(UploadItem uploadItem) throws SQLException {
        // A null item is not passed to create; the method reports 0 rows changed instead.
        return uploadItem != null ? super.create(uploadItem) : 0;
    }

    @Override
    public List<UploadItem> getAll() {
        List<UploadItem> results = null;
        try {
            QueryBuilder<UploadItem, Integer> queryBuilder = queryBuilder();

            // Descending on _id, so the row with the highest _id comes first.
            queryBuilder.orderBy("_id", false); // newest entries first
            PreparedQuery<UploadItem> query = queryBuilder.prepare();

            // If the ordered query yields null, an unordered queryForAll is used instead; on
            // SQLException results stays null and that null is returned.
            results = query(query);
            if (results == null) {
                results = queryForAll();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return results;
    }

    @Override
    public UploadItem queryForUId(String uId) throws SQLException {
        try {
            QueryBuilder<UploadItem, Integer> queryBuilder = queryBuilder();

            // When several rows share the upload id, only the first returned row is used; no match
            // or a query error gives null.
            queryBuilder.where().eq("uploadid", uId);
            PreparedQuery<UploadItem> query = queryBuilder.prepare();

            List<UploadItem> result = query(query);
            if (result != null && result.size() > 0) {
                return result.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int remove(UploadItem uploadItem) throws SQLException {
        return uploadItem != null ? super.delete(uploadItem) : 0;
    }

    @Override
    public UploadItem queryForId(String id) throws SQLException {
        try {
            QueryBuilder<UploadItem, Integer> queryBuilder = queryBuilder();

            // Filters on the column named "id", not on the "_id" column that getAll orders by; the
            // first match wins.
            queryBuilder.where().eq("id", id);
            PreparedQuery<UploadItem> query = queryBuilder.prepare();

            List<UploadItem> result = query(query);
            if (result != null && result.size() > 0) {
                return result.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int refresh(UploadItem uploadItem) throws SQLException {
        return uploadItem != null ? super.refresh(uploadItem) : 0;
    }

    @Override
    public int update(UploadItem uploadItem) throws SQLException {
        // Unlike add, remove and refresh, there is no null check here: the item goes straight to
        // the base update.
        return super.update(uploadItem);
    }
}
