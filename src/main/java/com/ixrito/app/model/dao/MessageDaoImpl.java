package com.ixrito.app.model.dao;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.ixrito.app.net.model.MessageItem;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.ui.support.ObjectUtils;
import app.remoteconfig.AppRemoteConfig;

/**
 * Backs MessageDao; the current user id comes from AppRemoteConfig.
 */
public class MessageDaoImpl  extends BaseDaoImpl<MessageItem, Integer> implements MessageDao{

	public static final String TAG = DatabaseHelper.class.getName();

	public MessageDaoImpl(ConnectionSource cnsConnectionSource) throws SQLException{
		super(cnsConnectionSource, MessageItem.class);
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#add(com.ixrito.app.net.model.MessageItem)
	 */
	@Override
	public int add(MessageItem m) throws SQLException{
		if(m != null)
			return super.create(m);
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#getAll()
	 */
	@Override
	public List<MessageItem> getAll() {
		List<MessageItem> ex = null;
		try {
			ex = super.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ex;
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#getConversation(java.lang.String)
	 */
	@Override
	public List<MessageItem> getConversation(String in_userId) throws SQLException{

		try {
			QueryBuilder<MessageItem, Integer> statementBuilder = this.queryBuilder();
			// or(2) joins the two preceding conditions, giving from_userid = id OR to_userid = id.
			statementBuilder.where().eq("from_userid", in_userId).eq("to_userid", in_userId)
					.or(2);
			statementBuilder.orderBy("timestamp", false);

			// now we can query for our message items
			return this.query(statementBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#getInbox()
	 */
	@Override
	public List<MessageItem> getInbox() throws SQLException{
		// newest message per conversation partner, received and sent ones merged
		try {
			QueryBuilder<MessageItem, Integer> statementBuilder = this.queryBuilder();
			statementBuilder.orderBy("timestamp", false).groupBy("from_userid");
			Where<MessageItem, Integer> where = statementBuilder.where();
			where.ne("from_userid", AppRemoteConfig.serverUserId.get());
			
			// now we can query for our message items
			List<MessageItem> sendArr = this.query(statementBuilder.prepare());
		
			
			statementBuilder = this.queryBuilder();
			statementBuilder.orderBy("timestamp", false).groupBy("to_userid");
			where = statementBuilder.where();
			where.eq("from_userid", AppRemoteConfig.serverUserId.get());
						
			List<MessageItem> my_sendArr = this.query(statementBuilder.prepare());
			
			
			// For each partner in both lists only the newer of the two entries is kept; a message
			// both from and to the current user is dropped.
			for(int i = 0; i<my_sendArr.size(); i++){
				if(my_sendArr.get(i).isFromMe(AppRemoteConfig.serverUserId.get()) && my_sendArr.get(i).isToMe(AppRemoteConfig.serverUserId.get())){
					my_sendArr.remove(i);
					i--;
					continue;
				}
				for(int j = 0; j< sendArr.size(); j++){
					if(sendArr.get(j).isFromMe(AppRemoteConfig.serverUserId.get()) && sendArr.get(j).isToMe(AppRemoteConfig.serverUserId.get())){
						sendArr.remove(j);
						j--;
						continue;
					}
					if(!ObjectUtils.safeEquals(my_sendArr.get(i).getTo_userid(),sendArr.get(j).getFrom_userid()))
						continue;
					// Equal timestamps keep the received entry and drop the sent one.
					if(my_sendArr.get(i).getTimestamp().after(sendArr.get(j).getTimestamp())){
						sendArr.remove(j);
						break;
					}else{
						my_sendArr.remove(i);
						i--;
						break;
					}
				}
			}
			// Only received entries carry an unread count: messages from that sender whose
			// "opened" is null.
			for(int i = 0; i< sendArr.size(); i++){
				QueryBuilder<MessageItem, Integer> builder = this.queryBuilder();
				builder.where().isNull("opened").eq("from_userid", sendArr.get(i).getFrom_userid()).and(2);
				builder.setCountOf(true);

				long count = this.countOf(builder.prepare());
				sendArr.get(i).setUnreadMessages(count);
			}
			sendArr.addAll(my_sendArr);
			
			
			// The merged list is sorted newest first.
			Collections.sort(sendArr, new Comparator<MessageItem>() {

				@Override
				public int compare(MessageItem arg0, MessageItem arg1) {
					return Long.compare(arg1.getTimestamp().getTime(), arg0.getTimestamp().getTime());
				}
			});
			
			return sendArr;
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#queryForId(java.lang.String)
	 */
	@Override
	public MessageItem queryForId(String in_id) throws SQLException{
		try {
			QueryBuilder<MessageItem, Integer> statementBuilder = this.queryBuilder();
			statementBuilder.where().eq("id", in_id);
			List<MessageItem> matches = this.query(statementBuilder.prepare());

			if(matches != null && matches.size()>0)
				return matches.get(0);

		} catch (final SQLException e) {
			e.printStackTrace();
		}

		return null;

	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#remove(com.ixrito.app.net.model.MessageItem)
	 */
	@Override
	public int remove(MessageItem m) throws SQLException{
		if(m != null)
			return super.delete(m);
		return 0;
	}

	/**
	 * Same or(2) condition as getConversation, so the whole conversation is deleted.
	 */
	public boolean removeConversation(String in_userId) throws SQLException{
		final DeleteBuilder<MessageItem, Integer> deleteBuilder = super.deleteBuilder();
		deleteBuilder.where().eq("from_userid", in_userId).eq("to_userid", in_userId)
		.or(2);
		return super.delete(deleteBuilder.prepare()) > 0;
	}

	@Override
	public boolean isMessageInDB(String sender, String message_id, Date time) throws SQLException {
		try {
			QueryBuilder<MessageItem, Integer> statementBuilder = this.queryBuilder();

			Where<MessageItem, Integer> where = statementBuilder.where();
			where.eq("from_username", sender);
			where.eq("id", message_id);
			where.eq("timestamp", time);
			where.and(3);
			List<MessageItem> temp = this.query(statementBuilder.prepare());
			if(temp != null && temp.size()>0){
				return true;
			}

		} catch (final SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#refresh(com.ixrito.app.net.model.MessageItem)
	 */
	@Override
	public int refresh(MessageItem m) throws SQLException {
		if(m != null)
			return super.refresh(m);
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ixrito.app.model.dao.MessageDao#update(com.ixrito.app.net.model.MessageItem)
	 */
	@Override
	public int update(MessageItem m) throws SQLException {
		return super.update(m);
	}


}
