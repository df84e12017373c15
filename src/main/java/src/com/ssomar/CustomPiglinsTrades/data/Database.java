/*
 * Keeps player strings in a SQLite table named securityop, in data.db inside the plugin's data
 * folder. setup must run first, because it records the file name and creates the table. Each later
 * call opens its own connection through connect and closes it after one statement. SQL errors are
 * printed to standard output and turn into false or no-op results.
 */
package src.com.ssomar.CustomPiglinsTrades.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;

public class Database {

	private static Database instance;
	private CustomPiglinsTrades main;
	private String fileName;

	public void setup(CustomPiglinsTrades main) {
		this.main = main;
		// Must run before the table step, since it sets fileName, which every URL built afterwards
		// reads. Opening the connection makes SQLite create the file if it does not exist.
		createNewDatabase("data.db");
		createNewSecurityOPTable();
	}

	public void createNewDatabase(String fileName) {
		this.fileName = fileName;
		String url = "jdbc:sqlite:" + main.getDataFolder() + "/" + fileName;

			try (Connection conn = DriverManager.getConnection(url)) {
				if (conn != null) {
					System.out.println("[CustomPiglinsTrades] Connexion to the db...");
				}
	
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
	}

	public void createNewSecurityOPTable() {

		String url = "jdbc:sqlite:" + main.getDataFolder() + "/" + fileName;

		// SQL statement for creating a new table
		String sql = "CREATE TABLE IF NOT EXISTS securityop (\n" + "\tplayer text NOT NULL\n" + ");";

		// IF NOT EXISTS lets setup run again without touching existing rows.
		try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement()) {

			System.out.println("[CustomPiglinsTrades] Verification of the table SecurityOP...");
			// create a new table
			stmt.execute(sql);

		} catch (SQLException e) {
			System.out.println("[CustomPiglinsTrades] " + e.getMessage());
		}
	}

	/**
	 * Returns null, after printing the error, when the connection cannot be opened.
	 */
	private Connection connect() {
		// SQLite connection string
		String url = "jdbc:sqlite:" + main.getDataFolder() + "/" + fileName;
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(url);
		} catch (SQLException e) {
			System.out.println("[CustomPiglinsTrades] " + e.getMessage());
		}
		return conn;
	}

	/**
	 * The column has no uniqueness constraint, so inserting the same player twice stores two rows.
	 * True only means the statement ran.
	 */
	public boolean insertPlayerOP(String player) {
		String sql = "INSERT INTO securityop(player) VALUES(?)";

		try (Connection conn = this.connect(); PreparedStatement pstmt = conn.prepareStatement(sql)) {
			pstmt.setString(1, player);
			pstmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("[CustomPiglinsTrades] " + e.getMessage());
			return false;
		}
	}

	/**
	 * Removes every row matching the player in one call. A player with no rows is not an error.
	 */
	public void deletePlayerOP(String player) {
		String sql = "DELETE FROM securityop where player=?";

		try (Connection conn = this.connect(); PreparedStatement pstmt = conn.prepareStatement(sql)) {
			pstmt.setString(1, player);
			pstmt.executeUpdate();

		} catch (SQLException e) {
			System.out.println("[CustomPiglinsTrades] " + e.getMessage());
		}
	}

	/**
	 * Returns true as soon as the first matching row is read. It returns false when no row matches
	 * or the query fails.
	 */
	public boolean selectIfSecurityOPcontains(String player) {

		String sql = "SELECT player FROM securityop where player=?";

		try (Connection conn = this.connect(); PreparedStatement pstmt = conn.prepareStatement(sql)) {
			pstmt.setString(1, player);

			try (ResultSet rs = pstmt.executeQuery()) {
				// loop through the result set
				while (rs.next()) {
					return true;
				}
			}

		} catch (SQLException e) {
			System.out.println("[CustomPiglinsTrades] " + e.getMessage());
		}
		return false;
	}

	/**
	 * The instance is created on the first call and kept for later calls.
	 */
	public static Database getInstance() {
		if (instance == null) {
			instance = new Database();
		}
		return instance;
	}
}
