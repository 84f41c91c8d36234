package checkers;

/**
 * Checks the t-wise samplings against the known bugs
 */
public class BugCheckerTwise extends TimeChecker {
}
