package net.sf.telrilin.nikocale.util;

import java.util.ArrayList;
import java.util.List;

public class Version {

	/**
	 * Package path as a slash-separated prefix, so it can be joined with a script name.
	 */
	public static final String PREFIX = "net/sf/telrilin/nikocale/util/";

	public static final String VERSION = "1.0.3";

	private String version;

	// SQL script file name for this version, or null if it has none
	private String sql;

	private Version(String version, String sql){
		this.version = version;
		this.sql = sql;
	}

	public String getVersion() {
		return version;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * Order matters: the upgrade runs scripts for entries after the stored version, so new
	 * versions go at the end.
	 * Builds a new list on each call, oldest first; callers can change it freely. A null sql, as
	 * for 1.0.1, means that version brings no script.
	 */
	public static List<Version> getVersions(){
		List<Version> versions = new ArrayList<Version>();

		versions.add(new Version("1.0.0", "nikocale_1.0.0.sql"));
		versions.add(new Version("1.0.1", null));
		versions.add(new Version("1.0.2", "nikocale_1.0.2.sql"));
		versions.add(new Version("1.0.3", "nikocale_1.0.3.sql"));
		// Add new version

		return versions;
	}

}
