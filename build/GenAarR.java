// Build step: writes one small R class per AAR package (androidx.appcompat.R ...), holding the symbols of
// that AAR's R.txt with the ids that this build's aapt run assigned (args: app R.txt, unpacked AARs, gen dir).
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class GenAarR {
    /**
     * Takes the first package attribute found in the manifest text.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        // Each R.txt line has the form "type kind name value". Splitting into 4 keeps a whole
        // brace list in the value. For example "int attr colorPrimary 0x7f010001" is stored under
        // key "attr colorPrimary" with value "int 0x7f010001". Shorter lines are skipped.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) {
                values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
            }
        }
        // The sorted maps and sets give a stable output order. AARs that share a package merge
        // into one class.
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(Paths.get(args[1]))) {
            aars = s.sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path rTxt = aar.resolve("R.txt");
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.isRegularFile(rTxt) || !Files.isRegularFile(manifest)) {
                continue;
            }
            Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            if (!m.find()) {
                continue;
            }
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                // Only symbols that also appear in the app's R.txt are kept, and the AAR's own ids
                // are ignored. This is why the lookup further down always finds an entry.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) {
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
                }
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String name : t.getValue()) {
                    String[] v = values.get(t.getKey() + " " + name).split(" ", 2);
                    // A styleable list such as "int[] styleable X { 0x1, 0x2 }" becomes "new int[]
                    // { 0x1, 0x2 }". Every other type is emitted as int.
                    String type = v[0].equals("int[]") ? "int[]" : "int";
                    String value = v[1].trim();
                    if (type.equals("int[]")) {
                        value = value.replace("{", "new int[] {");
                    }
                    sb.append("    public static final ").append(type).append(' ').append(name)
                            .append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // For example package androidx.appcompat is written to <gen
            // dir>/androidx/appcompat/R.java.
            Path out = Paths.get(args[2], e.getKey().replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
