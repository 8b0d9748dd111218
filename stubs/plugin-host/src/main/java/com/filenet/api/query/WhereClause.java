/*
 * Part of the content-engine and process-engine stand-ins (not of the API they stand in for): the
 * conditions of a search or a queue filter, Name = value joined by AND, parentheses ignored. A value
 * is a quoted string (doubled quotes inside), a bare word, or a :name that takes the substitution
 * value of its place among the distinct names.
 */
package com.filenet.api.query;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WhereClause
{
    private static final Pattern CONDITION = Pattern.compile("(?s)\\s*(\\w+)\\s*=\\s*(.+?)\\s*");

    private final List<String[]> conditions = new ArrayList<>();
    private final List<String> placeholders = new ArrayList<>();

    /** Parses the conditions; null or blank text matches everything. */
    public WhereClause(String text)
    {
        if (text == null || text.isBlank())
        {
            return;
        }
        StringBuilder plain = new StringBuilder();
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            quoted ^= c == '\'';
            if (!quoted && (c == '(' || c == ')'))
            {
                continue;
            }
            if (!quoted && text.regionMatches(true, i, " AND ", 0, 5))
            {
                parts.add(plain.toString());
                plain.setLength(0);
                i += 4;
                continue;
            }
            plain.append(c);
        }
        parts.add(plain.toString());
        for (String part : parts)
        {
            Matcher m = CONDITION.matcher(part);
            if (!m.matches())
            {
                throw new IllegalArgumentException("condition not understood: " + part.trim());
            }
            String value = m.group(2);
            if (value.startsWith(":") && !placeholders.contains(value))
            {
                placeholders.add(value);
            }
            conditions.add(new String[] { m.group(1), value });
        }
    }

    /** Whether the fields, read by name, meet every condition. */
    public boolean matches(Function<String, Object> fields, Object[] substitutions)
    {
        for (String[] condition : conditions)
        {
            Object actual = fields.apply(condition[0]);
            if (actual == null || !actual.toString().trim().equals(valueOf(condition[1], substitutions)))
            {
                return false;
            }
        }
        return true;
    }

    private String valueOf(String token, Object[] substitutions)
    {
        if (token.startsWith(":"))
        {
            int index = placeholders.indexOf(token);
            if (substitutions == null || index >= substitutions.length)
            {
                throw new IllegalArgumentException("no substitution value for " + token);
            }
            return String.valueOf(substitutions[index]).trim();
        }
        if (token.startsWith("'") && token.endsWith("'") && token.length() > 1)
        {
            return token.substring(1, token.length() - 1).replace("''", "'");
        }
        return token;
    }
}
