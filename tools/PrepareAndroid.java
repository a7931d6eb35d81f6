import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (run by Maven at generate-sources): puts the classes of the AARs that Maven resolved
 * on the class paths, links src/main/res with the libraries' resources through Debian's aapt, writes
 * R for the app and for each library package, and tells Robolectric where the linked resources are.
 * Argument: the framework-res.apk to link against.
 */
public class PrepareAndroid {

    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        List<String> runtime = aars("aars-runtime.txt");
        List<String> test = aars("aars-test.txt");
        test.removeAll(runtime);

        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[0],
                "-J", TARGET.resolve("generated-sources/r").toString(),
                "-F", TARGET.resolve("resources.ap_").toString(),
                "--output-text-symbols", TARGET.toString(),
                "-S", "src/main/res", "-A", "src/main/assets"));
        Map<String, Path> libraryRs = new LinkedHashMap<>();
        for (String aar : runtime) {
            Path dir = unpack(aar);
            unpackJars(dir, TARGET.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res")) && Files.list(dir.resolve("res")).findAny().isPresent()) {
                aapt.add("-S");
                aapt.add(dir.resolve("res").toString());
            }
            if (Files.exists(dir.resolve("R.txt"))) {
                libraryRs.put(packageOf(dir.resolve("AndroidManifest.xml")), dir.resolve("R.txt"));
            }
        }
        for (String aar : test) {
            unpackJars(unpack(aar), TARGET.resolve("test-classes"));
        }

        Files.createDirectories(TARGET.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(TARGET.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, Path> lib : libraryRs.entrySet()) {
            if (!lib.getKey().equals("com.dratevex.leads")) {
                writeR(lib.getKey(), Files.readAllLines(lib.getValue()), ids);
            }
        }

        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + TARGET.resolve("resources.ap_").toAbsolutePath() + "\n");
    }

    static List<String> aars(String file) throws IOException {
        String text = Files.readString(TARGET.resolve(file)).trim();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    static Path unpack(String aar) throws IOException {
        Path dir = TARGET.resolve("aars").resolve(Paths.get(aar).getFileName().toString());
        if (!Files.exists(dir)) {
            unzip(Paths.get(aar), dir, name -> true);
        }
        return dir;
    }

    static void unpackJars(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (DirectoryStream<Path> libs = Files.newDirectoryStream(aarDir.resolve("libs"), "*.jar")) {
                libs.forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(jar, classes, name -> name.endsWith(".class") && !name.startsWith("META-INF/"));
            }
        }
    }

    interface Filter {
        boolean accept(String name);
    }

    static void unzip(Path zip, Path into, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(into) || !filter.accept(e.getName())) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        String text = Files.readString(manifest);
        int at = text.indexOf("package=\"") + 9;
        return text.substring(at, text.indexOf('"', at));
    }

    /** Writes a library's R with only its own symbols, each with the id the app's link gave it. */
    static void writeR(String pkg, List<String> symbols, Map<String, String> ids) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            String value = ids.get(f[1] + " " + f[2]);
            if (f.length < 4 || value == null) {
                continue;
            }
            classes.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        classes.forEach((type, body) -> src.append("  public static final class ").append(type)
                .append(" {\n").append(body).append("  }\n"));
        src.append("}\n");
        Path file = TARGET.resolve("generated-sources/r").resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }
}
