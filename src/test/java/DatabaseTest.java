/*
 * Runs the console program end to end by feeding scripted menu lines through System.in and
 * checking the text captured from System.out. Each test builds its own script and reads the result
 * as one string.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

public class DatabaseTest {

	// Types the lines at the menu one read at a time, as a terminal does, and returns what the program printed
	private static String run(String... lines) throws Exception {
		// The original streams are saved so the finally block can restore them even if main
		// throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Each line is a separate stream, so a single read returns at most one line.
		System.setIn(new SequenceInputStream(Collections.enumeration(Stream.of(lines)
				.map(line -> new ByteArrayInputStream((line + "\n").getBytes())).toList())));
		System.setOut(new PrintStream(printed, true));
		try {
			Database.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void registerListsTheAccount() throws Exception {
		// The time suffix keeps the name unique, so matches refer only to this test's account.
		String name = "user" + System.nanoTime();
		String printed = run("1", name, "secret", "3", "4");
		assertTrue(printed.contains("Username: " + name + " Password: "));
		// The password must be listed, but never as typed.
		assertFalse(printed.contains("Username: " + name + " Password: secret"));
	}

	@Test
	public void deleteRemovesTheAccount() throws Exception {
		String name = "user" + System.nanoTime();
		// Captures the ID shown beside this name in the listing.
		Matcher id = Pattern.compile("ID: (\\d+) Username: " + name + " ").matcher(run("1", name, "secret", "3", "4"));
		assertTrue(id.find());
		assertFalse(run("2", "x", "2", id.group(1), "3", "4").contains(name));
	}

	@Test
	public void invalidOptionThenEnd() throws Exception {
		// A non-numeric entry and an unlisted number are both expected to be rejected before 4
		// ends the run.
		String printed = run("abc", "7", "4");
		assertTrue(printed.contains("Invalid option"));
		assertTrue(printed.endsWith("Program Closed" + System.lineSeparator()));
	}
}
