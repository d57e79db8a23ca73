/*
 * Stores and reads image items through ORMLite; add, remove and refresh return 0 for null, and the
 * read methods print SQLExceptions and return null instead of throwing.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.ixrito.app.net.model.ImageItem;

import java.sql.SQLException;
import java.util.List;

public class LOLDaoImpl extends BaseDaoImpl<ImageItem, Integer> implements LOLDao{
	public static final String TAG = LOLDaoImpl.class.getName();

	public LOLDaoImpl(ConnectionSource cnsConnectionSource) throws SQLException{
		super(cnsConnectionSource, ImageItem.class);
	}

	@Override
	public int add(ImageItem p) throws SQLException{
		if(p != null)
			return super.create(p);
		return 0;
	}

	/**
	 * Returns all rows sorted by _id descending, so the highest id comes first; if the query
	 * yields null it falls back to an unsorted queryForAll, and on error it returns null.
	 */
	@Override
	public List<ImageItem> getAll() {
		List<ImageItem> ex = null;
		try {
			QueryBuilder<ImageItem, Integer> statementBuilder = this.queryBuilder();
			statementBuilder.orderBy("_id", false);
			ex = this.query(statementBuilder.prepare());

			// if the query is null
			if (ex == null) {
				ex = this.queryForAll();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ex;
	}

	/**
	 * Filters on the id column, not the _id column used for ordering, and returns the first match
	 * or null.
	 */
	@Override
	public ImageItem queryForId(final String in_id) throws SQLException {
		try {
			QueryBuilder<ImageItem, Integer> statementBuilder = this.queryBuilder();
			statementBuilder.where().eq("id", in_id);
			List<ImageItem> temp = this.query(statementBuilder.prepare());

			if(temp != null && temp.size()>0)
				return temp.get(0);


		} catch (final SQLException e) {
			e.printStackTrace();
		}

		return null;
	}


	@Override
	public int remove(ImageItem i) throws SQLException{
		if(i != null )
			return super.delete(i);
		return 0;
	}

	@Override
	public int refresh(ImageItem i) throws SQLException {
		if(i != null )
			return super.refresh(i);
		return 0;
	}

	/**
	 * No null guard, unlike add, remove and refresh.
	 */
	@Override
	public int update(ImageItem i) throws SQLException {
		return super.update(i);
	}


}
