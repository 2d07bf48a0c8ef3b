package ith.disha.driver.ACTIVITY;

/**
 * LG1 declares a field of this type and calls none of its members, so it has none.
 */
public class HttpsTrustManager {
}
