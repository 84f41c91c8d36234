package core.algorithms;

import core.SamplingAlgorithm;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Statement coverage: a small set of configurations in which every line of the file is compiled
 * at least once, the code of each #if, #ifdef, #ifndef, #elif and #else branch and the code
 * outside all of them
 */
public class StmtCoverageSampling extends SamplingAlgorithm {

	/**
	 * Returns configurations that together compile every branch of the file
	 */
	@Override
	public List<List<String>> getSamples(File file) throws Exception {
		List<String> lines = readLines(file);
		List<List<String>> partials = new ArrayList<>();
		// What the current branch needs; the code outside all branches needs nothing
		List<String> required = new ArrayList<>();
		merge(partials, required);
		// For each open #if: what encloses it, and the flipped conditions of its earlier branches
		Deque<List<String>> enclosing = new ArrayDeque<>();
		Deque<List<String>> failed = new ArrayDeque<>();
		for (String line : lines) {
			Matcher directive = DIRECTIVE.matcher(line);
			if (!directive.matches()) {
				continue;
			}
			String keyword = directive.group(1);
			if (keyword.equals("endif")) {
				required = enclosing.pop();
				failed.pop();
				continue;
			}
			if (keyword.startsWith("if")) {
				enclosing.push(required);
				failed.push(new ArrayList<>());
			}
			List<String> condition = terms(directive);
			required = new ArrayList<>(enclosing.peek());
			required.addAll(failed.peek());
			required.addAll(condition);
			merge(partials, required);
			for (String term : condition) {
				failed.peek().add(flip(term));
			}
		}
		return complete(getMacros(lines), partials);
	}
}
