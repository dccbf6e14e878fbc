/*
 * Prepares sources and resources for a Java-only Android build, in a fixed order. First the app
 * sources are copied without the excluded globs. Then each AAR under target/aars is unpacked into
 * the shared classes directory and its own resource folder, aapt compiles the app's res together
 * with every AAR's res, and R classes are written from aapt's symbol table. The AAR loop collects
 * what the later steps need: resource folders for aapt's -S flags, and package/R.txt pairs for the
 * library R classes. The symbol map read from aapt's R.txt is shared state: patchLStar edits it in
 * place before any R class is written.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin in generate-sources (no Android SDK here):
 * 1. copies src/main/java, less the pom's exclude list, to target/generated-sources/app;
 * 2. unzips each AAR's classes (and libs) into target/classes and sets its res/ aside, mended for
 *    Debian's aapt (v1) against framework-res API 29;
 * 3. runs aapt over the app's res and the AARs' res: R for the app, R.txt, resources.ap_;
 * 4. writes one R class per AAR package with the ids from the app's R.txt.
 * Usage: java build/Prepare.java BASEDIR BUILDDIR "EXCLUDED-FILES"
 */
public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.pelmenix.launcher";
    /** android:lStar (API 31) is unknown to framework-res API 29; its index is put back into R. */
    static final String LSTAR = "0x01010647";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path gen = target.resolve("generated-sources");
        // args[2] is optional; without it the exclude list is empty and every file is copied.
        copySources(base.resolve("src/main/java"), gen.resolve("app"), args.length > 2 ? args[2] : "");
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar-res");
        // aar-res is cleared on every run, so resources of an AAR no longer in target/aars never
        // reach aapt; classes is only created, never cleared here.
        deleteTree(aarRes);
        Files.createDirectories(classes);
        List<String[]> libs = new ArrayList<>(); // package, R.txt path
        List<Path> resDirs = new ArrayList<>();
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting gives the same order on every run, and that order fixes both the order of
            // the -S flags and which AAR wins when two declare one package.
            for (Path aar : s.sorted().toList()) {
                // Example: core-1.0.aar unpacks its resources into aar-res/core-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = aarRes.resolve(name);
                unpackAar(aar, dir, classes);
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) {
                    mendResources(res);
                    resDirs.add(res);
                }
                Path manifest = dir.resolve("AndroidManifest.xml");
                Path rtxt = dir.resolve("R.txt");
                // An AAR without a manifest, or with a missing or empty R.txt, gets no R class of
                // its own, but its res still goes to aapt when present.
                if (Files.exists(manifest) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    // Takes the first package="..." attribute in the manifest text; without a
                    // match the AAR gets no R class.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                    if (m.find()) libs.add(new String[] {m.group(1), rtxt.toString()});
                }
            }
        }
        Path rDir = gen.resolve("r");
        // Cleared so that R classes of libraries no longer present are not left behind to compile.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path symbols = target.resolve("R.txt");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // -J puts aapt's own R.java in aapt-r, apart from the R classes written below into gen/r;
        // --output-text-symbols makes aapt write R.txt into target, which is the symbols path read
        // next.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", Files.createDirectories(target.resolve("aapt-r")).toString(), "--output-text-symbols",
                target.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build log; a nonzero exit stops the step before
        // any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> ids = new LinkedHashMap<>();
        for (String line : Files.readAllLines(symbols)) {
            // An R.txt line holds value type, resource type, name and value, as in "int string
            // app_name" and then the value; the key is "string app_name", and the limit of 4 keeps
            // an array value such as "{ a, b }" in one piece.
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], line);
        }
        patchLStar(ids);
        // The app's R gets every symbol, as final fields, in R.txt order after patchLStar's edits.
        writeR(APP_PACKAGE, new ArrayList<>(ids.values()), ids, rDir, true);
        Map<String, String> written = new TreeMap<>();
        for (String[] lib : libs) {
            // The app's own package is skipped because writing it would overwrite the R just
            // written at the same path; when several AARs share a package, only the first in
            // sorted order is written.
            if (lib[0].equals(APP_PACKAGE) || written.containsKey(lib[0])) continue;
            written.put(lib[0], lib[1]);
            writeR(lib[0], Files.readAllLines(Path.of(lib[1])), ids, rDir, false);
        }
    }

    static void copySources(Path src, Path out, String excludes) throws IOException {
        deleteTree(out);
        List<PathMatcher> matchers = new ArrayList<>();
        // Splits on commas or whitespace; a blank list gives one empty string, which is dropped,
        // so nothing is excluded.
        for (String glob : excludes.trim().split("[,\\s]+")) {
            if (!glob.isEmpty()) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + glob));
        }
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                Path rel = src.relativize(f);
                // Globs are matched against the path relative to src, such as com/app/Debug.java;
                // in Java's glob syntax * stops at a slash and ** crosses directories.
                if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                Path to = out.resolve(rel.toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unpackAar(Path aar, Path dir, Path classes) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Jars are unpacked straight from the AAR stream without a temporary file; all
                // AARs share one classes directory, so a class found in two AARs keeps the copy
                // from the later one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzipClasses(zin, classes);
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    // Drops res folders with a qualifier from v30 to v99 followed by - or /, so
                    // res/layout-v30/a.xml and res/values-v31/values.xml are skipped while
                    // res/values-v21/ and res/values-v3/ are kept.
                    if (n.startsWith("res/") && Pattern.compile("^res/[^/]*-v(3\\d|[4-9]\\d)(-|/)").matcher(n).find()) continue;
                    Path to = dir.resolve(n);
                    Files.createDirectories(to.getParent());
                    // Copies only the current entry, because a ZipInputStream reports end of data
                    // at the end of each entry.
                    Files.copy(zin, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(InputStream in, Path classes) throws IOException {
        // Not closed: closing it would also close the AAR stream it reads through, which unpackAar
        // still needs for the next entries.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
            boolean kotlinModule = n.startsWith("META-INF/") && n.endsWith(".kotlin_module");
            // Keeps .class files outside META-INF and .kotlin_module files inside it; every other
            // entry, including class files under META-INF, is skipped.
            if (e.isDirectory() || !(kotlinModule || n.endsWith(".class") && !n.startsWith("META-INF/"))) continue;
            Path to = classes.resolve(e.getName());
            Files.createDirectories(to.getParent());
            Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites what only aapt2 accepts into the form aapt v1 reads. */
    static void mendResources(Path res) throws IOException {
        // Macros are gathered from every XML file first because a macro may be defined in one file
        // and used in another; a name defined twice keeps the definition found last in walk order.
        Map<String, String> macros = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).toList();
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            // The pattern matches only macro bodies that have no child elements, and the stored
            // value is trimmed.
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String folder = f.getParent().getFileName().toString();
            String t = text;
            // Definitions are removed from every file, and a reference is replaced only when it is
            // a whole quoted attribute value or the whole text of an element, such as "@macro/x"
            // or >@macro/x<.
            t = macro.matcher(t).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                t = t.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                        .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            }
            // Decided by the immediate folder name, so values-night and values-v21 are handled
            // here too.
            if (folder.startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // The format attribute is removed from declarations of android: attributes,
                // whether it comes before or after the name.
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                // A dimen whose value ends in %, such as 50%, is rewritten as an item of format
                // fraction.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // Removes a bare redeclaration of android:lStar; patchLStar later puts the
                // attribute back into the app's styleable array.
                t = t.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            } else {
                // Every @id/ reference becomes @+id/, so aapt creates an id that layouts use but
                // that is declared nowhere.
                t = t.replace("\"@id/", "\"@+id/");
                t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            }
            // A file is written back only when something changed, so untouched files keep their
            // contents and timestamps.
            if (!t.equals(text)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }

    /** Writes R for pkg with the symbols a library's R.txt names (all, for the app) and the app's ids. */
    static void writeR(String pkg, List<String> symbols, Map<String, String> ids, Path rDir, boolean constants)
            throws IOException {
        // The TreeMap sorts the nested classes by resource type name; the fields inside each class
        // keep their input order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            // Lines with fewer than four fields, such as blank ones, are skipped.
            if (f.length < 4) continue;
            // Values come from the app's symbols, so a library field carries the id aapt assigned
            // in this build rather than the one in the library's own R.txt.
            String app = ids.get(f[1] + " " + f[2]);
            // A library styleable index that the app lacks is left out entirely; a missing array
            // becomes { } and any other missing symbol becomes 0.
            if (app == null && f[1].equals("styleable") && f[0].equals("int")) continue;
            String value = app != null ? app.split(" ", 4)[3] : f[0].equals("int[]") ? "{ }" : "0";
            // For the app, constants is true and every field is static final; library fields are
            // static but not final.
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(constants ? "final " : "").append(f[0]).append(' ')
                    .append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            out.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        out.append("}\n");
        // Example: package a.b is written to r/a/b/R.java, replacing any file already there.
        Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out.toString());
    }

    /**
     * ColorStateListItem lost android:lStar for aapt; the attribute goes back into the styleable
     * array at its sorted place, and the indices after it move up by one.
     */
    static void patchLStar(Map<String, String> ids) {
        String key = "styleable ColorStateListItem";
        String array = ids.get(key);
        // Without this styleable in the map, nothing is changed.
        if (array == null) return;
        // Takes the text between the outer braces; an empty array { } yields only blank items,
        // which are dropped.
        String body = array.substring(array.indexOf('{') + 1, array.lastIndexOf('}'));
        List<String> attrs = new ArrayList<>();
        for (String a : body.split(",")) if (!a.isBlank()) attrs.add(a.trim());
        // pos counts the leading entries that begin with 0x0101, and LSTAR is inserted right after
        // them. Example: two such entries followed by one app attribute give pos 2. The array
        // becomes those two entries, LSTAR and then the app attribute; the index field that held 2
        // moves to 3, and ColorStateListItem_android_lStar gets 2.
        int pos = 0;
        while (pos < attrs.size() && attrs.get(pos).startsWith("0x0101")) pos++;
        attrs.add(pos, LSTAR);
        ids.put(key, "int[] styleable ColorStateListItem { " + String.join(", ", attrs) + " }");
        for (Map.Entry<String, String> e : ids.entrySet()) {
            // Only keys beginning "styleable ColorStateListItem_", the index fields of this
            // styleable, are shifted.
            if (!e.getKey().startsWith(key + "_")) continue;
            String[] f = e.getValue().split(" ", 4);
            int index = Integer.parseInt(f[3].trim());
            if (index >= pos) e.setValue(f[0] + " " + f[1] + " " + f[2] + " " + (index + 1));
        }
        // Added after the shift loop so that its own index pos is not moved up; as a new key it
        // comes last in the map's order.
        ids.put(key + "_android_lStar", "int styleable ColorStateListItem_android_lStar " + pos);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse order every child path sorts before its parent, so each directory is
            // already empty when it is deleted.
            for (Path f : s.sorted((a, b) -> b.compareTo(a)).toList()) Files.delete(f);
        }
    }
}
