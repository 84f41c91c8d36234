/*
 * Measures how long each sampling algorithm takes to be checked against the known bugs and prints
 * one average time per algorithm. main runs each algorithm ten times through the checkSampling
 * method of a separate checker class and sums the wall-clock milliseconds. It then divides that
 * sum by ten runs and by 47. This class also has its own checkSampling and detectedBug pair, which
 * main does not call. That pair reads the BusyBox and Linux bug lists and counts a bug as found
 * when some sampled configuration holds every macro of one disjunct of its presence condition.
 */
package checkers;

import core.SamplingAlgorithm;
import core.algorithms.AllEnabledDisabled;
import core.algorithms.OneDisabledSampling;
import core.algorithms.OneEnabledSampling;
import core.algorithms.RandomSampling;
import core.algorithms.StmtCoverageSampling;
import core.algorithms.TwiseSampling;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Execution time for different code coverage samplings
 *
 */
public class TimeChecker {
	
	/**
	 * Static, so it is shared by all instances; checkSampling resets it and then counts detected
	 * bugs over both bug files.
	 */
	public static int bugs = 0;
	/**
	 * Sum of the sample sizes returned for every bug line of both files in one checkSampling call.
	 */
	public static int configurations = 0;
	/**
	 * Not reset by checkSampling; each bug line overwrites it, so it holds the sample size of the
	 * last line read.
	 */
	public static int lastConfigNumber = 0;

	public static void main(String[] args) throws Exception {
		
		//--Statement Coverage and Random--//
		BugCheckerStmtCoverageRandomSamplings bugCheckerStmtCoverageRandomSamplings = new BugCheckerStmtCoverageRandomSamplings();
		StmtCoverageSampling stmtCoverageSampling = new StmtCoverageSampling();
		RandomSampling randomSampling = new RandomSampling();

		// Holds milliseconds in a double; each block sets it back to zero before its ten runs so
		// that the blocks do not add into each other.
		double time = 0.0;
		/**Statement Coverage**/
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerStmtCoverageRandomSamplings.checkSampling(stmtCoverageSampling);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Statement-Coverage");
		// Average per run, divided again by 47; for example, 4700 ms over ten runs gives 470, and
		// 470 / 47 prints 10.0.
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**Random**/
		//Random is executed with 18 configurations
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			// Assigned through the class name, so the value stays 18 for any later use of
			// RandomSampling as well.
			RandomSampling.NUMBER_CONFIGS = 18;
			bugCheckerStmtCoverageRandomSamplings.checkSampling(randomSampling);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Random");
		System.out.println("Time: " + ((time / 10) / 47));
		

		//--All-Enabled-Disabled, One-Enabled and One-Disabled--//
		BugCheckerAdditionalSamplings bugCheckerAdditionalSamplings = new BugCheckerAdditionalSamplings();
		AllEnabledDisabled allEnabledDisabled = new AllEnabledDisabled();
		OneEnabledSampling oneEnabled = new OneEnabledSampling();
		OneDisabledSampling oneDisabled = new OneDisabledSampling();

		/**All-Enabled-Disabled**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerAdditionalSamplings.checkSampling(allEnabledDisabled);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("All-Enabled-Disabled");
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**One-Enabled**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerAdditionalSamplings.checkSampling(oneEnabled);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("One-Enabled");
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**One-Disabled**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerAdditionalSamplings.checkSampling(oneDisabled);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("One-Disabled");
		System.out.println("Time: " + ((time / 10) / 47));

		//--T-Wise--//
		BugCheckerTwise bugCheckerTwise = new BugCheckerTwise();
		// One TwiseSampling per strength t from 2 to 6; all five are timed through the same
		// bugCheckerTwise instance.
		TwiseSampling pairwise = new TwiseSampling(2);
		TwiseSampling threewise = new TwiseSampling(3);
		TwiseSampling fourwise = new TwiseSampling(4);
		TwiseSampling fivewise = new TwiseSampling(5);
		TwiseSampling sixwise = new TwiseSampling(6);

		/**Pairwise**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerTwise.checkSampling(pairwise);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Pairwise");
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**Threewise**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerTwise.checkSampling(threewise);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Threewise");
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**Fourwise**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerTwise.checkSampling(fourwise);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Fourwise");
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**Fivewise**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerTwise.checkSampling(fivewise);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Fivewise");
		System.out.println("Time: " + ((time / 10) / 47));
		
		/**Sixwise**/
		time = 0.0;
		for (int i = 0; i < 10; i++) {
			double start = System.currentTimeMillis();
			bugCheckerTwise.checkSampling(sixwise);
			double end = System.currentTimeMillis();
			time += end - start;
		}
		System.out.println("Sixwise");
		System.out.println("Time: " + ((time / 10) / 47));
	}

