/*
 * Binds one HSQLDB file-database connection with auto-commit off to each calling thread. Callers
 * call begin, then getConnection, commit or rollback, and finally close to unbind it. The URL is a
 * static shared by all threads and is set by init, which creates the schema on first use and then
 * runs the upgrade scripts.
 */
package net.sf.telrilin.nikocale.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.io.IOUtils;

public class ConnectionManager {

	private static ThreadLocal<Connection> conn = new ThreadLocal<Connection>();

	private static String url;

	public static void init(String dir) throws Exception {
		Class.forName("org.hsqldb.jdbcDriver");
		url = "jdbc:hsqldb:file:" + dir + "/nikocale";
		// The creation script runs only when dir/nikocale.properties does not exist yet.
		boolean firstTime = !new File(dir + "/nikocale.properties").exists();
		begin();
		try {
			if(firstTime){
				String sql = IOUtils.toString(ConnectionManager.class.getResource("nikocale_1.0.0.sql"), "UTF-8");
				DBUtil.execute(sql);
				commit();
			}

			close();
			begin();
			try {
				DBUtil.Record record = DBUtil.getSingleResult("SELECT VERSION FROM SYSTEM_INFO", null);
				String storedVersion = record.getString("VERSION");

				// Upgrade database
				boolean afterStored = false;
				// Only scripts listed after the stored version run: a stored "1.0.1" runs the
				// 1.0.2 and 1.0.3 scripts, and a stored "1.0.3" runs none.
				for(Version version: Version.getVersions()){
					if(version.getVersion().equals(storedVersion)){
						afterStored = true;
					} else {
						if(afterStored){
							if(version.getSql() != null){
								String sql = IOUtils.toString(ConnectionManager.class.getResource(version.getSql()), "UTF-8");
								DBUtil.execute(sql);
							}
						}
					}
				}

				// Records the current version so that the next init runs no scripts.
				if(!storedVersion.equals(Version.VERSION)){
					DBUtil.execute("UPDATE SYSTEM_INFO SET VERSION = ?", Version.VERSION);
				}

				commit();
			} catch(Exception ex){
				rollback();
				throw ex;
			}
		} finally {
			close();
		}
	}

	public static void begin() throws SQLException {
		Connection conn = DriverManager.getConnection(url, "sa", "");
		ConnectionManager.conn.set(conn);
		conn.setAutoCommit(false);
	}

	/**
	 * Returns null when begin has not been called on this thread.
	 */
	public static Connection getConnection(){
		return conn.get();
	}

	public static void commit() throws SQLException {
		getConnection().commit();
	}

	public static void rollback() throws SQLException {
		getConnection().rollback();
	}

	public static void close() throws SQLException {
		try {
			getConnection().close();
		} finally {
			// Runs in finally so the thread drops its binding even when close throws.
			conn.remove();
		}
	}

}
