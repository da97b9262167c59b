import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step that Maven runs before compiling (java single-file source launch).
 * Maven puts no AAR on a class path, so this unpacks each AAR that the dependency plugin copied,
 * puts its classes.jar into the class output, then runs Debian's aapt over the app's res/ and the
 * libraries' res/: it writes R.java for the app and for every library package with resources,
 * the resource apk Robolectric reads, and Robolectric's test_config.properties.
 *
 * Arguments: aarDir unpackDir classesDir genDir apkFile frameworkApk manifest resDir assetsDir testConfigDir
 */
public class AndroidBuild {
    public static void main(String[] a) throws Exception {
        Path aarDir = Paths.get(a[0]), unpackDir = Paths.get(a[1]), classes = Paths.get(a[2]);
        Path gen = Paths.get(a[3]), apk = Paths.get(a[4]);
        String framework = a[5];
        Path manifest = Paths.get(a[6]), res = Paths.get(a[7]), assets = Paths.get(a[8]), testConfig = Paths.get(a[9]);

        List<String> resArgs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path dir = unpackDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(Files.newInputStream(aar), dir, n -> true);
            for (Path jar : jarsOf(dir)) {
                unzip(Files.newInputStream(jar), classes, n -> n.endsWith(".class"));
            }
            Path r = dir.resolve("R.txt");
            if (Files.isDirectory(dir.resolve("res")) || (Files.exists(r) && Files.size(r) > 0)) {
                String m = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8");
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                if (pm.find()) packages.add(pm.group(1));
            }
            if (Files.isDirectory(dir.resolve("res")) && !dir.getFileName().toString().startsWith("androidx.")) {
                resArgs.add("-S");
                resArgs.add(dir.resolve("res").toString());
            }
        }
        packages.remove("com.telnolix.fox");

        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", gen.toString(),
                "-F", apk.toString(), "-S", res.toString()));
        cmd.addAll(resArgs);
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);

        Files.createDirectories(testConfig);
        Properties props = new Properties();
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
        props.setProperty("android_custom_package", "com.telnolix.fox");
        try (OutputStream out = Files.newOutputStream(testConfig.resolve("test_config.properties"))) {
            props.store(out, "written by tools/AndroidBuild.java");
        }
    }

    /** classes.jar and the jars under libs/, but not a library's own prebuilt R classes. */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar") && !p.getFileName().toString().startsWith("r-classes"))
                        .forEach(jars::add);
            }
        }
        return jars;
    }

    interface NameFilter {
        boolean keep(String name);
    }

    static void unzip(InputStream in, Path to, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.keep(e.getName()) || e.getName().startsWith("META-INF/")) continue;
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to.normalize())) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
