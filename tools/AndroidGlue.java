// Build glue run by exec-maven-plugin as `java tools/AndroidGlue.java key=value...` (JDK 11+ source launcher).
// What Gradle's Android plugin would do, reduced to what Robolectric tests need:
//  0. copy src/main/java and stubs/ into target/sources, less the files named in build-excludes.txt;
//  1. explode the AARs that maven-dependency-plugin:copy-dependencies put in target/aar/{main,test}:
//     classes.jar and libs/*.jar go into target/classes (main) or target/test-classes (test);
//  2. copy each AAR's res/ (and the app's res/) into target/android/res/*, rewritten for aapt v1
//     (aapt2-only syntax, attributes newer than the aapt framework, see sanitize());
//  3. run Debian's aapt v1 -> target/android/resources.ap_ + R.txt;
//  4. write R.java for the project's packages that commit none and every library package (values from R.txt,
//     fixed up for framework attributes that aapt v1 did not know); the committed R.java files keep their ids,
//     pinned by a public.xml written from them (only names that res/ defines);
//  5. write com/android/tools/test_config.properties for Robolectric (binary resources mode).
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state is static and filled by main in a fixed order: base, target and android come from the
 * arguments, frameworkAttrs is read from aapt's dump of the framework APK before any sanitize call
 * uses it, and removedAndroidAttrs is filled by sanitize during step 2 and read by
 * RTable.addFrameworkAttrs in step 4.
 */
