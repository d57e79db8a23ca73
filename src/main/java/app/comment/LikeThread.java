/*
 * Stores one comment like or report through the local DAO. run performs the insert on whichever
 * thread calls it, does nothing when the DAO is null, and prints SQL failures instead of throwing
 * them.
 */
package app.comment;

import com.ixrito.app.model.dao.CommentLikeDao;
import com.ixrito.app.net.model.ImageItem;

import java.sql.SQLException;

public class LikeThread extends Thread {

    public final CommentLikeDao dao;
    public final ImageItem.CommentLike like;

    public LikeThread(CommentAdapter adapter, CommentLikeDao dao, ImageItem.CommentLike like) {
        super();
        this.dao = dao;
        this.like = like;
    }

    @Override
    public void run() {
        if (dao != null) {
            try {
                dao.add(like);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
