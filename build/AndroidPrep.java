// The part of an Android build that Maven has no plugin for, run by exec-maven-plugin as
// `java build/AndroidPrep.java <aar classpath file> <basedir>`: unpacks the AARs' classes, merges
// their manifests into the app's, compiles the resources with aapt (Debian's aapt 1), writes one
// R class per library package, and tells Robolectric where the resources are.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All work happens in static methods called from main in a fixed order: AARs are unpacked first
 * because the manifest merge, the aapt call and the library R classes all read the files extracted
 * there, and writeR needs the R.txt that aapt writes.
 */
public class AndroidPrep {
    /**
     * Set once at the start of main and read only there; target is basedir/target, and every file
     * this program writes lands under it.
     */
    static Path base, target;

    /**
     * args[0] names a file holding the AAR paths joined by the platform path separator, and
     * args[1] names the project directory.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        // Trimmed so a trailing newline does not stick to the last path; an empty file yields no
        // AARs at all, through the ternary below.
        String cp = Files.readString(Paths.get(args[0])).trim();
        // The app's own res directory is listed first, so it becomes the first -S given to aapt,
        // and aapt lets earlier -S directories win when a resource is defined twice.
        List<String> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res").toString()));
        // Keyed by each library manifest's package attribute; the value is a list because several
        // AARs may declare one package, and their R.txt files then feed a single R class.
        Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
        List<String> libManifests = new ArrayList<>();
        for (String aar : cp.isEmpty() ? new String[0] : cp.split(File.pathSeparator)) {
            // For example, a path ending in core.aar gives the name core and the extraction
            // directory target/aar/core.
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path out = target.resolve("aar/" + name);
            // AARs under an androidx/test path send their classes to test-classes and, through the
            // continue below, contribute no resources, manifest entries or R class.
            boolean test = aar.contains("/androidx/test/");
            Path classes = target.resolve(test ? "test-classes" : "classes");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Only classes.jar and jars directly inside libs/ are unpacked; a jar in a
                    // deeper folder does not match [^/]+ and is ignored.
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        // Directories qualified -v30 to -v99 are not extracted:
                        // res/values-v31/values.xml and res/drawable-night-v33/a.xml are skipped,
                        // while res/values-v21/values.xml is kept.
                        if (n.matches("res/[^/]*-v(3\\d|[4-9]\\d)(-[^/]*)?/.*")) continue;
                        Path f = out.resolve(n);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            // Every kept entry passes through rewrite, which alters only XML under
                            // res/ and copies R.txt and the manifest unchanged.
                            Files.write(f, rewrite(n, in.readAllBytes()));
                        }
                    }
                }
            }
            if (test) continue;
            // Library res directories follow the app's, in classpath order.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                String m = Files.readString(manifest);
                libManifests.add(m);
                // The first package="..." occurrence in the text is taken, found by regex rather
                // than by parsing the XML.
                Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                // A library without R.txt still has its manifest merged but gets no R class.
                if (pkg.find() && Files.exists(out.resolve("R.txt"))) {
                    rTxtByPackage.computeIfAbsent(pkg.group(1), k -> new ArrayList<>()).add(out.resolve("R.txt"));
                }
            }
        }
        Path merged = target.resolve("AndroidManifest.xml");
        // target/AndroidManifest.xml is given to aapt through -M and to Robolectric through the
        // properties file written below.
        Files.writeString(merged, mergeManifest(Files.readString(base.resolve("src/main/AndroidManifest.xml")), libManifests));

        Path gen = target.resolve("aapt");
        Files.createDirectories(gen);
        // -m with -J makes aapt write an R.java into target/aapt, --output-text-symbols adds the
        // R.txt read next, -F writes the compiled resources to target/resources.ap_, and -I
        // supplies the framework resources that references resolve against.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", merged.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "--output-text-symbols", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build here, before any R.txt is read or any R class written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> ids = new HashMap<>();
        // Each line reads type kind name value, e.g. "int id title 0x7f0a0001" or "int[] styleable
        // Box { 0x7f040001, 0x7f040002 }"; the split limit of four keeps the spaced array value
        // whole in f[3].
        for (String line : Files.readAllLines(gen.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            // The key joins kind and name, e.g. "id title", the same form writeR looks up.
            ids.put(f[1] + " " + f[2], f[3]);
        }
        Path rSrc = target.resolve("generated-sources/library-r");
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) {
            // A library whose manifest declares the app's own package gets no R class from writeR.
            if (e.getKey().equals("id.quatevik.yuliafrozenfood")) continue;
            writeR(e.getKey(), e.getValue(), ids, rSrc);
        }
        // Written into test-classes so it sits on the test classpath; it names the compiled
        // resource package, the merged manifest and the package whose R class holds the ids.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_merged_manifest=" + merged
                + "\nandroid_custom_package=id.quatevik.yuliafrozenfood\n");
        // Room's processor reads the app's Java sources without the two committed DAO implementations.
        Path kaptSrc = target.resolve("kapt-src");
        Path javaSrc = base.resolve("src/main/java");
        try (Stream<Path> files = Files.walk(javaSrc)) {
            // The cast lets the stream feed a for-each loop while try-with-resources still closes
            // the directory walk.
            for (Path f : (Iterable<Path>) files::iterator) {
                // Directories are skipped because createDirectories below makes the parents; every
                // file whose name ends in _Impl.java is left out.
                if (!Files.isRegularFile(f) || f.getFileName().toString().endsWith("_Impl.java")) continue;
                Path to = kaptSrc.resolve(javaSrc.relativize(f).toString());
                Files.createDirectories(to.getParent());
                // REPLACE_EXISTING lets a later run overwrite the copies from an earlier one.
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Extracts each file entry of a jar into dir under its own path, e.g. a/b/C.class becomes
     * dir/a/b/C.class; an existing file is overwritten, so when two jars hold the same entry the
     * one extracted last remains.
     */
    static void unjar(InputStream jar, Path dir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Manifests and signature files directly under META-INF (.MF, .SF, .RSA, .DSA) are not
            // copied; other META-INF files are.
            if (e.isDirectory() || e.getName().matches("META-INF/[^/]*\\.(MF|SF|RSA|DSA)")) continue;
            Path f = dir.resolve(e.getName());
            Files.createDirectories(f.getParent());
            Files.write(f, in.readAllBytes());
        }
    }

    /** Textual rewrites of library XML that aapt 1 rejects. */
    static byte[] rewrite(String name, byte[] data) {
        // R.txt, AndroidManifest.xml and non-XML resources such as images are returned untouched.
        if (!name.endsWith(".xml") || !name.startsWith("res/")) return data;
        String s = new String(data, java.nio.charset.StandardCharsets.UTF_8);
        if (name.startsWith("res/values")) {
            // <id name="a"/> becomes <item type="id" name="a"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
            // format="fraction">50%</item>; values such as -12.5% match too.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+)%</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2%</item>");
            // <attr format="color" name="android:textColor" loses its format; only attrs whose
            // format comes first and whose name carries the android: prefix are touched.
            s = s.replaceAll("<attr format=\"[^\"]+\" (name=\"android:[^\"]+\")", "<attr $1");
        } else if (name.startsWith("res/layout")) {
            // Also matches qualified folders such as res/layout-land; a reference like
            // layout_below="@id/title" becomes "@+id/title", so the id is declared where it is
            // used.
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Adds the libraries' permissions and application components to the app manifest, as Gradle's merge would. */
    static String mergeManifest(String app, List<String> libs) throws Exception {
        // Namespace awareness keeps android:name as the attribute's qualified name, which
        // getAttribute looks up below.
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        org.w3c.dom.Document doc = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(app)));
        org.w3c.dom.Element manifest = doc.getDocumentElement();
        // The app manifest must contain an application element: without one, application is null
        // and appending a library component throws a NullPointerException.
        org.w3c.dom.Element application = (org.w3c.dom.Element) manifest.getElementsByTagName("application").item(0);
        Map<String, org.w3c.dom.Element> byName = new HashMap<>();
        // The key is the tag name plus android:name with no separator; elements without
        // android:name key on the tag alone, so two of them share one entry.
        for (org.w3c.dom.Element e : children(manifest)) byName.put(e.getTagName() + e.getAttribute("android:name"), e);
        for (org.w3c.dom.Element e : children(application)) byName.put(e.getTagName() + e.getAttribute("android:name"), e);
        for (String lib : libs) {
            org.w3c.dom.Element root = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(
                    lib.replace("${applicationId}", "id.quatevik.yuliafrozenfood")))).getDocumentElement();
            List<org.w3c.dom.Element> items = new ArrayList<>();
            // startsWith also takes uses-permission-sdk-23 entries.
            for (org.w3c.dom.Element e : children(root)) if (e.getTagName().startsWith("uses-permission")) items.add(e);
            org.w3c.dom.NodeList apps = root.getElementsByTagName("application");
            // Every direct child element of the library's first application element is merged,
            // whatever its tag.
            if (apps.getLength() > 0) items.addAll(children((org.w3c.dom.Element) apps.item(0)));
            for (org.w3c.dom.Element e : items) {
                String key = e.getTagName() + e.getAttribute("android:name");
                org.w3c.dom.Element have = byName.get(key);
                if (have == null) {
                    org.w3c.dom.Element copy = (org.w3c.dom.Element) doc.importNode(e, true);
                    (e.getTagName().startsWith("uses-permission") ? manifest : application).appendChild(copy);
                    // Registering the copy makes a later library declaring the same component
                    // merge into it instead of adding a second element.
                    byName.put(key, copy);
                } else {
                    // A component that several libraries declare keeps one element, with all their meta-data.
                    for (org.w3c.dom.Element m : children(e)) {
                        // Only meta-data children are carried over; the later declaration's other
                        // children and attributes are dropped.
                        if (m.getTagName().equals("meta-data")) have.appendChild(doc.importNode(m, true));
                    }
                }
            }
        }
        StringWriter out = new StringWriter();
        javax.xml.transform.TransformerFactory.newInstance().newTransformer()
                .transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(out));
        // The tools namespace is removed as text after serialisation: each attribute like
        // tools:replace="android:label" and the xmlns:tools declaration go, along with their
        // leading whitespace.
        return out.toString().replaceAll("\\s+tools:[\\w]+=\"[^\"]*\"", "").replaceAll("\\s+xmlns:tools=\"[^\"]*\"", "");
    }

    /**
     * Direct child elements only, in document order, skipping text and comment nodes; the result
     * is a fresh list, so appending to parent afterwards leaves it unchanged.
     */
    static List<org.w3c.dom.Element> children(org.w3c.dom.Element parent) {
        List<org.w3c.dom.Element> list = new ArrayList<>();
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof org.w3c.dom.Element) list.add((org.w3c.dom.Element) n);
        }
        return list;
    }

    /** One R class per library package: its R.txt names with the ids aapt gave them. */
    static void writeR(String pkg, List<Path> rTxts, Map<String, String> ids, Path dir) throws IOException {
        // The outer key is the resource kind (id, string, styleable), the inner key the field
        // name; both TreeMaps keep classes and fields sorted, and a name found in several R.txt
        // files keeps the last value.
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.split(" ", 4);
                // Lines with fewer than three fields, such as blank ones, are skipped.
                if (f.length < 3) continue;
                String value = ids.get(f[1] + " " + f[2]);
                // A symbol the app's aapt run did not produce gets 0, or an empty array for int[].
                if (value == null) value = f[0].equals("int[]") ? "{ }" : "0";
                // Stored as e.g. "int 0x7f0a0001" or "int[] { 0x1, 0x2 }" so the Java type can be
                // split off again when writing.
                types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[0] + " " + value);
            }
        }
        StringBuilder s = new StringBuilder("package " + pkg + ";\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            s.append("public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                String[] v = e.getValue().split(" ", 2);
                if (v[0].equals("int[]")) {
                    // Parsed from a string so large arrays stay clear of the 64 KiB initializer limit.
                    String list = v[1].replaceAll("[{} ]", "");
                    s.append("public static final int[] ").append(e.getKey()).append(" = R.ints(\"").append(list).append("\");\n");
                } else {
                    // The value is pasted as a literal, e.g. public static final int title =
                    // 0x7f0a0001;
                    s.append("public static final int ").append(e.getKey()).append(" = ").append(v[1]).append(";\n");
                }
            }
            s.append("}\n");
        }
        // The generated helper turns the comma list back into ints with Integer.decode, which
        // accepts the 0x prefix; an empty string gives an empty array.
        s.append("static int[] ints(String s) { if (s.isEmpty()) return new int[0]; String[] p = s.split(\",\"); int[] r = new int[p.length];"
                + " for (int i = 0; i < p.length; i++) r[i] = Integer.decode(p[i]); return r; }\n}\n");
        // androidx.core, for example, ends up in
        // target/generated-sources/library-r/androidx/core/R.java.
        Path f = dir.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, s);
    }
}
