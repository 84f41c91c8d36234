package checkers;

/**
 * Checks the all-enabled-disabled, one-enabled and one-disabled samplings against the known bugs
 */
public class BugCheckerAdditionalSamplings extends TimeChecker {
}
