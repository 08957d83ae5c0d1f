/*
 * Runs ConnectionManager on a fresh database folder per test and checks it through DBUtil queries:
 * init stores the current version in SYSTEM_INFO, reopening a folder with a changed version
 * restores the current one, and commit, rollback and close act on one shared static connection.
 */
package net.sf.telrilin.nikocale.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

public class ConnectionManagerTest {

	/**
	 * The connection is static, so one left open would leak into the next test.
	 */
	@After
	public void tearDown() throws Exception {
		if(ConnectionManager.getConnection() != null){
			ConnectionManager.close();
		}
	}

	private static String newFolder(){
		// nanoTime gives each test its own folder.
		return "target/db/" + System.nanoTime();
	}

	private static String storedVersion() throws Exception {
		return DBUtil.getSingleResult("SELECT VERSION FROM SYSTEM_INFO", null).getString("VERSION");
	}

	@Test
	public void initCreatesDatabaseAtCurrentVersion() throws Exception {
		ConnectionManager.init(newFolder());
		ConnectionManager.begin();
		assertEquals(Version.VERSION, storedVersion());
	}

	@Test
	public void initUpgradesOlderAndUnlistedVersionsAndRunsNoScriptTwice() throws Exception {
		String dir = newFolder();
		ConnectionManager.init(dir);
		// Each pass fakes a stored version, reopens, and expects the current version with exactly
		// one SYSTEM_INFO row.
		for(String old: new String[]{"1.0.1", "0.9", Version.VERSION}){
			ConnectionManager.begin();
			DBUtil.execute("UPDATE SYSTEM_INFO SET VERSION = ?", old);
			ConnectionManager.commit();
			ConnectionManager.close();

			ConnectionManager.init(dir);
			ConnectionManager.begin();
			assertEquals(Version.VERSION, storedVersion());
			assertEquals(Long.valueOf(1), DBUtil.getSingleResult("SELECT COUNT(*) AS N FROM SYSTEM_INFO", null).getLong("N"));
			ConnectionManager.close();
		}
	}

	@Test
	public void rollbackUndoesAndCommitKeeps() throws Exception {
		ConnectionManager.init(newFolder());
		ConnectionManager.begin();
		DBUtil.execute("CREATE TABLE T (N INTEGER)");
		ConnectionManager.commit();
		// After commit the connection keeps working without begin, and this insert is the one
		// rolled back.
		DBUtil.execute("INSERT INTO T VALUES (?)", 1);
		ConnectionManager.rollback();
		DBUtil.execute("INSERT INTO T VALUES (?)", 2);
		ConnectionManager.commit();
		ConnectionManager.close();

		assertNull(ConnectionManager.getConnection());
		ConnectionManager.begin();
		assertEquals(1, DBUtil.getResultList("SELECT N FROM T").size());
		assertEquals(Integer.valueOf(2), DBUtil.getSingleResult("SELECT N FROM T").getInt("N"));
	}
}