public class AndroidGlue {
    /**
     * Holds the key=value arguments; if a key is given twice, the later value replaces the earlier
     * one.
     */
    static Map<String, String> opt = new HashMap<>();
    static Path base, target, android;
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Sorted maps and sets keep the summary line printed at the end in a stable order.
     */
    static Map<String, Set<String>> removedAndroidAttrs = new TreeMap<>(); // styleable -> android attrs removed

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so "a=b=c" gives key a and value b=c; an
        // argument with no '=' makes indexOf return -1, and substring then throws.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        // The base argument is required, because Paths.get(null) throws a NullPointerException.
        base = Paths.get(opt.get("base")).toAbsolutePath();
        target = Paths.get(opt.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath();
        android = target.resolve("android");
        String pkg = opt.get("package");
        String aapt = opt.getOrDefault("aapt", "aapt");
        String framework = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        int maxResApi = Integer.parseInt(opt.getOrDefault("maxResApi", "29"));
        long t0 = System.currentTimeMillis();

        // The whole android output dir is wiped first, so exploded AARs, res copies and R.txt from
        // an earlier run cannot leak into this one.
        deleteTree(android);
        Files.createDirectories(android);
        copySources();
        // 1. AARs
        List<Path> mainAars = explode("main", target.resolve("classes"));
        // Test AARs only add classes: the list this call returns is dropped, so their res/ and
        // assets/ are never packaged.
        explode("test", target.resolve("test-classes"));

        // 2. resources
        for (String line : run(List.of(aapt, "dump", "resources", framework), false).split("\n")) {
            // Only entries with ids 0x0101xxxx (the framework package's attr type) are collected;
            // sanitize keeps these android: attrs and drops the others. The pattern is compiled
            // again for every line.
            Matcher m = Pattern.compile("spec resource 0x0101\\w{4} android:attr/(\\w+)").matcher(line);
            if (m.find()) frameworkAttrs.add(m.group(1));
        }
        Map<String, String> macros = new HashMap<>();
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // The app's res is added before any AAR, so it becomes the first -S and wins over the
        // libraries.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (Path aar : mainAars) if (Files.isDirectory(aar.resolve("res"))) resDirs.add(aar.resolve("res"));
        // All res dirs share one macro map, so a macro defined under the same name in a later
        // library replaces the app's definition.
        for (Path r : resDirs) collectMacros(r, macros);
        // --output-text-symbols makes aapt write R.txt into the android dir, which step 4 reads;
        // -J writes aapt's own R.java into aapt-r, which nothing later reads.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "--min-sdk-version", opt.getOrDefault("minSdk", "24"), "--target-sdk-version", opt.getOrDefault("targetSdk", "35"),
                "-F", android.resolve("resources.ap_").toString(), "-J", android.resolve("aapt-r").toString(),
                "--output-text-symbols", android.toString()));
        int n = 0;
        for (Path r : resDirs) {   // the first -S wins over the later ones: app first, then libraries
            // The app's copy goes to "0-app"; each library's copy is named after its exploded AAR
            // dir, because r is that dir's res child.
            Path out = android.resolve("res").resolve(r == appRes ? "0-app" : r.getParent().getFileName().toString());
            sanitizeTree(r, out, macros, maxResApi);
            // Pins are written only for the app, into the already sanitized copy, so sanitize
            // never rewrites the generated public.xml.
            if (r == appRes) writePins(out);
            cmd.add("-S"); cmd.add(out.toString()); n++;
        }
        Path assets = android.resolve("assets");
        Files.createDirectories(assets);
        // App assets are copied first and AAR assets after them with REPLACE_EXISTING, so when two
        // share a path, the later AAR's file wins.
        copyTree(base.resolve("src/main/assets"), assets);
        for (Path aar : mainAars) copyTree(aar.resolve("assets"), assets);
        cmd.add("-A"); cmd.add(assets.toString());
        Files.createDirectories(android.resolve("aapt-r"));
        // 3. aapt
        run(cmd, true);

        // 4. R classes
        RTable table = RTable.read(android.resolve("R.txt"));
        // The androidAll path is built even when nothing was removed, so that argument must always
        // be given, or Paths.get(null) throws.
        table.addFrameworkAttrs(removedAndroidAttrs, Paths.get(opt.get("androidAll")));
        // R.txt is rewritten with the patched styleables so it holds the same values as the
        // generated R classes.
        table.write(android.resolve("R.txt"));
        Path gen = target.resolve("generated-sources/android");
        deleteTree(gen);
        // rPackages is a comma-separated list; each non-blank entry gets an R class holding every
        // symbol in the merged table.
        for (String p : opt.getOrDefault("rPackages", "").split(",")) if (!p.isBlank()) table.writeJava(gen, p.trim(), null);
        Set<String> libPkgs = new TreeSet<>();
        int missing = 0;
        for (Path aar : mainAars) {
            String lp = manifestPackage(aar.resolve("AndroidManifest.xml"));
            Path rtxt = aar.resolve("R.txt");
            // An AAR is skipped if its manifest has no package, if its package is the app's own,
            // or if its R.txt is missing or empty.
            if (lp == null || lp.equals(pkg) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            RTable lib = RTable.read(rtxt);
            // When two AARs share a package, only the first in sorted file order writes its R; a
            // second one would overwrite the same R.java.
            if (libPkgs.add(lp)) missing += table.writeJava(gen, lp, lib);
        }
        // MISSING collects entries from every writeJava call and is sorted, so this file lists
        // each symbol that was set to 0 or {}.
        Files.write(android.resolve("missing-symbols.txt"), MISSING);
        // This has to run after copySources and after aapt, because it edits the copies under
        // target/sources using the attr ids in R.txt.
        patchCommittedAttrs(table);
        int bindings = 0;   // the view-binding classes are committed

        // 5. Robolectric's test config
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties p = new Properties();
        p.setProperty("android_resource_apk", android.resolve("resources.ap_").toString());
        p.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        p.setProperty("android_merged_assets", assets.toString());
        p.setProperty("android_custom_package", pkg);
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by tools/AndroidGlue.java"); }
        System.out.printf("[android-glue] %d AARs, %d res dirs -> %s (%d bytes); R for %s + %d library packages (%d symbols missing, set to 0); %d view bindings; framework attrs patched into styleables: %s; %d ms%n",
                mainAars.size(), n, target.relativize(android.resolve("resources.ap_")), Files.size(android.resolve("resources.ap_")),
                pkg, libPkgs.size(), missing, bindings, removedAndroidAttrs, System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------- sources
    static void copySources() throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build-excludes.txt");
        // Entries are trimmed and compared with each file's path relative to base, so a line must
        // read like "src/main/java/a/B.kt" and use the platform separator; only lines that start
        // with # are skipped.
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        Path out = target.resolve("sources");
        // The output tree is wiped, so a file deleted from the sources or newly excluded does not
        // stay behind.
        deleteTree(out);
        for (String root : List.of("src/main/java", "stubs")) {
            Path src = base.resolve(root);
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> s = Files.walk(src)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (excluded.contains(base.relativize(f).toString())) continue;
                    // Both roots merge into one tree, and stubs is copied second, so a stub with
                    // the same relative path replaces the source file.
                    Path o = out.resolve(src.relativize(f).toString());
                    Files.createDirectories(o.getParent());
                    Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** public.xml from the committed R.java files: their ids stay, for each resource that res/ defines. */
    static void writePins(Path res) throws IOException {
        // Maps each resource type to the names that this res tree defines; pins are made only for
        // these names.
        Map<String, Set<String>> defined = new HashMap<>();
        Pattern named = Pattern.compile("<(string|plurals|color|dimen|style|bool|integer|array|string-array|integer-array|attr|declare-styleable|drawable|fraction)\\s+name=\"([\\w.]+)\"");
        Pattern item = Pattern.compile("<item\\s+[^>]*?(?:name=\"([\\w.]+)\"\\s+type=\"(\\w+)\"|type=\"(\\w+)\"\\s+name=\"([\\w.]+)\")");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Qualifiers are stripped from the dir name, so "values-night" gives values and
                // "drawable-hdpi" gives drawable.
                String dir = f.getParent().getFileName().toString().split("-")[0];
                // Non-XML files (images, for example) count only by their file name, and they are
                // not scanned for @+id.
                String text = f.toString().endsWith(".xml") ? Files.readString(f) : "";
                if (dir.equals("values")) {
                    Matcher m = named.matcher(text);
                    while (m.find()) defined.computeIfAbsent(m.group(1).replace("string-array", "array").replace("integer-array", "array").replace("declare-styleable", "styleable"), k -> new HashSet<>()).add(m.group(2));
                    m = item.matcher(text);
                    while (m.find()) defined.computeIfAbsent(m.group(2) != null ? m.group(2) : m.group(3), k -> new HashSet<>()).add(m.group(1) != null ? m.group(1) : m.group(4));
                } else {
                    // File-based resources take their type from the dir prefix and their name from
                    // the part before the first dot, so "ic_x.9.png" in drawable-hdpi gives
                    // drawable/ic_x.
                    defined.computeIfAbsent(dir, k -> new HashSet<>()).add(f.getFileName().toString().replaceAll("\\..*$", ""));
                }
                // An @+id in any XML file, values or layout, defines an id.
                Matcher m = newId.matcher(text);
                while (m.find()) defined.computeIfAbsent("id", k -> new HashSet<>()).add(m.group(1));
            }
        }
        Map<String, String> dotted = new HashMap<>();   // R field name -> resource name (styles: a.b.c is R's a_b_c)
        for (Set<String> names : defined.values()) for (String n : new ArrayList<>(names))
            if (n.contains(".")) { names.add(n.replace('.', '_')); dotted.put(n.replace('.', '_'), n); }
        Map<String, String> pins = new TreeMap<>();
        // The matching works line by line: a class header or a field has to sit on one line, and
        // the outer class R never becomes a type.
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path f : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String type = null;
                for (String line : Files.readAllLines(f)) {
                    Matcher c = cls.matcher(line);
                    if (c.find() && !c.group(1).equals("R")) type = c.group(1);
                    Matcher m = field.matcher(line);
                    // aapt v1 wants attr as the package's first type ("First type is not attr!"): attrs are not pinned,
                    // the build's copies of the committed R.java files take aapt's attr ids instead (patchCommittedAttrs)
                    if (type == null || type.equals("attr") || !m.find() || !defined.getOrDefault(type, Set.of()).contains(m.group(1))) continue;
                    // Hex or decimal ids are parsed as long; "0x7f0a0012" gives 2131361810, which
                    // %08x writes back as 0x7f0a0012.
                    long id = m.group(2).startsWith("0x") ? Long.parseLong(m.group(2).substring(2), 16) : Long.parseLong(m.group(2));
                    // Keys are type/field, so a field found in several R.java files gets one pin
                    // (the last file read wins), and the TreeMap sorts the output.
                    pins.put(type + "/" + m.group(1), String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>", type, dotted.getOrDefault(m.group(1), m.group(1)), id));
                }
            }
        }
        Files.createDirectories(res.resolve("values"));
        // The file is written even if there are no pins, and then it holds an empty resources
        // element.
        Files.writeString(res.resolve("values/zz_public_pins.xml"), "<resources>\n" + String.join("\n", pins.values()) + "\n</resources>\n");
    }

    /** the build's copies of the committed R.java files: attr ids as aapt gave them (attrs can't be pinned, see writePins). */
    static void patchCommittedAttrs(RTable table) throws IOException {
        // addFrameworkAttrs changes only styleable entries, so these attr values are the ones aapt
        // assigned.
        Map<String, String> attrs = table.symbols.getOrDefault("attr", Map.of());
        Path out = target.resolve("sources");
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("(int (\\w+)\\s*=\\s*)(0x[0-9a-fA-F]+|\\d+);");
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path f : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                Path copy = out.resolve(base.resolve("src/main/java").relativize(f).toString());
                // Only R.java files that copySources copied are patched; an excluded one has no
                // copy and is skipped.
                if (!Files.exists(copy)) continue;
                StringBuilder sb = new StringBuilder();
                String type = null;
                for (String line : Files.readAllLines(copy)) {
                    Matcher c = cls.matcher(line);
                    if (c.find() && !c.group(1).equals("R")) type = c.group(1);
                    Matcher m = field.matcher(line);
                    // Only fields inside a nested class named attr, whose names R.txt knows, are
                    // changed: in "int x = 0x7f040001;" only the number is replaced and the rest
                    // of the line is kept. Other fields keep their committed values.
                    if ("attr".equals(type) && m.find() && attrs.containsKey(m.group(2)))
                        line = line.substring(0, m.start()) + m.group(1) + attrs.get(m.group(2)) + ";" + line.substring(m.end());
                    sb.append(line).append('\n');
                }
                Files.writeString(copy, sb.toString());
            }
        }
    }

    // ---------------------------------------------------------------- AARs
    static List<Path> explode(String scope, Path classesOut) throws IOException {
        Path dir = target.resolve("aar").resolve(scope);
        List<Path> out = new ArrayList<>();
        // Without an aar dir for this scope, the result is an empty list and the build goes on
        // with no AARs.
        if (!Files.isDirectory(dir)) return out;
        List<Path> aars;
        // The AARs are sorted by name so that the order of the res dirs and the choice of which
        // AAR writes a shared package's R are the same on every run.
        try (Stream<Path> s = Files.list(dir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Files.createDirectories(classesOut);
        for (Path aar : aars) {
            // Main and test AARs are exploded into the same android/aar dir, keyed by file name
            // without .aar.
            Path x = android.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Files.createDirectories(x);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    // All jars are unpacked into one classes dir, so when two class files share a
                    // path, the AAR that comes later in sorted order wins.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) { unjar(in, classesOut); }
                    } else if (name.equals("AndroidManifest.xml") || name.equals("R.txt") || name.startsWith("res/") || name.startsWith("assets/")) {
                        Path f = x.resolve(name);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            out.add(x);
        }
        return out;
    }

    static void unjar(ZipInputStream in, Path dest) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, jar manifests and signature files are skipped, so none of them
            // from a single jar ends up in the merged classes dir.
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
                    || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path f = dest.resolve(n).normalize();
            // An entry whose normalized path leaves dest, such as "../x", is skipped.
            if (!f.startsWith(dest)) continue;
            Files.createDirectories(f.getParent());
            // Reading from a ZipInputStream copies only the bytes of the current entry.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the file; null is returned if there is none or
        // if the file is missing.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- resources for aapt v1
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                // The reluctant, DOTALL match finds several macros per file, including ones whose
                // bodies span lines; each value is trimmed.
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL).matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    static void sanitizeTree(Path src, Path dst, Map<String, String> macros, int maxApi) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dirName = f.getParent().getFileName().toString();
                Matcher v = VERSION_QUALIFIER.matcher(dirName);
                // With maxApi 29, values-v31 is skipped and values-v29 is kept; dirs with no -vN
                // at the end are always kept.
                if (v.find() && Integer.parseInt(v.group(1)) > maxApi) continue;   // e.g. values-v31: newer framework refs
                Path out = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(out.getParent());
                if (f.toString().endsWith(".xml")) {
                    // Only files in values* dirs get the values-only rewrites; any other XML gets
                    // just the macro and id rewrites.
                    Files.writeString(out, sanitize(Files.readString(f), dirName.startsWith("values"), macros));
                } else {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String sanitize(String t, boolean values, Map<String, String> macros) {
        // Up to three passes resolve macros that refer to other macros, up to three levels deep;
        // an unknown macro name is left as it is, so the loop ends after three passes even if
        // @macro/ is still in the text.
        for (int i = 0; i < 3 && t.contains("@macro/"); i++) {   // aapt2 <macro>: inline the value
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
            m.appendTail(sb);
            t = sb.toString();
        }
        // In layouts and other non-values XML, a quoted value that begins with @id/foo becomes
        // @+id/foo, so the id is declared where it is used.
        if (!values) return t.replace("\"@id/", "\"@+id/");   // aapt v1 wants ids declared before use
        // Macro definitions are removed from values files, because their uses were already inlined
        // above.
        t = t.replaceAll("(?s)\\s*<macro name=\"[^\"]+\">.*?</macro>", "");
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");              // aapt2 shorthand
        t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");      // no formats on android: attrs
        // Only values written as a percentage become fractions: <dimen name="x">50%</dimen> turns
        // into <item name="x" type="dimen" format="fraction">50%</item>; "16dp" and a bare "1.5"
        // do not match, because % is required.
        t = t.replaceAll("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // android: attrs the aapt framework (API 29) lacks, e.g. android:lStar: drop from the styleable, patch R later
        Matcher ds = Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String styleable = ds.group(1);
            // Only self-closing <attr name="android:x"/> entries are checked; an attr with a body
            // stays as it is.
            Matcher a = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(ds.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                // A known framework attr skips appendReplacement, so its text passes through to
                // appendTail unchanged; every other one is replaced with nothing.
                if (frameworkAttrs.contains(a.group(1))) continue;
                // The set is keyed by styleable name, so the same styleable found in several files
                // or res dirs collects all of its dropped attrs in one set.
                removedAndroidAttrs.computeIfAbsent(styleable, k -> new TreeSet<>()).add(a.group(1));
                a.appendReplacement(body, "");
            }
            a.appendTail(body);
            // quoteReplacement is used because the rebuilt body may contain $ or \, which
            // appendReplacement would otherwise treat as group references.
            ds.appendReplacement(sb, Matcher.quoteReplacement("<declare-styleable name=\"" + styleable + "\">" + body + "</declare-styleable>"));
        }
        ds.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- R.txt model
    static final Set<String> MISSING = new TreeSet<>();

    static class RTable {
        // type -> name -> value ("0x7f010000" or "{ 0x..., ... }" for int[] styleable)
        final Map<String, Map<String, String>> symbols = new TreeMap<>();

        static RTable read(Path f) throws IOException {
            RTable t = new RTable();
            for (String line : Files.readAllLines(f)) {
                // The split limit of 4 keeps "int[] styleable Foo { 0x..., 0x... }" whole in p[3];
                // lines with fewer than four parts are ignored.
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                // int[] names get a "[]" prefix, so an array and an index field stay apart; the
                // LinkedHashMap keeps file order, and a repeated name keeps its last value.
                t.symbols.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put((p[0].equals("int[]") ? "[]" : "") + p[2], p[3]);
            }
            return t;
        }

        void write(Path f) throws IOException {
            StringBuilder sb = new StringBuilder();
            symbols.forEach((type, m) -> m.forEach((k, v) ->
                    sb.append(k.startsWith("[]") ? "int[] " : "int ").append(type).append(' ').append(k.replace("[]", "")).append(' ').append(v).append('\n')));
            Files.writeString(f, sb.toString());
        }

        /** put framework attributes that aapt v1 did not know back into their styleables, with their real ids. */
        void addFrameworkAttrs(Map<String, Set<String>> removed, Path androidAll) throws Exception {
            // With nothing removed, the androidAll jar is never opened.
            if (removed.isEmpty()) return;
            // The null parent means android.R$attr comes only from the androidAll jar;
            // initialize=false loads the class without running its static initializers.
            try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
                Class<?> attrs = Class.forName("android.R$attr", false, cl);
                Map<String, String> st = symbols.get("styleable");
                for (var e : removed.entrySet()) {
                    // A styleable that aapt did not emit is skipped.
                    String arr = st.get("[]" + e.getKey());
                    if (arr == null) continue;
                    List<Integer> ids = parseArray(arr);
                    Map<String, Integer> indexOf = new LinkedHashMap<>();
                    // Finds the index fields of this styleable, such as Foo_b, but not those of a
                    // longer styleable such as Foo_X (Foo_X_y also starts with "Foo_"), and maps
                    // each to the id at its old index: for Foo = {0x7f040001, 0x7f040002}, Foo_b =
                    // 1 maps to 0x7f040002.
                    for (var s : st.entrySet())
                        if (s.getKey().startsWith(e.getKey() + "_") && !s.getKey().startsWith("[]")
                                && st.keySet().stream().noneMatch(o -> o.startsWith("[]" + e.getKey() + "_") && s.getKey().startsWith(o.substring(2) + "_")))
                            indexOf.put(s.getKey(), ids.get(Integer.parseInt(s.getValue())));
                    for (String a : e.getValue()) {
                        // If the jar has no such attr, getField throws and the build stops.
                        Field fld = attrs.getField(a);
                        int id = fld.getInt(null);
                        if (!ids.contains(id)) ids.add(id);
                        indexOf.put(e.getKey() + "_android_" + a, id);
                    }
                    Collections.sort(ids);   // framework ids (0x01...) sort before app ids (0x7f...)
                    st.put("[]" + e.getKey(), "{ " + ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + " }");
                    // Every index is recomputed from the sorted ids: when one framework id is
                    // added to the example above, it takes index 0, and Foo_b moves from 1 to 2.
                    for (var s : indexOf.entrySet()) st.put(s.getKey(), String.valueOf(ids.indexOf(s.getValue())));
                }
            }
        }

        static List<Integer> parseArray(String v) {
            List<Integer> ids = new ArrayList<>();
            // "{ 0x7f040001, 0x7f040002 }" loses its braces and spaces and is split at commas; "{
            // }" leaves one empty piece, which is skipped, giving an empty list. Parsing as long
            // and then casting keeps all 32-bit ids.
            for (String s : v.replaceAll("[{}\\s]", "").split(",")) if (!s.isEmpty()) ids.add((int) Long.parseLong(s.substring(2), 16));
            return ids;
        }

        /** write pkg.R with all symbols (subset == null) or with the symbols of a library's own R.txt. Returns # missing. */
        int writeJava(Path gen, String pkg, RTable subset) throws IOException {
            int missing = 0;
            // With a subset, only the types and names from the library's own R.txt are written,
            // but every value comes from this merged table.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n@SuppressWarnings(\"all\")\npublic final class R {\n  private R() {}\n");
            for (var te : (subset == null ? symbols : subset.symbols).entrySet()) {
                Map<String, String> all = symbols.getOrDefault(te.getKey(), Map.of());
                sb.append("  public static final class ").append(te.getKey()).append(" {\n    private ").append(te.getKey()).append("() {}\n");
                for (String k : te.getValue().keySet()) {
                    String v = all.get(k);
                    // A name that is missing from the merged table becomes 0 (or {} for an array)
                    // and is recorded in MISSING.
                    if (v == null) { missing++; MISSING.add(te.getKey() + "/" + k.replace("[]", "") + " (" + pkg + ")"); v = k.startsWith("[]") ? "{}" : "0"; }
                    if (k.startsWith("[]")) sb.append("    public static final int[] ").append(k.substring(2)).append(" = ").append(v).append(";\n");
                    else sb.append("    public static final int ").append(k).append(" = ").append(v).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // The file goes to the path of the package under gen, so a.b gives a/b/R.java.
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
            return missing;
        }
    }

    // ---------------------------------------------------------------- utils
    static String run(List<String> cmd, boolean echo) throws IOException, InterruptedException {
        Process p;
        try {
            // stderr is merged into stdout, so reading one stream to the end cannot stall while
            // the other pipe fills up.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            // A launch failure, for example aapt not installed, is rethrown with a hint of the
            // packages to install.
            throw new IOException("cannot run " + cmd.get(0) + " (apt-get install aapt android-framework-res): " + e.getMessage(), e);
        }
        // All output is read before waitFor, so a child that writes a lot cannot block on a full
        // pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // On a nonzero exit code, the captured output goes to stderr and an IOException stops the
        // build.
        if (rc != 0) {
            System.err.println(out);
            throw new IOException("failed (" + rc + "): " + String.join(" ", cmd));
        }
        if (echo && !out.isBlank()) System.out.println(out.strip());
        return out;
    }

    static void copyTree(Path src, Path dst) throws IOException {
        // A missing source dir copies nothing, so an app or AAR with no assets is fine.
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Paths in reverse order put children before their parents, so each dir is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
