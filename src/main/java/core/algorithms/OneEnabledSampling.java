package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.List;

/**
 * One-enabled sampling: one configuration per macro, with that macro enabled and all the others
 * disabled
 */
public class OneEnabledSampling extends SamplingAlgorithm {

	/**
	 * Returns one configuration per macro of the file
	 */
	@Override
	public List<List<String>> getSamples(File file) throws Exception {
		return oneEach(getMacros(readLines(file)), true);
	}
}
