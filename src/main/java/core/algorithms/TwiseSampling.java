package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * T-wise sampling: for every set of t macros of a file, each of their 2^t enabled/disabled
 * combinations is held by some configuration; a file with fewer than t macros gets every
 * combination of all of its macros
 */
public class TwiseSampling extends SamplingAlgorithm {

	private final int t;

	/**
	 * @param t how many macros each covered combination assigns
	 */
	public TwiseSampling(int t) {
		this.t = t;
	}

	/**
	 * Returns configurations that hold every combination of t macros of the file
	 */
	@Override
	public List<List<String>> getSamples(File file) throws Exception {
		List<String> macros = getMacros(readLines(file));
		int size = Math.min(t, macros.size());
		List<List<String>> partials = new ArrayList<>();
		// A set of macros is a bit mask over the macros, a combination one over the set
		for (int set = 0; set < 1 << macros.size(); set++) {
			if (Integer.bitCount(set) != size) {
				continue;
			}
			for (int values = 0; values < 1 << size; values++) {
				List<String> combination = new ArrayList<>();
				for (int i = 0; i < macros.size(); i++) {
					if ((set >> i & 1) == 1) {
						combination.add(term(macros.get(i), (values >> combination.size() & 1) == 1));
					}
				}
				boolean held = false;
				for (List<String> partial : partials) {
					if (partial.containsAll(combination)) {
						held = true;
					}
				}
				if (!held) {
					merge(partials, combination);
				}
			}
		}
		return complete(macros, partials);
	}
}
