/*
 * Runs a console menu loop that reads choices from standard input and hands each one to a routine
 * working on the users table of a local accounts database: adding a row, deleting a row by id, or
 * listing every row. Each routine opens its own connection, runs one prepared statement and closes
 * it, so no connection is shared between choices. The single Scanner is passed down so every
 * prompt reads from the same input stream. Because the catch sits outside the loop, any SQL or
 * key-derivation failure prints its stack trace and ends the menu.
 */
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Database {

	public static void main(String[] args) throws ClassNotFoundException {
		
		int options = 0;

		boolean menu = true;

		Scanner in = new Scanner(System.in);

		try {

			while(menu == true) {
		
				System.out.println("Temporary User Interface..");
				System.out.println("Choose an option: ");
				System.out.println("1) Register new account ");
				System.out.println("2) Delete an account ");
				System.out.println("3) Display accounts");
				System.out.println("4) End Program");
				System.out.print("I choose: ");

				if(in.hasNextInt()) {
					options = in.nextInt();
				} else {
					options = 0; // Not a number, so it counts as an invalid option
					// Discarding the bad token is needed, because hasNextInt would otherwise keep
					// failing on the same token and the menu would loop forever.
					in.next();
				}

				if(options == 1) {

					register(in);

				} else if(options == 2) {

					deleteUser(in);

				} else if(options == 3) {

					printAccounts();

				} else if(options == 4) {

					menu = false;
					System.out.println("Program Closed");

				} else {

					System.out.println("Invalid option");

				}
			}
		} catch(SQLException | GeneralSecurityException e) {
			e.printStackTrace();
		}

	} // End of main

	public static void register(Scanner in) throws SQLException, GeneralSecurityException {

		String userN = "";
		String passW = "";

			//Connecting to the database

			Connection connect;

			String url = "jdbc:mysql://127.0.0.1:3307/accounts?useSSL=false";
			String user = "root";
			String password = "root";

			connect = DriverManager.getConnection(url, user, password);

			//PreparedStatement

			PreparedStatement preStatement;
			
			System.out.println("******* Create new account *******");
			System.out.print("Enter your username: ");

			// next() reads one whitespace-delimited token, so a username or password cannot
			// contain spaces and any remaining words are left for the next read.
			userN = in.next(); 

			System.out.println();
			System.out.print("Enter your password: ");

			passW = in.next();
			System.out.println();

			//Only a salted PBKDF2 hash of the password is stored
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			// Derives a 256-bit (32-byte) key with 600000 HMAC-SHA256 iterations over a fresh
			// 16-byte salt; checking a password later needs the same salt, count and length.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(passW.toCharArray(), salt, 600000, 256)).getEncoded();

			//Using the PreparedStatement 
		
				preStatement = connect.prepareStatement("INSERT INTO users (username, password) VALUES (?, ?) ");
				preStatement.setString(1, userN);
				// Stored as base64(salt) + ":" + base64(hash); 16 bytes encode to 24 characters
				// and 32 bytes to 44, so the value is always 69 characters long.
				preStatement.setString(2, Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash));

			// If the database rejects the insert, the SQLException propagates to main and ends the
			// menu loop.
			preStatement.executeUpdate();
			connect.close();

			System.out.println("task complete");



	} // End of register

	public static void deleteUser(Scanner in) throws SQLException {

		int identification = 0;

		//Connecting to the database

			Connection connect;

			String url = "jdbc:mysql://127.0.0.1:3307/accounts?useSSL=false";
			String user = "root";
			String password = "root";

			connect = DriverManager.getConnection(url, user, password);

			//PreparedStatement

			PreparedStatement preStatement;

			System.out.print("Type in the id number to delete: ");

			if(in.hasNextInt()) {
				identification = in.nextInt();
			} else {
				in.next(); // Not a number, so identification stays 0 and no account is deleted
			}

			preStatement = connect.prepareStatement("Delete FROM users WHERE id = ?");

			preStatement.setInt(1, identification); /*  The 1 represents the ? in the statement. So read as set 1 (which is the WHERE ? first position). 
															At position 1 (WHERE ?), set it identified as a int
															Since we're searching an integer value
														*/
			preStatement.executeUpdate();
			connect.close();

			System.out.println("task complete");

	} // End of deleteUser 

	public static void printAccounts() throws SQLException {

		//Connecting to the database

			Connection connect = null;
			
			connect = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3307/accounts?useSSL=false", "root", "root");

			//PreparedStatement
			PreparedStatement preStatement = null;
			
			preStatement = connect.prepareStatement("SELECT * FROM users");

			// getString returns each column as text whatever its SQL type, so the id prints the
			// same way as the other fields.
			ResultSet result = preStatement.executeQuery();

			while(result.next()) {

				System.out.print("ID: ");
				System.out.print(result.getString("id"));
				System.out.print(" ");
				System.out.print("Username: ");
				System.out.print(result.getString("username"));
				System.out.print(" ");
				System.out.print("Password: ");
				// This column holds the salt:hash string written by register, not the typed
				// password.
				System.out.println(result.getString("password"));

			}
			connect.close();
			
			System.out.println("task complete");

	} // End of printAccounts

} // End of class
