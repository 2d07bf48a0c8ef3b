package ith.disha.driver.ACTIVITY;

/**
 * One picked gallery image. MAA1 only declares lists of it, so it has no members yet.
 */
public class CGA1 {
}
