/*
 * Stores and looks up comment rows through ORMLite, adding null guards and error handling on top
 * of BaseDaoImpl. Each lookup builds a where clause, runs the prepared query and takes the first
 * row, so it returns null when nothing matches or when an exception is caught and printed.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.ixrito.app.net.model.ImageItem.Comment;

import java.sql.SQLException;
import java.util.List;

public class CommentDaoImpl extends BaseDaoImpl<Comment, Integer> implements CommentDao{
	public static final String TAG = DatabaseHelper.class.getName();

	public CommentDaoImpl(ConnectionSource cnsConnectionSource) throws SQLException{
		super(cnsConnectionSource, Comment.class);
	}

	@Override
	public int add(Comment c) throws SQLException {
		if( c != null)
			return super.create(c);
		return 0;	
	}


	@Override
	public List<Comment> getAll() {
		List<Comment> ex = null;
		try {
			ex = super.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ex;
	}


	/**
	 * Rows with the given pid are sorted by timestamp descending, so the first row is the newest;
	 * any exception, not only SQLException, is printed and gives null.
	 */
	@Override
	public Comment getLastCommentForPID(final int pid) {
		try {
			QueryBuilder<Comment, Integer> statementBuilder = this.queryBuilder();

			Where<Comment, Integer> where = statementBuilder.where();
			where.eq("pid", pid);

			statementBuilder.orderBy("timestamp", false);

			
			List<Comment> temp = this.query(statementBuilder.prepare());
			if(temp != null && temp.size()>0){
				return temp.get(0);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Matches the cid column against the string, not the integer primary key, and returns the
	 * first match.
	 */
	@Override
	public Comment queryForId(String in_id) throws SQLException{
		try {
			QueryBuilder<Comment, Integer> statementBuilder = this.queryBuilder();

			Where<Comment, Integer> where = statementBuilder.where();
			where.eq("cid", in_id);

			List<Comment> temp = this.query(statementBuilder.prepare());
			if(temp != null && temp.size()>0){
				return temp.get(0);
			}

		} catch (final SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public int remove(Comment c) throws SQLException{
		if(c != null )
			return super.delete(c);
		return 0;
	}


	@Override
	public int refresh(Comment c) throws SQLException {
		if(c != null )
			return super.refresh(c);
		return 0;
	}

	/**
	 * Unlike add, remove and refresh, which return 0 for a null comment, this passes its argument
	 * straight to ORMLite.
	 */
	@Override
	public int update(Comment c) throws SQLException {
		return super.update(c);
	}


}
