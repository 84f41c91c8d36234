package checkers;

/**
 * Checks the statement coverage and random samplings against the known bugs
 */
public class BugCheckerStmtCoverageRandomSamplings extends TimeChecker {
}
