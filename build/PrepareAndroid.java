/*
 * Prepares an Android app for a plain JVM build and for Robolectric tests. main takes the AARs in
 * target/aar in sorted order and unpacks their jars into target/classes through unpackJar. It
 * copies each AAR's res/ files into its own folder under target/aar-res, passing XML files through
 * rewrite, and collects the package names from the library manifests. It then runs aapt once over
 * the app's and the libraries' resources, patches the R.java files it generated and writes the
 * Robolectric config. deleteTree empties aar-res and the generated sources first, but
 * target/classes is never emptied, so jar entries overwrite files already there.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) in generate-sources. Arguments: the project folder
 * and the target folder.
 * - Unpacks the classes.jar and libs/*.jar of every AAR in target/aar into target/classes, so they
 *   are on the compile, test and surefire class paths.
 * - Copies each AAR's res/ into target/aar-res, rewritten where Debian's aapt 10 rejects it.
 * - Runs aapt on the app's manifest and res plus the libraries' res: R.java for the app and every
 *   library package into target/generated-sources/r, and the resource table into
 *   target/resources.ap_.
 * - Writes com/android/tools/test_config.properties, through which Robolectric finds the app.
 */
public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        // Both arguments are required. They are made absolute because they end up in aapt's
        // command line and in the properties file, which then do not depend on the working
        // directory.
        Path project = Path.of(args[0]).toAbsolutePath();
        Path target = Path.of(args[1]).toAbsolutePath();
        // Created if missing but never emptied; files from the jars replace any file with the same
        // path.
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path aarRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        // Clearing both folders keeps files from an earlier run out of this run's resources and R
        // classes. gen is created again because aapt writes into it with -J.
        deleteTree(aarRes);
        deleteTree(gen);
        Files.createDirectories(gen);

        // Holds one folder per AAR that has at least one res/ file, in sorted AAR order, which
        // becomes the order of the -S flags.
        List<String> resDirs = new ArrayList<>();
        // The TreeSet drops duplicate package names and sorts them, so --extra-packages names each
        // package once and in the same order on every run.
        TreeSet<String> packages = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            // Sorting fixes the processing order, so the -S order and which jar's class wins on a
            // clash do not change between runs.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // The folder name under aar-res, for example core-1.9.0 for core-1.9.0.aar.
            String name = aar.getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                boolean hasRes = false;
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String n = e.getName();
                    // Directory entries are skipped because the parent folders of each file are
                    // created when it is written.
                    if (e.isDirectory())
                        continue;
                    // Matches classes.jar at the AAR root and any .jar under libs/, including ones
                    // in subfolders, because only the prefix and the suffix are checked.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unpackJar(in, classes);
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        String manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // Takes the first package attribute in the manifest text; a manifest
                        // without one adds no package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find())
                            packages.add(m.group(1));
                    } else if (n.startsWith("res/")) {
                        hasRes = true;
                        // For example, res/values/values.xml of core-1.9.0.aar is written to
                        // aar-res/core-1.9.0/res/values/values.xml.
                        Path out = aarRes.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] bytes = zip.getInputStream(e).readAllBytes();
                        // Only XML goes through rewrite, by way of a UTF-8 round trip; images and
                        // other files are copied byte for byte.
                        if (n.endsWith(".xml"))
                            bytes = rewrite(n, new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, bytes);
                    }
                }
                // Only libraries that actually had resources are passed to aapt, so no -S flag
                // names a folder that was never created.
                if (hasRes)
                    resDirs.add(aarRes.resolve(name).resolve("res").toString());
            }
        }
        // aapt already writes the R class for the package of the manifest given with -M, so the
        // app's own package is kept out of --extra-packages.
        packages.remove("io.hetero.receiptmanager");

        // -f overwrites earlier output and -m puts R.java in package folders under -J.
        // --auto-add-overlay lets the later -S folders add resources that the first one lacks. The
        // app's res comes first, so it wins when a name is defined more than once. -I supplies the
        // framework resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", project.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        // --extra-packages makes aapt write a copy of R for each library package. -F writes the
        // resource table that the properties file below points Robolectric to.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build log. A nonzero exit stops the build with an
        // exception before the R files are patched.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0)
            throw new IllegalStateException("aapt failed");

        // core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar, which went with the
        // removed android:lStar: point it at the library's own lStar attribute instead.
        Pattern lStar = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);");
        // Every R.java under gen is checked, both the app's and each library package's.
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).toList()) {
                String src = Files.readString(r);
                Matcher m = lStar.matcher(src);
                // The alias is added only when the lStar field exists and the alias is not there
                // yet, so running again on the same file adds nothing twice.
                if (m.find() && !src.contains("ColorStateListItem_android_lStar")) {
                    // For example, after "public static final int ColorStateListItem_lStar = 3;"
                    // this inserts "public static final int ColorStateListItem_android_lStar =
                    // 3;", giving both names the same index.
                    src = src.substring(0, m.end()) + "\n        public static final int ColorStateListItem_android_lStar = "
                            + m.group(2) + ";" + src.substring(m.end());
                    Files.writeString(r, src);
                }
            }
        }

        // Written under test-classes so the file is on the test class path as
        // com/android/tools/test_config.properties.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"))
                .resolve("test_config.properties");
        // The app's own manifest serves as the merged manifest, because the library manifests are
        // only read for their package names. The custom package tells Robolectric which R class
        // belongs to the app.
        Files.writeString(config,
                "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=io.hetero.receiptmanager\n");
    }

    /** The changes that aapt 10 needs in these libraries' resource files. */
    static String rewrite(String name, String xml) {
        // Each step applies to the whole text. This one turns <id name="x"/> into <item type="id"
        // name="x"/>.
        xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
        // Drops every declaration of android:lStar, and separately every use of it as an
        // attribute, together with the whitespace before it.
        xml = xml.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
        xml = xml.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
        // These two steps strip format from attr elements that reference android: attributes,
        // whichever of the two attributes comes first. For example, <attr format="color"
        // name="android:textColor"/> becomes <attr name="android:textColor"/>.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        // Only files under res/layout change "@id/ into "@+id/, which makes each layout reference
        // declare its id as well.
        if (name.startsWith("res/layout"))
            xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }

    /**
     * Reads the nested jar straight from the AAR entry's stream. Files.copy stops at the end of
     * the current jar entry, and the loop ends when getNextEntry returns null.
     */
    static void unpackJar(InputStream in, Path dir) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Nothing under META-INF/ is copied, so the jars' manifests and signature files
                // never land in target/classes.
                if (e.isDirectory() || e.getName().startsWith("META-INF/"))
                    continue;
                Path out = dir.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // When two jars hold the same path, the later one wins: later AAR in sorted order,
                // then later jar, then later entry.
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing folder is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir))
            return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts each child before its parent, for example a/b/c before a/b
            // before a, so every directory is already empty when it is deleted.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).toList())
                Files.delete(p);
        }
    }
}
