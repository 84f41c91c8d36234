package checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.algorithms.AllEnabledDisabled;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

/**
 * Tests the bug checks and the timing run over the data under bugs/
 */
public class TimeCheckerTest {

	/**
	 * All on or all off finds the bugs of tar.c, ls.c and sched.c, with two configurations for
	 * each of the six bug lines
	 */
	@Test
	public void checkSamplingCountsBugsAndConfigurations() throws Exception {
		new BugCheckerAdditionalSamplings().checkSampling(new AllEnabledDisabled());
		assertEquals(3, TimeChecker.bugs);
		assertEquals(12, TimeChecker.configurations);
	}

	/**
	 * A disjunct is found only when one configuration holds all its terms
	 */
	@Test
	public void detectedBugNeedsOneConfigurationWithTheWholeDisjunct() throws Exception {
		String[] disjunct = { "(A", "!B" };
		TimeChecker checker = new TimeChecker();
		assertTrue(checker.detectedBug(List.of(List.of("!A", "!B"), List.of("A", "!B")), disjunct));
		assertFalse(checker.detectedBug(List.of(List.of("A", "B"), List.of("!A", "!B")), disjunct));
	}

	/**
	 * main times every algorithm and prints its name and then its time
	 */
	@Test
	public void mainPrintsEveryAlgorithmWithItsTime() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			TimeChecker.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		int at = 0;
		for (String name : new String[] { "Statement-Coverage", "Random", "All-Enabled-Disabled",
				"One-Enabled", "One-Disabled", "Pairwise", "Threewise", "Fourwise", "Fivewise",
				"Sixwise" }) {
			at = printed.toString().indexOf(name + System.lineSeparator() + "Time: ", at);
			assertTrue(name, at >= 0);
		}
	}
}
