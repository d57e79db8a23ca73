/*
 * Reads and writes comment-like rows through ORMLite, with the same null guards as the comment
 * DAO. Each lookup builds a where clause, orders by timestamp where the newest row is wanted, runs
 * the prepared query and returns the first row or null; add, remove and refresh return 0 for a
 * null argument.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.ixrito.app.net.model.ImageItem.CommentLike;

import java.sql.SQLException;
import java.util.List;

public class CommentLikeDaoImpl extends BaseDaoImpl<CommentLike, Integer> implements CommentLikeDao{
	public static final String TAG = DatabaseHelper.class.getName();

	public CommentLikeDaoImpl(ConnectionSource cnsConnectionSource) throws SQLException{
		super(cnsConnectionSource, CommentLike.class);
	}

	@Override
	public int add(CommentLike c) throws SQLException {
		if( c != null)
			return super.create(c);
		return 0;	
	}


	@Override
	public List<CommentLike> getAll() {
		List<CommentLike> ex = null;
		try {
			ex = super.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ex;
	}


	/**
	 * Sorting by timestamp descending makes the first row the newest like for the pid; a
	 * SQLException is printed and gives null.
	 */
	@Override
	public CommentLike getLastCommentForPID(final int pid) {
		try {
			QueryBuilder<CommentLike, Integer> statementBuilder = this.queryBuilder();

			Where<CommentLike, Integer> where = statementBuilder.where();
			where.eq("pid", pid);

			statementBuilder.orderBy("timestamp", false);

			
			List<CommentLike> temp = this.query(statementBuilder.prepare());
			if(temp != null && temp.size()>0){
				return temp.get(0);
			}

		} catch (final SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The two conditions are joined with and, so pid 5 with cid "a" matches only rows holding both
	 * values; a SQLException is swallowed without printing and null comes back.
	 */
	@Override
	public CommentLike getLastCommentForPIDCID(final int pid, final String cid) {
		try {
			QueryBuilder<CommentLike, Integer> statementBuilder = this.queryBuilder();

			Where<CommentLike, Integer> where = statementBuilder.where();
			where.eq("pid", pid).and().eq("cid", cid);

			statementBuilder.orderBy("timestamp", false);

			
			List<CommentLike> temp = this.query(statementBuilder.prepare());
			if(temp != null && temp.size()>0){
				return temp.get(0);
			}

		} catch (final SQLException e) {
		}

		return null;
	}

	/**
	 * Matches the _id column, whereas the comment DAO's string lookup uses cid; errors are printed
	 * and give null.
	 */
	@Override
	public CommentLike queryForId(String in_id){
		try {
			QueryBuilder<CommentLike, Integer> statementBuilder = this.queryBuilder();

			Where<CommentLike, Integer> where = statementBuilder.where();
			where.eq("_id", in_id);

			List<CommentLike> temp = this.query(statementBuilder.prepare());
			if(temp != null && temp.size()>0){
				return temp.get(0);
			}

		} catch (final SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public int remove(CommentLike c) throws SQLException{
		if(c != null )
			return super.delete(c);
		return 0;
	}


	@Override
	public int refresh(CommentLike c) throws SQLException {
		if(c != null )
			return super.refresh(c);
		return 0;
	}

	/**
	 * No null guard here, so null goes straight to ORMLite.
	 */
	@Override
	public int update(CommentLike c) throws SQLException {
		return super.update(c);
	}


}
