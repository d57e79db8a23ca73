/*
 * Casts an untyped object to ImageItem.CommentLike and forwards it to CommentLikeDao's refresh or
 * update; any other type throws ClassCastException before the DAO runs.
 */
package app.dao.defaults;

import com.ixrito.app.model.dao.CommentLikeDao;
import com.ixrito.app.net.model.ImageItem;

import java.sql.SQLException;

public final class CommentLikeDaoDefaults {

    public static int refresh(CommentLikeDao self, Object data) throws java.sql.SQLException {
        return self.refresh((ImageItem.CommentLike) data);
    }

    public static int update(CommentLikeDao self, Object data) throws java.sql.SQLException {
        return self.update((ImageItem.CommentLike) data);
    }
}
