/*
 * Fills numbered placeholders by plain string replacement.
 */
package com.pelvavik.engine;

public class MessageFormat {

    /**
     * Puts each argument in place of {0}, {1} and so on.
     */
    public static String Format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Later passes see earlier results, so Format("{0}", "{1}", "x") gives "x"; a
            // placeholder with no matching argument stays as written.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
