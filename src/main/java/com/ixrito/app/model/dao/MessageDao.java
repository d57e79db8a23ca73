/*
 * Declares ORMLite data access for MessageItem rows, with conversation queries keyed by another
 * user's name and a presence check for a single message.
 */
package com.ixrito.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.ixrito.app.net.model.MessageItem;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public interface MessageDao extends Dao<MessageItem, Integer> {
	
	List<MessageItem> getAll();

	int add(MessageItem m) throws SQLException;

	int remove(MessageItem m) throws SQLException;
	
	int refresh(MessageItem m) throws SQLException;

	int update(MessageItem m) throws SQLException;
	
	MessageItem queryForId(String in_id) throws SQLException;
	
	/**
	 * Get the inbox
	 */
	List<MessageItem> getInbox() throws SQLException;
	
	/**
	 * get all messages between me and in_username, order by time 
	 * @param in_username
	 */
	List<MessageItem> getConversation(String in_username) throws SQLException;
	
	boolean removeConversation(String in_username) throws SQLException;
	
	/**
	 * The check takes sender, message id and time together, not the id alone.
	 */
	boolean isMessageInDB(String sender, String message_id, Date time) throws SQLException;
}
