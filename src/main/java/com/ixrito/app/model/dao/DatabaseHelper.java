/*
 * Opens the app's SQLite database through ORMLite, creates or migrates its five tables and hands
 * out DAOs for them. The constructor fixes the file path and records whether the file already
 * exists; Android calls onCreate for a new file and onUpgrade when the stored version is below
 * DB_VERSION. onUpgrade runs a migration branch and then onCreate, which creates the tables,
 * stamps locale and version and caches three DAOs. The DAO fields are shared: getters fill them on
 * first use and later calls reuse them.
 */
package com.ixrito.app.model.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.net.model.MessageItem;
import com.ixrito.app.net.model.UploadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@SuppressLint("SdCardPath")
public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
	
	public static final boolean DEBUG = false;

	/**
	 * Version thresholds read by onUpgrade: a stored version of 10 or 15 moving to 16 takes the
	 * rebuild path that keeps image rows.
	 */
	public static final int DB_VERSION_OLD = 10;
	public static final int DB_VERSION_NEW_UPLOAD_TABLE = 16;
	public static final int DB_VERSION = 19;
	public static final String DB_NAME = "ixrito_loled.db";

	/**
	 * Built from the package name in the constructor; dbVersion, dbExists and copyDataBaseToTmp
	 * all join it with DB_NAME.
	 */
	public final String DB_PATH;

	public static final String PREFERENCE_NAME = "db_preference";
	public static final String PREFERENCE_VERSION = "version_import";

	public final Context _context;
	public LOLDao lolDao = null;
	public CommentDao commenDao = null;
	public CommentLikeDao commentLikeDao = null;
	public UploadDao uploadDao = null;
	public MessageDao messageDao = null;
	public boolean isDB = false;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME , null, DB_VERSION);
		this.DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		this._context = context;
		this.isDB = dbExists(); 
	}	
	
	/**
	 * Opens the file read-only and returns its stored user version, or -1 when it cannot be
	 * opened; the handle is closed either way.
	 */
	private int dbVersion() {
		SQLiteDatabase checkDB = null;
		int version = -1;
		try{
			checkDB = SQLiteDatabase.openDatabase(this.DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
			version = checkDB.getVersion();
		}catch(SQLiteException e){
			e.printStackTrace();
			Log.i("DEBUG", "database not found");
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("DEBUG", "other exception");
		}
		if(checkDB != null)
			checkDB.close();
		return version;
	}

	/**
	 * Same open attempt as dbVersion; failure is logged and gives false.
	 */
	private boolean dbExists() {
		
		SQLiteDatabase checkDB = null;
		try{
			String myPath = this.DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}catch(SQLiteException e){
			e.printStackTrace();
			Log.i("DEBUG", "database not found");
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("DEBUG", "other exception");
		}
		if(checkDB != null)
			checkDB.close();
		return checkDB == null ? false: true;
	}

	@Override
	public void close() {
		super.close();
	}

	public Context context() {
		return this._context;
	}

	/**
	 * Copies the live database file byte for byte into user_ plus DB_NAME under the external cache
	 * directory and returns that File.
	 */
	public File copyDataBaseToTmp(Context context){
		
		File file =  new File(context.getExternalCacheDir()+"/user_"+DB_NAME);
		try {
			file.createNewFile();
			file.setReadable(true);
			file.setWritable(true);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			InputStream fis = null;
		    OutputStream fos = null;
			
			fis = new FileInputStream(DB_PATH+DB_NAME);

		    fos = new FileOutputStream(file);

		    byte[] buf = new byte[1024];
		    int i;
		    while ((i = fis.read(buf)) > 0) {
		        fos.write(buf, 0, i);
		    }
		    fos.flush();
		    fos.close();
		    fis.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
		
		
	}
	
	/**
	 * The first call builds the DAO with DaoManager on the current connection source and stores it
	 * in the field; later calls return the stored one.
	 */
	public CommentDao getCommentDao() throws SQLException {
		if (this.commenDao == null)
			this.commenDao = DaoManager.createDao(this.getConnectionSource(), ImageItem.Comment.class);
		return this.commenDao;
	}
	
	public CommentLikeDao getCommentLikeDao() throws SQLException {
		if (this.commentLikeDao == null)
			this.commentLikeDao = DaoManager.createDao(this.getConnectionSource(), ImageItem.CommentLike.class);
		return this.commentLikeDao;
	}
	
	public LOLDao getLOLDao() throws SQLException {
		if (this.lolDao == null)
			this.lolDao = DaoManager.createDao(this.getConnectionSource(), ImageItem.class);
		return this.lolDao;
	}
	
	public UploadDao getUploadDao() throws SQLException {
		if (this.uploadDao == null)
			this.uploadDao = DaoManager.createDao(this.getConnectionSource(), UploadItem.class);
		return this.uploadDao;
	}
	
	public MessageDao getMessageDao() throws SQLException {
		if (this.messageDao == null)
			this.messageDao = DaoManager.createDao(this.getConnectionSource(), MessageItem.class);
		return this.messageDao;
	}

	/**
	 * All five tables are created inside one transaction, so a failure rolls back the earlier
	 * creates; the SQLException is only printed and the locale, version and DAO setup still run.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(SQLiteDatabase db, final ConnectionSource cnsConnectionSource) {

		try {

			final TransactionManager transactionManager = new TransactionManager(cnsConnectionSource);
			transactionManager.callInTransaction(new Callable<Integer>() {
				@Override
				public Integer call() throws Exception {
					TableUtils.createTable(cnsConnectionSource, ImageItem.class);
					TableUtils.createTable(cnsConnectionSource, ImageItem.Comment.class);
					TableUtils.createTable(cnsConnectionSource, ImageItem.CommentLike.class);
					TableUtils.createTable(cnsConnectionSource, UploadItem.class);
					TableUtils.createTable(cnsConnectionSource, MessageItem.class);
					return 0;
				}
			});

		} catch (SQLException e) {
			e.printStackTrace();
		}
		db.setLocale(Locale.getDefault());
		db.setVersion(DB_VERSION);

		// Caches the image, comment and comment-like DAOs; the upload and message DAOs stay null
		// until their getters run.
		this.setupDataAccess();

	}

	/**
	 * loadVersion is the stored version and dbVersion the target: 10 or 15 to 16 rebuilds the
	 * upload, image and message tables, 18 adds userid columns in place, and anything else, such
	 * as 10 to 19, drops all five tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, final ConnectionSource cnsConnectionSource, int loadVersion, int dbVersion) {
		try {
			try {
				TransactionManager transactionManager = new TransactionManager(cnsConnectionSource);
				if ((loadVersion == DB_VERSION_OLD || loadVersion == 15) && dbVersion == DB_VERSION_NEW_UPLOAD_TABLE) {

					transactionManager.callInTransaction(new Callable<Integer>() {
						@Override
						public Integer call() throws Exception {
							
							//Recreate the upload table
							TableUtils.dropTable(cnsConnectionSource, UploadItem.class, true);
							TableUtils.createTableIfNotExists(cnsConnectionSource, UploadItem.class);
							
							// Image rows are read into memory before the drop so they can be
							// re-added to the fresh table; the comment and like tables are left as
							// they are.
							List<ImageItem> failedItems = getLOLDao().getAll();
							
							//Recreate the image table
							TableUtils.dropTable(cnsConnectionSource, ImageItem.class, true);
							TableUtils.createTableIfNotExists(cnsConnectionSource, ImageItem.class);
							
							//Restore the saved image items
							for (int i = 0; i < failedItems.size(); i++) {
								getLOLDao().add(failedItems.get(i));
							}
							
							TableUtils.dropTable(cnsConnectionSource, MessageItem.class, true);
							TableUtils.createTableIfNotExists(cnsConnectionSource, MessageItem.class);
							
							return 0;
						} 
					});


				}else if(loadVersion == 18){
					
					// Adds the userid column to both tables in place, keeping their rows; these
					// two statements run outside a transaction.
					String insertUserId = "ALTER TABLE `ImageItem` ADD COLUMN userid varchar(127);";

					getLOLDao().executeRaw(insertUserId);
					
					String insertUserIdUpload = "ALTER TABLE `UploadItem` ADD COLUMN userid varchar(127);";

					getUploadDao().executeRaw(insertUserIdUpload);
					
					
				}else{



					// Drops every table, losing all stored rows; onCreate below recreates them
					// empty.
					transactionManager.callInTransaction(new Callable<Integer>() {
						@Override
						public Integer call() throws Exception {
							TableUtils.dropTable(cnsConnectionSource, ImageItem.class, true);
							TableUtils.dropTable(cnsConnectionSource, ImageItem.Comment.class, true);
							TableUtils.dropTable(cnsConnectionSource, ImageItem.CommentLike.class, true);
							TableUtils.dropTable(cnsConnectionSource, UploadItem.class, true);
							TableUtils.dropTable(cnsConnectionSource, MessageItem.class, true);
							return 0;
						} 
					});

				}
			} catch (SQLException e) {
				// Migration SQLExceptions are printed and, when DEBUG is false, reported to
				// Crashlytics, after which onCreate still runs.
				e.printStackTrace();
				if (!DEBUG) {
					Crashlytics.logException(e);
				}
			}
			// Runs after whichever branch was taken, recreating the tables that branch dropped; an
			// exception of another type skips it and is dropped silently by the outer catch.
			this.onCreate(db, cnsConnectionSource);

		} catch (Exception e) {
		}

	}


	public void setupDataAccess(){
		try {
			this.lolDao = this.getLOLDao();
			this.commenDao = this.getCommentDao();
			this.commentLikeDao = this.getCommentLikeDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}







}
