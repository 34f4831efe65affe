import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Scanner;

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

				options = in.nextInt();

				if(options == 1) {

					register();

				} else if(options == 2) {

					deleteUser();

				} else if(options == 3) {

					printAccounts();

				} else if(options == 4) {

					menu = false;
					System.out.println("Program Closed");

				} else {

					System.out.println("Invalid option");

				}
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}

	} // End of main

	public static void register() throws SQLException {

		String userN = "";
		String passW = "";
		Scanner in = new Scanner(System.in); 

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

			userN = in.next(); 

			System.out.println();
			System.out.print("Enter your password: ");

			passW = in.next();
			System.out.println();

			//Using the PreparedStatement 
		
				preStatement = connect.prepareStatement("INSERT INTO users (username, password) VALUES (?, ?) ");
				preStatement.setString(1, userN);
				preStatement.setString(2, passW);

			preStatement.executeUpdate();

			System.out.println("task complete");



	} // End of register

	public static void deleteUser() throws SQLException {

		int identification = 0;
		Scanner in = new Scanner(System.in);

		//Connecting to the database

			Connection connect;

			String url = "jdbc:mysql://127.0.0.1:3307/accounts?useSSL=false";
			String user = "root";
			String password = "root";

			connect = DriverManager.getConnection(url, user, password);

			//PreparedStatement

			PreparedStatement preStatement;

			System.out.print("Type in the id number to delete: ");

			identification = in.nextInt();

			preStatement = connect.prepareStatement("Delete FROM users WHERE id = ?");

			preStatement.setInt(1, identification); /*  The 1 represents the ? in the statement. So read as set 1 (which is the WHERE ? first position). 
															At position 1 (WHERE ?), set it identified as a int
															Since we're searching an integer value
														*/
			preStatement.executeUpdate();

			System.out.println("task complete");

	} // End of deleteUser 

	public static void printAccounts() throws SQLException {

		//Connecting to the database

			Connection connect = null;
			
			connect = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3307/accounts?useSSL=false", "root", "root");

			//PreparedStatement
			PreparedStatement preStatement = null;
			
			preStatement = connect.prepareStatement("SELECT * FROM users");

			ResultSet result = preStatement.executeQuery();

			while(result.next()) {

				System.out.print("ID: ");
				System.out.print(result.getString("id"));
				System.out.print(" ");
				System.out.print("Username: ");
				System.out.print(result.getString("username"));
				System.out.print(" ");
				System.out.print("Password: ");
				System.out.println(result.getString("password"));

			}
			
			System.out.println("task complete");

	} // End of printAccounts

} // End of class
