/*
 * Keeps one static JDBC connection for the whole program. openDatabase builds the URL and
 * credentials from a properties resource and system properties and connects; callers then use the
 * public connection field until closeDatabase closes it. openDatabase must run first, because
 * closeDatabase uses the field directly.
 */
package nl.rennovo.tm.is.dictionary.init;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The shared connection to the MariaDB database dutchdict. Host, port, user and password come
 * from the resource /dutchdict.properties; a system property of the same name overrides each.
 */
public class DBManager {

	public static Connection connection;

	/**
	 * Opens the connection unless one is open already; errors are printed.
	 */
	public static void openDatabase() {
		try {
			// Repeated calls reuse a live connection, and a closed one is replaced.
			if (connection != null && !connection.isClosed())
				return;
			Properties settings = new Properties();
			InputStream in = DBManager.class.getResourceAsStream("/dutchdict.properties");
			settings.load(in);
			in.close();
			// Loads the driver class so DriverManager can find a driver for the jdbc:mariadb URL.
			Class.forName("org.mariadb.jdbc.Driver");
			String url = "jdbc:mariadb://" + setting(settings, "dutchdict.host") + ":" + setting(settings, "dutchdict.port") + "/dutchdict";
			connection = DriverManager.getConnection(url, setting(settings, "dutchdict.user"), setting(settings, "dutchdict.password"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeDatabase() throws SQLException {
		connection.close();
	}

	private static String setting(Properties settings, String key) {
		// The system property wins and the file value is the fallback; a key missing from both
		// gives null.
		return System.getProperty(key, settings.getProperty(key));
	}
}
