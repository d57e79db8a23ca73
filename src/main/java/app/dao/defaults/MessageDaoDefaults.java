/*
 * Lets code holding only an Object call MessageDao's typed refresh or update; the cast to
 * MessageItem throws ClassCastException for any other type.
 */
package app.dao.defaults;

import com.ixrito.app.model.dao.MessageDao;
import com.ixrito.app.net.model.MessageItem;

import java.sql.SQLException;

public final class MessageDaoDefaults {

    public static int refresh(MessageDao self, Object data) throws java.sql.SQLException {
        return self.refresh((MessageItem) data);
    }

    public static int update(MessageDao self, Object data) throws java.sql.SQLException {
        return self.update((MessageItem) data);
    }
}