	/**
	 * Checks which BusyBox and Linux-Kernel bugs the given sampling algorithm
	 * detects and prints the total number of detected bugs and of sampled
	 * configurations
	 * @param sampling
	 * @throws Exception
	 */
	public void checkSampling(SamplingAlgorithm sampling) throws Exception {
		// Resetting here makes the printed totals cover only this call; lastConfigNumber is left
		// as it was.
		bugs = 0;
		configurations = 0;
		FileInputStream fis;
		BufferedReader br;
		
		//BusyBox-File
		fis = new FileInputStream(
				new File("bugs/busybox/busybox-bugs-header-files"));
		br = new BufferedReader(new InputStreamReader(fis));
		String line = null;
		
		//Loop through file and determine if the current sampling discovers the bug
		while ((line = br.readLine()) != null) {
			String[] parts = line.split(";");
			// Each line needs at least four ';'-separated fields, or this index throws; the fourth
			// field is the presence condition.
			String presenceCondition = parts[3];
			presenceCondition = presenceCondition.replaceAll("\\s", "");
			// Splits the condition into its disjuncts; "(A && B) || (C)" becomes "(A&&B)||(C)" and
			// then "(A&&B" and "C)", and detectedBug strips the leftover parentheses.
			String[] options = presenceCondition.split("\\)\\|\\|\\(");
			boolean detectedBug = false;
			// The first three fields form a path under bugs/ to the file the sampling algorithm
			// samples.
			List<List<String>> samplings = sampling.getSamples(new File("bugs/"
					+ parts[0] + "/" + parts[1] + "/" + parts[2]));
			configurations+=samplings.size();
			lastConfigNumber = samplings.size();
			
			//Bug is detected if any disjunct of the presence condition is covered
			for (String option : options) {
				String[] macros = option.split("&&");
				// The loop keeps going after a hit, but the result is the same: one covered
				// disjunct is enough to count the bug once.
				if (detectedBug(samplings, macros) == true) {
					detectedBug = true;
				}
			}
			if (detectedBug == true) {
				bugs++;
			}
		}
		br.close();
		
		//Linux-Kernel-File
		fis = new FileInputStream(
				new File("bugs/linux/linux-bugs-header-files"));
		// The Linux list is parsed the same way, and bugs and configurations keep adding to the
		// BusyBox totals, so the printed numbers cover both files.
		br = new BufferedReader(new InputStreamReader(fis));
		line = null;
		while ((line = br.readLine()) != null) {
			String[] parts = line.split(";");
			String presenceCondition = parts[3];
			presenceCondition = presenceCondition.replaceAll("\\s", "");
			String[] options = presenceCondition.split("\\)\\|\\|\\(");
			boolean detectedBug = false;
			List<List<String>> samplings = sampling.getSamples(new File("bugs/"
					+ parts[0] + "/" + parts[1] + "/" + parts[2]));
			configurations+=samplings.size();
			lastConfigNumber = samplings.size();
			
			//Bug is detected if any disjunct of the presence condition is covered
			for (String option : options) {
				String[] macros = option.split("&&");
				if (detectedBug(samplings, macros) == true) {
					detectedBug = true;
				}
			}
			if (detectedBug == true) {
				bugs++;
			}
		}
		br.close();
		System.out.println("Bugs: " + bugs);
		System.out.println("Configurations: " + configurations + "\n");
	}
	
	/**
	 * Checks if a sampling covers the given combination of macros 
	 * and returns "true" if it contains 
	 * a configuration with all the given macros
	 * @param samplings
	 * @param macros
	 * @return boolean
	 * @throws Exception
	 */
	public boolean detectedBug(List<List<String>> samplings, String[] macros)
			throws Exception {
		// Returns true as soon as one configuration holds every macro; an empty sample list never
		// enters the loop and gives false.
		for (List<String> configuration : samplings) {
			boolean detectedBug = true;
			for (String macro : macros) {
				// Removes the '(' or ')' that splitting on ")||(" leaves on the first and last
				// disjuncts, for example "(A" becomes "A".
				macro = macro.replace("(", "");
				macro = macro.replace ( ")", "");
				// List.contains compares with equals, so a macro only matches when the string is
				// exactly the same.
				if (configuration.contains(macro) == false) {
					detectedBug = false;
				}
			} 
			if (detectedBug == true) {
				return true;
			}
		}
		return false;
	}
	
}
