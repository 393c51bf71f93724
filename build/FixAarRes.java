// Build step: makes the unpacked AAR resources digestible for Debian's aapt (v1) and framework-res API 29.
// Rewrites the unpacked copies in place; running it twice changes nothing more.
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class FixAarRes {
    /**
     * Matches a resource directory name ending in an API-level qualifier and captures the number.
     * For example "values-v31" gives 31 and "drawable-night-v21" gives 21.
     */
    static final Pattern QUALIFIED_V = Pattern.compile(".*-v(\\d+)$");
    /**
     * Captures the name and the tag-free body of a macro definition on one element. The leading
     * \s* also consumes the line break and indentation before it, so removing a match leaves no
     * blank line.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * (?s) lets the match span lines. The lazy .*? ends each match at the first closing tag, so
     * every styleable block is matched on its own.
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>");
    /**
     * Finds an android: attribute reference with a format on either side of its name. The
     * replacement keeps only the name, so <attr name="android:textColor" format="color"/> becomes
     * <attr name="android:textColor"/>.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr (?:format=\"[^\"]*\" )?(name=\"android:[^\"]+\")(?: format=\"[^\"]*\")?");
    /**
     * Only dimens whose value is a plain number followed by %, such as "50%".
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>");
    static final Pattern ID_ITEM = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws IOException {
        // args[0] holds one unpacked AAR per entry. Entries without a res subdirectory are
        // skipped.
        Path root = Paths.get(args[0]);
        List<Path> resDirs;
        try (Stream<Path> s = Files.list(root)) {
            resDirs = s.map(p -> p.resolve("res")).filter(Files::isDirectory).collect(Collectors.toList());
        }
        // One map is shared by every AAR, keyed "@macro/name", so a macro defined in one AAR is
        // substituted in all of them. A name read twice keeps the value read last.
        Map<String, String> macros = new HashMap<>();
        // First pass: prune directories and collect macros before any file is rewritten, so the
        // second pass knows every macro whatever the AAR order.
        for (Path res : resDirs) {
            for (Path dir : list(res)) {
                Matcher m = QUALIFIED_V.matcher(dir.getFileName().toString());
                // For example v31 is deleted while v21 and v29 stay. The pruning runs before the
                // macro scan, so macros that only exist in pruned folders are never collected.
                if (m.matches() && Integer.parseInt(m.group(1)) > 29) {
                    deleteTree(dir);
                }
            }
            for (Path f : xmlFiles(res, "values")) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) {
                    macros.put("@macro/" + m.group(1), m.group(2).trim());
                }
            }
        }
        for (Path res : resDirs) {
            for (Path dir : list(res)) {
                for (Path f : list(dir)) {
                    if (!f.toString().endsWith(".xml")) {
                        continue;
                    }
                    String text = read(f);
                    String fixed = text;
                    // References are replaced only as a whole quoted value or as an element's
                    // whole text. For example attr="@macro/m" becomes attr="value", and a
                    // reference inside a longer string stays.
                    for (Map.Entry<String, String> e : macros.entrySet()) {
                        fixed = fixed.replace("\"" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                                .replace(">" + e.getKey() + "<", ">" + e.getValue() + "<");
                    }
                    if (dir.getFileName().toString().startsWith("values")) {
                        // Definitions are dropped only after every reference in this file has been
                        // replaced.
                        fixed = MACRO.matcher(fixed).replaceAll("");
                        fixed = ID_ITEM.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        // For example <dimen name="w">50%</dimen> becomes an item of type dimen
                        // with format fraction and the value 50%.
                        fixed = PERCENT_DIMEN.matcher(fixed).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                        Matcher sm = STYLEABLE.matcher(fixed);
                        StringBuilder sb = new StringBuilder();
                        // appendReplacement and appendTail copy the text between blocks unchanged,
                        // so only styleable contents are edited.
                        while (sm.find()) {
                            String block = ANDROID_ATTR_FORMAT.matcher(sm.group()).replaceAll("<attr $1");
                            // After the format strip the framework lStar reference is bare. Here
                            // it is swapped for a locally declared float attribute.
                            block = block.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                            // quoteReplacement keeps any $ or backslash in the block literal.
                            sm.appendReplacement(sb, Matcher.quoteReplacement(block));
                        }
                        sm.appendTail(sb);
                        fixed = sb.toString();
                    } else {
                        fixed = fixed.replace("android:lStar=", "app:lStar=");
                        if (dir.getFileName().toString().startsWith("layout")) {
                            // Every "@id/ reference turns into "@+id/, which declares the id where
                            // it is used. The leading quote keeps "@+id/ from matching again.
                            fixed = fixed.replaceAll("\"@id/", "\"@+id/");
                        }
                    }
                    // Unchanged files are not rewritten, so a repeated run touches no files.
                    if (!fixed.equals(text)) {
                        Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    /**
     * Returns the .xml files one level inside each directory whose name starts with prefix, such
     * as "values" and "values-de", in sorted order.
     */
    static List<Path> xmlFiles(Path res, String prefix) throws IOException {
        List<Path> out = new ArrayList<>();
        for (Path dir : list(res)) {
            if (dir.getFileName().toString().startsWith(prefix)) {
                for (Path f : list(dir)) {
                    if (f.toString().endsWith(".xml")) {
                        out.add(f);
                    }
                }
            }
        }
        return out;
    }

    /**
     * A missing path or a non-directory gives an empty list, so callers need no check. Sorting
     * makes the processing order repeatable. The stream is closed to free the directory handle.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    /**
     * Reverse order puts children before their parents, so each directory is already empty when it
     * is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
