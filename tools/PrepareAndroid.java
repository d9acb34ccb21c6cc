// Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
// dependency:copy-dependencies put into target/aars, puts their classes on the class paths and
// runs Debian's aapt over the app's and the AARs' resources to write R.java and the resource
// package that Robolectric loads.
// Arguments: aarDir unpackDir classesDir testClassesDir manifest resDir assetsDir rJavaDir apkOut frameworkRes [stubResDir]
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {
    public static void main(String[] a) throws Exception {
        Path aars = Paths.get(a[0]), unpack = Paths.get(a[1]), classes = Paths.get(a[2]), testClasses = Paths.get(a[3]);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(files);
        for (File aar : files) {
            Path dir = unpack.resolve(aar.getName().replaceAll("\\.aar$", ""));
            unzip(aar.toPath(), dir);
            Path target = aar.getName().startsWith("androidx.test") ? testClasses : classes;
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
            for (Path jar : jars) unzip(jar, target);
            Path res = dir.resolve("res"), rTxt = dir.resolve("R.txt");
            if (Files.isDirectory(res) && res.toFile().list().length > 0) resDirs.add(res.toString());
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        // stand-ins' resources: stubs/res/<package>/ is a res folder of a stood-in library, its R in that package
        File[] stubRes = a.length > 10 ? new File(a[10]).listFiles(File::isDirectory) : null;
        if (stubRes != null) {
            Arrays.sort(stubRes);
            for (File lib : stubRes) { resDirs.add(lib.getPath()); if (!packages.contains(lib.getName())) packages.add(lib.getName()); }
        }
        Files.createDirectories(Paths.get(a[7]));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", a[7], "-M", a[4], "-S", a[5]));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get(a[6]))) { cmd.add("-A"); cmd.add(a[6]); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-I", a[9], "-F", a[8]));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
