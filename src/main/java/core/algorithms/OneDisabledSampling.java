package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.List;

/**
 * One-disabled sampling: one configuration per macro, with that macro disabled and all the others
 * enabled
 */
public class OneDisabledSampling extends SamplingAlgorithm {

	/**
	 * Returns one configuration per macro of the file
	 */
	@Override
	public List<List<String>> getSamples(File file) throws Exception {
		return oneEach(getMacros(readLines(file)), false);
	}
}
