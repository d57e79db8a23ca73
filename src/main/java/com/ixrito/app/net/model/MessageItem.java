/*
 * Represents one stored chat message between two users, mapped to a database table through ORMLite
 * annotations and read and written by MessageDaoImpl. Each row holds sender and recipient ids,
 * names and avatars, the text, a timestamp and an opened flag, under a database-generated integer
 * key that is separate from the string id. The helper methods compare these ids with the local
 * user's id, taken from AppRemoteConfig, and with the conversation MessagingActivity has open.
 * This tells callers whether a message is read and whether it belongs to the open conversation.
 */
package com.ixrito.app.net.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrito.app.activities.MessagingActivity;
import com.ixrito.app.model.dao.MessageDaoImpl;

import java.io.Serializable;
import java.util.Date;

import app.ui.support.ObjectUtils;
import app.remoteconfig.AppRemoteConfig;

/**
 * The daoClass attribute makes ORMLite hand out MessageDaoImpl whenever a DAO for this class is
 * requested.
 */
@DatabaseTable(daoClass = MessageDaoImpl.class)
public class MessageItem implements Serializable {
    /**
     * The annotations below use these constants as their column names, so DAO queries built from
     * the same constants match the table.
     */
    public static final String ID_FIELD = "id";
    public static final String ID_FIELD_INTERNAL = "_id";
    public static final String ID_FROM_ID = "from_userid";
    public static final String ID_TO_ID = "to_userid";
    public static final String ID_FROM_USERNAME = "from_username";
    public static final String ID_TO_USERNAME = "to_username";
    public static final String ID_FROM_AVATAR = "from_useravatar";
    public static final String ID_TO_AVATAR = "to_useravatar";
    public static final String ID_MSG = "msg";
    public static final String ID_TIMESTAMP = "timestamp";
    /**
     * The constant's name is spelled differently from its value; the column itself is named
     * opened.
     */
    public static final String ID_OPENEND = "opened";
    /**
     * Has no DatabaseField annotation, so it is never stored and stays 0 on rows loaded from the
     * database until setUnreadMessages is called.
     */
    public long unreadMessages;
    /**
     * Filled in by the database on insert and null before that; it is distinct from the string id
     * column.
     */
    @DatabaseField(columnName = ID_FIELD_INTERNAL, generatedId = true)
    public Integer _id;
    @DatabaseField(columnName = ID_FIELD)
    public String id;
    @DatabaseField(columnName = ID_FROM_ID)
    public String from_userid;
    @DatabaseField(columnName = ID_TO_ID)
    public String to_userid;
    @DatabaseField(columnName = ID_FROM_USERNAME, canBeNull = true)
    public String from_username;
    @DatabaseField(columnName = ID_TO_USERNAME, canBeNull = true)
    public String to_username;
    @DatabaseField(columnName = ID_FROM_AVATAR, canBeNull = true)
    public String from_useravatar;
    @DatabaseField(columnName = ID_TO_AVATAR, canBeNull = true)
    public String to_useravatar;
    @DatabaseField(columnName = ID_MSG)
    public String msg;
    @DatabaseField(columnName = ID_TIMESTAMP)
    public Date timestamp;
    /**
     * Nullable, so a row may hold neither true nor false; isRead counts null as unread.
     */
    @DatabaseField(columnName = ID_OPENEND)
    public Boolean opened;

    /**
     * ORMLite needs a no-argument constructor to create instances when it loads rows.
     */
    public MessageItem() {
    }

    /**
     * Leaves _id and opened null and unreadMessages at 0; the database assigns _id on insert.
     */
    public MessageItem(String id, String from_userid,
                       String to_userid, String from_username, String to_username,
                       String from_useravatar,
                       String to_useravatar,
                       String msg, Date timestamp) {
        super();
        this.id = id;
        this.from_userid = from_userid;
        this.to_userid = to_userid;
        this.from_username = from_username;
        this.to_username = to_username;
        this.from_useravatar = from_useravatar;
        this.to_useravatar = to_useravatar;
        this.msg = msg;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MessageItem{" +
                "_id=" + _id +
                ", id='" + id + '\'' +
                ", from_userid='" + from_userid + '\'' +
                ", to_userid='" + to_userid + '\'' +
                ", from_username='" + from_username + '\'' +
                ", to_username='" + to_username + '\'' +
                ", from_useravatar='" + from_useravatar + '\'' +
                ", to_useravatar='" + to_useravatar + '\'' +
                ", msg='" + msg + '\'' +
                ", timestamp=" + timestamp +
                ", opened=" + opened +
                '}';
    }

    public String getFrom_useravatar() {
        return from_useravatar;
    }

    public void setFrom_useravatar(String from_useravatar) {
        this.from_useravatar = from_useravatar;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Boolean getOpened() {
        return opened;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getTo_useravatar() {
        return to_useravatar;
    }

    public void setTo_useravatar(String to_useravatar) {
        this.to_useravatar = to_useravatar;
    }

    public String getTo_userid() {
        return to_userid;
    }

    public void setTo_userid(String to_userid) {
        this.to_userid = to_userid;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public boolean isToMe(String myUserId) {
        return ObjectUtils.safeEquals(to_userid, myUserId);
    }

    public boolean isFromMe(String myUserId) {
        return ObjectUtils.safeEquals(from_userid, myUserId);
    }

    /**
     * Unboxes only after the null check, so a null opened gives false instead of throwing.
     */
    public Boolean isRead() {
        return opened != null && opened;
    }

    // Depending wether someone is messaging me or i am messaging someone else,
    // show the other persons userid.
    public boolean isConversationShowingFromUserid() {
        // Starts from the sender; for a message from A to B where the local user is A, the next
        // check switches to B, so the other party is always the one compared.
        String showConversationFrom = getFrom_userid();
        // If this is null, the check is skipped and the sender id is kept even for messages the
        // local user sent.
        String myUserId = AppRemoteConfig.serverUserId.get();
        if (myUserId != null && showConversationFrom != null && showConversationFrom.equals(myUserId)) {
            showConversationFrom = getTo_userid();
        }
        // See if the conversation we are looking at is open.
        String currentConversationId = MessagingActivity.currentConversationId;
        return showConversationFrom != null &&
                currentConversationId != null &&
                currentConversationId.equals(showConversationFrom);
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    /**
     * Not persisted; holds only what a caller last set on this instance.
     */
    public long getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(long unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}
