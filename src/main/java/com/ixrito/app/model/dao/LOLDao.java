/*
 * Declares ORMLite data access for ImageItem rows keyed by Integer, adding a lookup by string id
 * alongside the inherited operations.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.ixrito.app.net.model.ImageItem;

import java.sql.SQLException;
import java.util.List;

public interface LOLDao extends Dao<ImageItem, Integer> {

	public int add(ImageItem i) throws SQLException;

	public List<ImageItem> getAll();

	public ImageItem queryForId(final String in_id) throws SQLException;

	public int remove(ImageItem i) throws SQLException;
	
	public int refresh(ImageItem i) throws SQLException;

	public int update(ImageItem i) throws SQLException;

}
