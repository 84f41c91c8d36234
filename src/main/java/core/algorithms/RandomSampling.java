package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Random sampling: NUMBER_CONFIGS configurations, each macro enabled or disabled at random
 */
public class RandomSampling extends SamplingAlgorithm {

	/**
	 * How many configurations are sampled from each file
	 */
	public static int NUMBER_CONFIGS = 10;

	private final Random random = new Random();

	/**
	 * Returns NUMBER_CONFIGS random configurations of the file
	 */
	@Override
	public List<List<String>> getSamples(File file) throws Exception {
		List<String> macros = getMacros(readLines(file));
		List<List<String>> samples = new ArrayList<>();
		for (int i = 0; i < NUMBER_CONFIGS; i++) {
			List<String> configuration = new ArrayList<>();
			for (String macro : macros) {
				configuration.add(term(macro, random.nextBoolean()));
			}
			samples.add(configuration);
		}
		return samples;
	}
}
