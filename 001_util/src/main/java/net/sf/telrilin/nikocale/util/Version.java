package net.sf.telrilin.nikocale.util;

import java.util.ArrayList;
import java.util.List;

public class Version {

	public static final String VERSION = "1.0.1";

	private String version;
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
	 */
	public static List<Version> getVersions(){
		List<Version> versions = new ArrayList<Version>();

		versions.add(new Version("1.0.0", "nikocale_1.0.0.sql"));
		// Add new version

		return versions;
	}

}
