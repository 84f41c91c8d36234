/*
 * Tests each sampling algorithm by writing a C source string to a temporary file and checking the
 * configurations it returns. The one-enabled and one-disabled tests also check that macros follow
 * their first appearance in ABC. Random sampling's count is set through the static NUMBER_CONFIGS
 * field. The pairwise test checks coverage, not exact output, through assertHeld.
 */
package core.algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.SamplingAlgorithm;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the sampling algorithms on small C files
 */
public class SamplingAlgorithmsTest {

	/**
	 * Macros A, B and C, in that order, with A twice and the word defined aside
	 */
	private static final String ABC = "#if defined(A) && !B\n#elif C\n#endif\n#ifndef A\n#endif\n";

	/**
	 * Gives each test a fresh folder, so each call to sample writes its own new file.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private List<List<String>> sample(SamplingAlgorithm algorithm, String source) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), source);
		return algorithm.getSamples(file);
	}

	/**
	 * Passes when at least one configuration holds all the terms together; the failure message
	 * lists the terms.
	 */
	private void assertHeld(List<List<String>> samples, String... terms) {
		boolean held = false;
		for (List<String> configuration : samples) {
			if (configuration.containsAll(List.of(terms))) {
				held = true;
			}
		}
		assertTrue(List.of(terms).toString(), held);
	}

	@Test
	public void allEnabledDisabled() throws Exception {
		assertEquals(List.of(List.of("A", "B", "C"), List.of("!A", "!B", "!C")),
				sample(new AllEnabledDisabled(), ABC));
	}

	@Test
	public void oneEnabled() throws Exception {
		assertEquals(List.of(List.of("A", "!B", "!C"), List.of("!A", "B", "!C"),
				List.of("!A", "!B", "C")), sample(new OneEnabledSampling(), ABC));
	}

	@Test
	public void oneDisabled() throws Exception {
		assertEquals(List.of(List.of("!A", "B", "C"), List.of("A", "!B", "C"),
				List.of("A", "B", "!C")), sample(new OneDisabledSampling(), ABC));
	}

	@Test
	public void randomNamesEveryMacroOnce() throws Exception {
		RandomSampling.NUMBER_CONFIGS = 7;
		List<List<String>> samples = sample(new RandomSampling(), ABC);
		assertEquals(7, samples.size());
		for (List<String> configuration : samples) {
			assertEquals(3, configuration.size());
			for (String macro : List.of("A", "B", "C")) {
				// Exactly one of NAME and !NAME must appear for each macro.
				assertTrue(configuration.contains(macro) != configuration.contains("!" + macro));
			}
		}
	}

	/**
	 * The branches need A; !A; !A and B; !C; C and D: merged greedily, unassigned macros disabled
	 */
	@Test
	public void stmtCoverageCompilesEveryBranch() throws Exception {
		// Trace: A starts the first partial; !A contradicts it and starts a second, which also
		// takes B; !C joins the first; C and D contradict !C and join the second.
		assertEquals(List.of(List.of("A", "!B", "!C", "!D"), List.of("!A", "B", "C", "D")),
				sample(new StmtCoverageSampling(),
						"#ifdef A\n#else\n# ifdef B\n# endif\n#endif\n#ifndef C\n#elif D\n#endif\n"));
		// A file without directives still gets one configuration for the code outside all
		// branches.
		assertEquals(1, sample(new StmtCoverageSampling(), "int a;\n").size());
	}

	@Test
	public void pairwiseHoldsEveryPair() throws Exception {
		List<String> macros = List.of("A", "B", "C", "D");
		List<List<String>> samples = sample(new TwiseSampling(2), "#if A && B && C && D\n#endif\n");
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				for (String first : List.of(macros.get(i), "!" + macros.get(i))) {
					assertHeld(samples, first, macros.get(j));
					assertHeld(samples, first, "!" + macros.get(j));
				}
			}
		}
	}

	@Test
	public void threewiseOverTwoMacrosGivesEveryCombination() throws Exception {
		List<List<String>> samples = sample(new TwiseSampling(3), "#if A || B\n#endif\n");
		// t of 3 shrinks to the two macros, and any two of their four combinations contradict, so
		// each needs its own configuration.
		assertEquals(4, samples.size());
		assertEquals(new HashSet<>(List.of(List.of("A", "B"), List.of("A", "!B"),
				List.of("!A", "B"), List.of("!A", "!B"))), new HashSet<>(samples));
	}
}
