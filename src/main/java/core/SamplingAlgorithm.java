package core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A sampling algorithm: the configurations it samples from one C source file. A configuration
 * names every macro of the file once, in the order of its first appearance, as NAME when enabled
 * and !NAME when disabled. Also holds what the algorithms share: reading the macros of a file and
 * merging partial assignments, lists of such terms, into configurations.
 */
public abstract class SamplingAlgorithm {

	/**
	 * A preprocessor directive: group 1 its keyword, group 2 the rest of the line
	 */
	protected static final Pattern DIRECTIVE = Pattern
			.compile("\\s*#\\s*(ifdef|ifndef|if|elif|else|endif)\\b(.*)");

	/**
	 * A macro in a condition: group 1 is set when it is negated, group 3 is its name
	 */
	private static final Pattern MACRO = Pattern
			.compile("(!\\s*)?(defined\\s*\\(?\\s*)?\\b([A-Za-z_]\\w*)");

	/**
	 * Returns the sampled configurations of one C source file
	 * @param file
	 * @return the configurations
	 * @throws Exception
	 */
	public abstract List<List<String>> getSamples(File file) throws Exception;

	/**
	 * Reads the lines of a source file
	 */
	protected static List<String> readLines(File file) throws IOException {
		return Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
	}

	/**
	 * Returns the macros of a file in the order of their first appearance: the identifiers in the
	 * conditions of its #if, #ifdef, #ifndef and #elif lines
	 */
	protected static List<String> getMacros(List<String> lines) {
		List<String> macros = new ArrayList<>();
		for (String line : lines) {
			Matcher directive = DIRECTIVE.matcher(line);
			if (directive.matches()) {
				for (String term : terms(directive)) {
					String macro = term.replace("!", "");
					if (!macros.contains(macro)) {
						macros.add(macro);
					}
				}
			}
		}
		return macros;
	}

	/**
	 * Returns the terms of the condition of a matched directive: each macro as NAME, or as !NAME
	 * when it is disabled (#ifndef X, !X, !defined(X)); none for #else and #endif
	 */
	protected static List<String> terms(Matcher directive) {
		List<String> terms = new ArrayList<>();
		if (directive.group(1).matches("else|endif")) {
			return terms;
		}
		Matcher macro = MACRO.matcher(directive.group(2));
		while (macro.find()) {
			if (!macro.group(3).equals("defined")) {
				boolean negated = macro.group(1) != null;
				terms.add(term(macro.group(3), negated == directive.group(1).equals("ifndef")));
			}
		}
		return terms;
	}

	/**
	 * Returns one configuration per macro, with that macro set to the given value and all the
	 * others to the opposite one
	 */
	protected static List<List<String>> oneEach(List<String> macros, boolean value) {
		List<List<String>> samples = new ArrayList<>();
		for (String chosen : macros) {
			List<String> configuration = new ArrayList<>();
			for (String macro : macros) {
				configuration.add(term(macro, macro.equals(chosen) == value));
			}
			samples.add(configuration);
		}
		return samples;
	}

	/**
	 * Returns NAME for an enabled macro and !NAME for a disabled one
	 */
	protected static String term(String macro, boolean enabled) {
		return enabled ? macro : "!" + macro;
	}

	/**
	 * Returns the term with the opposite value
	 */
	protected static String flip(String term) {
		return term.startsWith("!") ? term.substring(1) : "!" + term;
	}

	/**
	 * Merges a partial assignment into the first partial configuration that it does not
	 * contradict, else adds it as a new one; one that contradicts itself is skipped
	 */
	protected static void merge(List<List<String>> configurations, List<String> terms) {
		if (contradicts(terms, terms)) {
			return;
		}
		for (List<String> configuration : configurations) {
			if (!contradicts(configuration, terms)) {
				for (String term : terms) {
					if (!configuration.contains(term)) {
						configuration.add(term);
					}
				}
				return;
			}
		}
		configurations.add(new ArrayList<>(terms));
	}

	private static boolean contradicts(List<String> configuration, List<String> terms) {
		for (String term : terms) {
			if (configuration.contains(flip(term))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns partial configurations into configurations of every macro; unassigned macros are
	 * disabled
	 */
	protected static List<List<String>> complete(List<String> macros,
			List<List<String>> partials) {
		List<List<String>> configurations = new ArrayList<>();
		for (List<String> partial : partials) {
			List<String> configuration = new ArrayList<>();
			for (String macro : macros) {
				configuration.add(term(macro, partial.contains(macro)));
			}
			configurations.add(configuration);
		}
		return configurations;
	}
}
