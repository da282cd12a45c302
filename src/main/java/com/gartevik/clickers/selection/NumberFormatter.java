/*
 * Shortens the decimal text of a number. The fraction is cut off, and integer text of five or more
 * characters loses whole groups of three trailing digits, which are replaced by a suffix from
 * SUFFIXES. Shorter text, such as "1234", is returned unchanged.
 */
package com.gartevik.clickers.selection;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class NumberFormatter {

    private static final String[] SUFFIXES = new String[] {
        "", "K", "M", "B", "T", "q", "Q", "s", "S", "O", "N", "d", "U", "D", "!", "@", "#", "$", "%", "^", "&", "*"
    };

    /**
     * Maps each nonempty suffix to the zeros it stands for, three more per step.
     */
    private static final Map<String, String> ZERO_PADDING = new HashMap<String, String>();
    static {
        ZERO_PADDING.put("K", "000");
        ZERO_PADDING.put("M", "000000");
        ZERO_PADDING.put("B", "000000000");
        ZERO_PADDING.put("T", "000000000000");
        ZERO_PADDING.put("q", "000000000000000");
        ZERO_PADDING.put("Q", "000000000000000000");
        ZERO_PADDING.put("s", "000000000000000000000");
        ZERO_PADDING.put("S", "000000000000000000000000");
        ZERO_PADDING.put("O", "000000000000000000000000000");
        ZERO_PADDING.put("N", "000000000000000000000000000000");
        ZERO_PADDING.put("d", "000000000000000000000000000000000");
        ZERO_PADDING.put("U", "000000000000000000000000000000000000");
        ZERO_PADDING.put("D", "000000000000000000000000000000000000000");
        ZERO_PADDING.put("!", "000000000000000000000000000000000000000000");
        ZERO_PADDING.put("@", "000000000000000000000000000000000000000000000");
        ZERO_PADDING.put("#", "000000000000000000000000000000000000000000000000");
        ZERO_PADDING.put("$", "000000000000000000000000000000000000000000000000000");
        ZERO_PADDING.put("%", "000000000000000000000000000000000000000000000000000000");
        ZERO_PADDING.put("^", "000000000000000000000000000000000000000000000000000000000");
        ZERO_PADDING.put("&", "000000000000000000000000000000000000000000000000000000000000");
        ZERO_PADDING.put("*", "000000000000000000000000000000000000000000000000000000000000000");
    }

    public static String abbreviate(BigDecimal number) {
        return abbreviate(String.valueOf(number));
    }

    public static String abbreviate(int number) {
        return abbreviate(String.valueOf(number));
    }

    public static String abbreviate(String numberString) {
        if(numberString.indexOf(".") != -1) {
            // Truncates toward zero without rounding: "-1.7" becomes "-1".
            numberString = numberString.substring(0, numberString.indexOf("."));
        }

        if(numberString.length() >= 5) {
            // Keeps 2 to 4 leading characters: "123456" has length 6, (6-2)/3 = 1, so the result
            // is "123" + "K"; length 8 gives 2 and "M". A minus sign counts, so "-1234" becomes
            // "-1K". Inputs up to 67 characters stay within the 22 suffixes.
            int suffixLen = (numberString.length() - 2) / 3;
            String digits = numberString.substring(0, numberString.length() - suffixLen * 3);
            String suffix = SUFFIXES[suffixLen];

            numberString = digits + suffix;
        }

        return numberString;
    }

}
