/*
 * Declares ORMLite data access for comment likes, mirroring the comment DAO with one extra lookup
 * by both pid and cid.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.ixrito.app.net.model.ImageItem.CommentLike;

import java.sql.SQLException;
import java.util.List;

public interface CommentLikeDao extends Dao<CommentLike, Integer> {

	public int add(CommentLike c) throws SQLException;

	public List<CommentLike> getAll();

	public CommentLike getLastCommentForPID(final int pid);
	/**
	 * Returns the newest like matching both ids, or null.
	 */
	public CommentLike getLastCommentForPIDCID(final int pid, final String cid);

	public CommentLike queryForId(final String in_id) throws SQLException;

	public int remove(CommentLike c) throws SQLException;

	public int refresh(CommentLike c) throws SQLException;

	public int update(CommentLike c) throws SQLException;

}
