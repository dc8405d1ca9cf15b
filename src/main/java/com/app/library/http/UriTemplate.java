/*
 * Fills {name} placeholders in a URL template from left to right, with each value percent-encoded.
 */
package com.app.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A url with {name} variables, expanded in order with URL-encoded values. Values beyond the
 * variables are ignored.
 */
public class UriTemplate {
    /**
     * A variable name cannot contain '/', '{' or '}', so "{a}/{b}" is two variables and "{a/b}" is
     * none.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\{[^/{}]+\\}");
    private final String template;

    public UriTemplate(String template) {
        this.template = template;
    }

    public String expand(Object... values) {
        Matcher m = VARIABLE.matcher(template);
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // Names are ignored and values are matched by position, so a name that appears twice takes
        // two values.
        while (m.find()) {
            if (i >= values.length) {
                throw new IllegalArgumentException("Not enough values to expand " + template);
            }
            // For example, "/u/{id}/q/{k}" expanded with (7, "a b+c") gives "/u/7/q/a%20b%2Bc".
            m.appendReplacement(sb, Matcher.quoteReplacement(encode(values[i++])));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String encode(Object value) {
        try {
            // URLEncoder turns '+' into %2B and a space into '+'. The replace then changes only
            // those former spaces into %20.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }
}
