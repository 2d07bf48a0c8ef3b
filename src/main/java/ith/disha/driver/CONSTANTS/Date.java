package ith.disha.driver.CONSTANTS;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The current date and time as text, as each stored point carries it.
 */
public class Date {

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
    }
}
