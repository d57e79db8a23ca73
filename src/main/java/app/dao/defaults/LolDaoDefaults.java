/*
 * Bridges untyped callers to LOLDao by casting the argument to ImageItem and returning the DAO's
 * int result from refresh or update.
 */
package app.dao.defaults;

import com.ixrito.app.model.dao.LOLDao;
import com.ixrito.app.net.model.ImageItem;

import java.sql.SQLException;

public final class LolDaoDefaults {

    public static int refresh(LOLDao self, Object data) throws java.sql.SQLException {
        return self.refresh((ImageItem) data);
    }

    public static int update(LOLDao self, Object data) throws java.sql.SQLException {
        return self.update((ImageItem) data);
    }
}
