// Build step (run by the pom with `java build/PrepareAndroid.java <target>`):
// compiles the native stand-in with gcc, unpacks the AARs Maven copied, makes R with aapt and
// writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main sets the static target first; every other method resolves its output paths against it, so
 * none can run before main does.
 */
public class PrepareAndroid {
    static Path target;

    public static void main(String[] args) throws Exception {
        // Source paths such as src/main stay relative, so the step must run with the project root
        // as its working directory.
        target = Paths.get(args[0]);
        nativeLibrary();
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Main AARs feed the resource directories and packages that aapt sees; their jars are
        // unpacked into the main class output.
        unpack(target.resolve("aars/main"), target.resolve("classes"), resDirs, packages, Set.of());
        Set<String> mainAars = names(target.resolve("aars/main"));
        // Test AARs whose file name matches a main AAR are skipped; the rest go to test-classes,
        // and their resources and packages are discarded.
        unpack(target.resolve("aars/test"), target.resolve("test-classes"), new ArrayList<>(), new ArrayList<>(), mainAars);
        aapt(resDirs, packages);
        // Robolectric reads this file from the test classpath; the absolute paths keep it valid
        // whatever directory the tests run from.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
            "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
            + "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
            + "android_custom_package=com.welsazo.zyon\n");
    }

    /** Compiles stubs/native/zyon_native.c into target/native/libzyon.so, unless the .so is newer. */
    static void nativeLibrary() throws Exception {
        Path c = Paths.get("stubs/native/zyon_native.c"), so = target.resolve("native/libzyon.so");
        // Only a .so strictly newer than the source is kept; a missing file or equal timestamps
        // rebuild it.
        if (Files.exists(so) && Files.getLastModifiedTime(so).compareTo(Files.getLastModifiedTime(c)) > 0) return;
        Files.createDirectories(so.getParent());
        // JNI headers come from the running JDK's include and include/linux directories.
        Path jdk = Paths.get(System.getProperty("java.home"));
        Process p = new ProcessBuilder("gcc", "-shared", "-fPIC", "-O2",
            "-I" + jdk.resolve("include"), "-I" + jdk.resolve("include/linux"),
            c.toString(), "-o", so.toString()).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("gcc failed");
    }

    /**
     * Compares by file name only; a missing directory gives an empty set, so nothing is skipped.
     */
    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Set.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    static void unpack(Path aars, Path classes, List<Path> resDirs, List<String> packages, Set<String> skip) throws IOException {
        if (!Files.isDirectory(aars)) return;
        List<Path> list;
        // Sorting fixes the unpack order, and with it the order of the -S directories and packages
        // passed to aapt.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : list) {
            String name = aar.getFileName().toString();
            if (skip.contains(name)) continue;
            // For example, aars/main/x-1.0.aar unpacks to target/aar-unpacked/x-1.0; only a
            // trailing .aar is cut.
            Path out = target.resolve("aar-unpacked").resolve(name.replaceAll("\\.aar$", ""));
            Path stamp = out.resolve(".done");
            // The stamp is written last, so an unpack that failed midway is deleted and redone on
            // the next run, and values are rewritten only once.
            if (!Files.exists(stamp)) {
                if (Files.exists(out)) deleteTree(out);
                unzip(aar, out, null);
                Path values = out.resolve("res");
                if (Files.isDirectory(values)) rewriteValues(values);
                Files.writeString(stamp, "");
            }
            Path jar = out.resolve("classes.jar");
            // Jars are extracted on every run, even when the AAR was unpacked before, replacing
            // classes of the same path.
            if (Files.exists(jar)) unzip(jar, classes, "META-INF/");
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path lib : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar"))::iterator) unzip(lib, classes, "META-INF/");
                }
            }
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            Path rtxt = out.resolve("R.txt");
            // Only AARs with a non-empty R.txt contribute a package, each package once; such an
            // AAR without AndroidManifest.xml fails the step.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
    }

    /** Debian's aapt 1 rejects some newer values files: rewrites them to forms it reads. */
    static void rewriteValues(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Matches files under any directory whose name starts with values, such as values or
            // values-v21.
            for (Path f : (Iterable<Path>) s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(f);
                // For example, an id written as <id name="x"/> becomes <item type="id" name="x"/>,
                // and format is dropped from android: attr declarations in either attribute order.
                String fixed = text
                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                    .replace("android:lStar", "android_lStar");
                // The renamed attribute gets one declaration, added to res/values/values.xml only
                // and only when none is present.
                if (fixed.contains("android_lStar") && !fixed.contains("\"android_lStar\" format") && f.getFileName().toString().equals("values.xml")
                        && f.getParent().getFileName().toString().equals("values")) {
                    fixed = fixed.replaceFirst("<resources([^>]*)>", "<resources$1><attr name=\"android_lStar\" format=\"float\"/>");
                }
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static void aapt(List<Path> resDirs, List<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // -m with -J writes R.java under package directories; -F writes the resource package that
        // the Robolectric config names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "--min-sdk-version", "24", "--target-sdk-version", "35",
            "-M", "src/main/AndroidManifest.xml",
            "-I", "/usr/share/android-framework-res/framework-res.apk"));
        if (Files.isDirectory(Paths.get("src/main/res"))) { cmd.add("-S"); cmd.add("src/main/res"); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The packages are joined with colons, so p.a and p.b pass as p.a:p.b and each gets its
        // own R class.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void unzip(Path zip, Path out, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (skipPrefix != null && name.startsWith(skipPrefix)) {
                    // Kotlin finds top-level functions through the module files: keep them, under
                    // names unique to their archive.
                    if (!name.endsWith(".kotlin_module")) continue;
                    // For example, META-INF/m.kotlin_module becomes META-INF/h_m.kotlin_module, h
                    // being the hex hash of the jar's absolute path, so equal names from two jars
                    // don't overwrite each other.
                    name = skipPrefix + Integer.toHexString(zip.toAbsolutePath().toString().hashCode()) + "_" + name.substring(name.lastIndexOf('/') + 1);
                }
                Path dest = out.resolve(name).normalize();
                // Entries whose normalized path leaves out, such as ../x, are skipped.
                if (!dest.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(dest); continue; }
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parent, so each directory is empty when
            // it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
