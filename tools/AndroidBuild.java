// Build step run by exec-maven-plugin (generate-sources): puts the AAR classes on the class paths,
// rewrites the AAR resources so Debian's aapt (Android 10) accepts them, runs aapt to make R and the
// resource package, and writes the test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Static helpers for the build step, driven from main, with no state kept between calls; all paths
 * are relative to the working directory.
 */
public class AndroidBuild {
    /**
     * These packages always get an R class through --extra-packages; the first one is also the
     * custom package written for Robolectric.
     */
    static final String[] OWN_PACKAGES = {"it.ixrafen.annuncilibrary", "it.ixrafen.silibrary", "it.ixrafen.messaggi",
            "it.ixrafen.wslibrary", "it.ixrafen.notification"};
    static final Path TARGET = Paths.get("target");
    static final Path MANIFEST = Paths.get("src/main/AndroidManifest.xml");
    static final Path RES = Paths.get("src/main/res");
    static final Path ASSETS = Paths.get("src/main/assets");
    static final Path FRAMEWORK = Paths.get("/usr/share/android-framework-res/framework-res.apk");

    public static void main(String[] args) throws Exception {
        // Path of the aapt executable, from the first argument if one is given, otherwise looked
        // up on PATH.
        String aapt = args.length > 0 ? args[0] : "aapt";
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>(Arrays.asList(OWN_PACKAGES));
        // Both scopes are unpacked for their classes, but only main AARs contribute resource
        // directories and packages; test AARs only fill test-classes.
        for (String scope : new String[]{"main", "test"}) {
            Path dir = TARGET.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = TARGET.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // For example, target/aar/main/foo-1.0.aar unpacks to target/aar-x/foo-1.0; the
                // .done marker is created only after unpacking succeeds, so a failed extraction is
                // redone on the next run.
                Path out = TARGET.resolve("aar-x").resolve(aar.getFileName().toString().replace(".aar", ""));
                if (!Files.exists(out.resolve(".done"))) {
                    unpackAar(aar, out, classes);
                    Files.createFile(out.resolve(".done"));
                }
                if (!scope.equals("main")) continue;
                if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
                Path rtxt = out.resolve("R.txt");
                // A non-empty R.txt means the library declares resources, so its manifest package
                // is added and aapt also writes an R class under that package; a package already
                // in the list is not added again.
                if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                    if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
                }
            }
        }
        Path apk = TARGET.resolve("resources.ap_");
        Path rDir = TARGET.resolve("generated-sources/r");
        // aapt runs again when the package is missing or any file under res, assets, the manifest
        // or this script is newer than it; changed AAR resources alone do not trigger a rerun.
        if (!Files.exists(apk) || newest(RES, ASSETS, MANIFEST, Paths.get("tools/AndroidBuild.java")) > Files.getLastModifiedTime(apk).toMillis()) {
            // -m writes R under package directories in rDir, --non-constant-id makes R fields
            // non-final, and --auto-add-overlay lets later -S directories add new resources
            // instead of only overriding existing ones.
            List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                    "--non-constant-id", "--no-version-vectors", "-M", MANIFEST.toString(), "-I", FRAMEWORK.toString(),
                    "-J", rDir.toString(), "-F", apk.toString(), "--min-sdk-version", "21", "--target-sdk-version", "29"));
            if (Files.isDirectory(RES)) cmd.addAll(Arrays.asList("-S", RES.toString()));
            if (Files.isDirectory(ASSETS)) cmd.addAll(Arrays.asList("-A", ASSETS.toString()));
            // aapt gives the first matching -S directory precedence, so the app's own res wins
            // over AAR resources, which follow in sorted file-name order.
            for (Path r : resDirs) cmd.addAll(Arrays.asList("-S", r.toString()));
            cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
            Files.createDirectories(rDir);
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            // Deleting the package after a failure keeps a partial output from looking up to date
            // and skipping aapt next time.
            if (p.waitFor() != 0) {
                Files.deleteIfExists(apk);
                throw new IllegalStateException("aapt failed");
            }
        }
        // Robolectric reads this file from the test class path to find the manifest, the resource
        // package and the R package.
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + MANIFEST.toAbsolutePath(),
                "android_resource_apk=" + apk.toAbsolutePath(),
                "android_custom_package=" + OWN_PACKAGES[0]), StandardCharsets.UTF_8);
    }

    /**
     * Returns the latest modification time in milliseconds over every file and directory under the
     * roots, skipping roots that don't exist; it returns 0 when none exist.
     */
    static long newest(Path... roots) throws IOException {
        long newest = 0;
        for (Path root : roots) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s::iterator) newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
            }
        }
        return newest;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the text, not only on the manifest element; it
        // returns null if there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** Extracts the AAR into out, its classes.jar and libs/*.jar into classes, its res rewritten for aapt. */
    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        Files.createDirectories(out);
        Map<String, String> macros = new HashMap<>();
        Map<String, byte[]> values = new LinkedHashMap<>();
        Map<String, byte[]> others = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String name = e.getName();
                byte[] data = readAll(zip.getInputStream(e));
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unzip(data, classes);
                } else if (name.startsWith("res/")) {
                    // For example, res/values-v31/strings.xml gives the folder values-v31.
                    String folder = name.split("/")[1];
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                    // Folders qualified above API 29 are dropped to match the target SDK:
                    // values-v31 is skipped, drawable-v24 is kept.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    // Values files are held back until every macro is known; other XML is held
                    // back for macro inlining, and everything else is written unchanged.
                    if (folder.startsWith("values")) values.put(name, data);
                    else if (name.endsWith(".xml")) others.put(name, data);
                    else write(out.resolve(name), data);
                } else if (name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
                    write(out.resolve(name), data);
                }
            }
        }
        // Macros are gathered from all values files before any is rewritten, so a reference
        // resolves whatever the entry order.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (byte[] data : values.values()) {
            Matcher m = macro.matcher(new String(data, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Map.Entry<String, byte[]> e : values.entrySet()) {
            write(out.resolve(e.getKey()), fixValues(new String(e.getValue(), StandardCharsets.UTF_8), macros).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, byte[]> e : others.entrySet()) {
            write(out.resolve(e.getKey()), fixLayout(inlineMacros(new String(e.getValue(), StandardCharsets.UTF_8), macros)));
        }
    }

    /**
     * Removes macro definitions and inlines their references, turns id declarations and percentage
     * dimens into item form, drops the format from android-namespaced attr declarations, replaces
     * the lStar attr declaration with a local float attr, and removes lStar attributes and items.
     */
    static String fixValues(String xml, Map<String, String> macros) {
        xml = inlineMacros(xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", ""), macros);
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // For example, <dimen name="w">50%</dimen> becomes <item type="dimen" name="w">50%</item>.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        xml = xml.replaceAll("<attr name=\"android:lStar\"[^>]*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")", "<attr$1");
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        xml = xml.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        return xml;
    }

    static String inlineMacros(String xml, Map<String, String> macros) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        return sb.toString();
    }

    static byte[] fixLayout(String xml) {
        // Rewriting "@id/ to "@+id/ makes each reference also declare the id, so ids that have no
        // declaration elsewhere still resolve.
        xml = xml.replaceAll("\"@id/", "\"@+id/").replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    static void unzip(byte[] jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Jar manifests are skipped; any other entry overwrites a file of the same name
                // from an earlier jar.
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
                write(dir.resolve(e.getName()), readAll(in));
            }
        }
    }

    static void write(Path path, byte[] data) throws IOException {
        // Parent directories are created first, so nested zip entry names can be written directly.
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        // Reads until read returns -1 at end of stream, buffering the whole content in memory.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
