package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All-enabled-disabled sampling: one configuration with every macro enabled and one with every
 * macro disabled
 */
public class AllEnabledDisabled extends SamplingAlgorithm {

	/**
	 * Returns the all-enabled and then the all-disabled configuration of the file
	 */
	@Override
	public List<List<String>> getSamples(File file) throws Exception {
		List<String> enabled = new ArrayList<>();
		List<String> disabled = new ArrayList<>();
		for (String macro : getMacros(readLines(file))) {
			enabled.add(macro);
			disabled.add(term(macro, false));
		}
		List<List<String>> samples = new ArrayList<>();
		samples.add(enabled);
		samples.add(disabled);
		return samples;
	}
}
