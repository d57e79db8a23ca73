package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.ixrito.app.net.model.ImageItem.Comment;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for comments stored with their LOL; the helper methods wrap the base DAO calls and tolerate
 * a null argument.
 */
public interface CommentDao extends Dao<Comment, Integer> {

	public int add(Comment c) throws SQLException;

	public List<Comment> getAll();

	/**
	 * Returns the newest stored comment of the given LOL, or null.
	 * 
	 * @param pid the LOL id
	 */
	public Comment getLastCommentForPID(final int pid);

	/**
	 * Looks up by the "cid" column, not by the integer primary key.
	 */
	public Comment queryForId(final String in_id) throws SQLException;

	public int remove(Comment c) throws SQLException;

	public int refresh(Comment c) throws SQLException;

	public int update(Comment c) throws SQLException;

}
