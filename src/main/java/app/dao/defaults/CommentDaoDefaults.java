/*
 * Static adapters that cast an untyped object to ImageItem.Comment and pass it to CommentDao's
 * typed refresh or update, returning that call's int result.
 */
package app.dao.defaults;

import com.ixrito.app.model.dao.CommentDao;
import com.ixrito.app.net.model.ImageItem;

import java.sql.SQLException;

public final class CommentDaoDefaults {

    public static int refresh(CommentDao self, Object data) throws java.sql.SQLException {
        return self.refresh((ImageItem.Comment) data);
    }

    public static int update(CommentDao self, Object data) throws java.sql.SQLException {
        return self.update((ImageItem.Comment) data);
    }
}
