/*
 * Casts the argument to UploadItem and delegates to UploadDao's refresh or update, passing back
 * the int the DAO returns unchanged.
 */
package app.dao.defaults;

import com.ixrito.app.model.dao.UploadDao;
import com.ixrito.app.net.model.UploadItem;

import java.sql.SQLException;

public final class UploadDaoDefaults {

    public static int refresh(UploadDao self, Object data) throws java.sql.SQLException {
        return self.refresh((UploadItem) data);
    }

    public static int update(UploadDao self, Object data) throws java.sql.SQLException {
        return self.update((UploadItem) data);
    }
}
