/*
 * Formats numbers either with grouping separators for the German locale, so 1234567 becomes
 * "1.234.567", or abbreviated with a thousand-step suffix and at most two decimals.
 */
package com.milator.game.support.common;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatter {
    private static final String[] suffixes = new String[]{"K", "M", "B", "T", "Q", "S"};

    public static String formatGrouped(final long value) {
        return NumberFormat.getNumberInstance(Locale.GERMAN).format(value);
    }

    public static String formatAbbreviated(final Long value) {
        final double log = (value != 0) ? Math.log10(value) : 0.0d;
        int magnitude = (int) log;
        // The magnitude is lowered to a multiple of three: for 1234567, log10 is about 6.09,
        // magnitude is 6 and the divisor 1e6, giving 1.23 and suffix "M"; values below 1000 are
        // returned unchanged.
        if (magnitude >= 3) while (magnitude % 3 != 0) magnitude--;

        final double divisor = Math.pow(10, magnitude);

        return (magnitude >= 3) ? Math.round((value / divisor) * 100) / 100.0 + suffixes[(magnitude / 3) - 1] : value + "";
    }

}
