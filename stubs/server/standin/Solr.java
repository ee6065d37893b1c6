// Stand-in server: evaluates the Solr standard-query subset the app sends (field:value, wildcards, quotes, AND/OR/NOT,
// !/-, parentheses, field:(group), *:*) over documents, with start/rows/sort, answering in Solr's JSON shape.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Solr {
    private final List<String> t = new ArrayList<>();
    private int i;

    private Solr(String q) {
        for (int p = 0; p < q.length(); ) {
            char c = q.charAt(p);
            if (Character.isWhitespace(c)) { p++; continue; }
            if (c == '(' || c == ')' || ((c == '!' || c == '-' || c == '+') && (t.isEmpty() || !t.get(t.size() - 1).endsWith(":")))) {
                t.add(String.valueOf(c));
                p++;
                continue;
            }
            int st = p;
            while (p < q.length() && !Character.isWhitespace(q.charAt(p)) && q.charAt(p) != '(' && q.charAt(p) != ')') {
                char d = q.charAt(p++);
                if (d == '\'' || d == '"') { int e = q.indexOf(d, p); p = e < 0 ? q.length() : e + 1; }
            }
            t.add(q.substring(st, p));
        }
    }

    static Map<String, Object> select(List<Map<String, Object>> docs, Map<String, String> params) {
        String q = params.getOrDefault("q", "*:*").trim();
        Predicate<Map<String, Object>> f = q.isEmpty() ? d -> true : new Solr(q).or(null);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> d : docs) if (f.test(d)) hits.add(d);
        String sort = params.getOrDefault("sort", "").trim();
        if (!sort.isEmpty()) {
            String[] s = sort.split("[ ,]+");
            // Only the first sort field and its direction are used here, whereas Solr sorts by
            // every comma-separated sort field in turn.
            Comparator<Map<String, Object>> c = Comparator.comparing(d -> key(d.get(s[0])));
            hits.sort(s.length > 1 && s[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        }
        int start = num(params.get("start"), 0), rows = num(params.get("rows"), 10);
        List<Map<String, Object>> page = hits.subList(Math.min(start, hits.size()), Math.min(hits.size(), start + Math.max(rows, 0)));
        // QTime is a fixed 0 in this stub, unlike Solr, which reports the time the query took;
        // parameters other than q, sort, start and rows, such as fq and fl, are ignored here,
        // while Solr applies them.
        return Ops.M("responseHeader", Ops.M("status", 0L, "QTime", 0L, "params", params),
                "response", Ops.M("numFound", (long) hits.size(), "start", (long) start, "docs", new ArrayList<>(page)));
    }

    private static String key(Object v) {
        String s = v instanceof List && !((List<?>) v).isEmpty() ? String.valueOf(((List<?>) v).get(0)) : v == null ? "" : v.toString();
        try {
            return String.format("%020.4f", Double.parseDouble(s) + 1e12);
        } catch (NumberFormatException e) {
            return s.toLowerCase();
        }
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private String peek() {
        return i < t.size() ? t.get(i) : null;
    }

    private Predicate<Map<String, Object>> or(String field) {
        Predicate<Map<String, Object>> p = and(field);
        while (peek() != null && !peek().equals(")")) {
            if (peek().equals("OR") || peek().equals("||")) i++;
            p = p.or(and(field));
        }
        return p;
    }

    private Predicate<Map<String, Object>> and(String field) {
        Predicate<Map<String, Object>> p = unary(field);
        while ("AND".equals(peek()) || "&&".equals(peek())) {
            i++;
            p = p.and(unary(field));
        }
        return p;
    }

    private Predicate<Map<String, Object>> unary(String field) {
        String k = peek();
        if (k == null) return d -> true;
        if (k.equals("!") || k.equals("-") || k.equals("NOT")) { i++; return unary(field).negate(); }
        if (k.equals("+")) { i++; return unary(field); }
        i++;
        if (k.equals("(")) {
            Predicate<Map<String, Object>> p = or(field);
            if (")".equals(peek())) i++;
            return p;
        }
        int c = k.indexOf(':');
        if (c > 0 && k.charAt(0) != '\'' && k.charAt(0) != '"') {
            String f = k.substring(0, c), v = k.substring(c + 1);
            if (v.isEmpty()) return "(".equals(peek()) ? unary(f) : d -> true;
            return term(f, v);
        }
        return term(field, k);
    }

    private static Predicate<Map<String, Object>> term(String field, String v) {
        if ("*".equals(field) && v.matches("\\*+")) return d -> true;
        // A quoted value matches any field text that contains it as a substring in this stub,
        // whereas Solr matches a phrase as a sequence of analyzed terms.
        boolean phrase = v.length() > 1 && (v.charAt(0) == '\'' || v.charAt(0) == '"');
        String val = (phrase ? v.substring(1).replaceAll("['\"]$", "") : v).toLowerCase();
        Pattern re = !phrase && (val.contains("*") || val.contains("?"))
                ? Pattern.compile(("\\Q" + val + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"), Pattern.DOTALL) : null;
        return d -> {
            for (Map.Entry<String, Object> e : d.entrySet()) {
                if (field != null && !field.equals(e.getKey())) continue;
                List<?> vals = e.getValue() instanceof List ? (List<?>) e.getValue() : List.of(String.valueOf(e.getValue()));
                for (Object o : vals) {
                    String s = String.valueOf(o).toLowerCase();
                    if (s.isEmpty()) continue;
                    if (phrase ? s.contains(val) : re != null ? re.matcher(s).matches() || any(s, re) : s.equals(val) || List.of(s.split("[^\\p{L}\\p{N}@._]+")).contains(val))
                        return true;
                }
            }
            return false;
        };
    }

    private static boolean any(String s, Pattern re) {
        for (String w : s.split("\\s+")) if (re.matcher(w).matches()) return true;
        return false;
    }
}
