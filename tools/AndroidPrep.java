// Run by Maven (exec-maven-plugin, generate-sources) with the JDK's single-file launcher:
//   java tools/AndroidPrep.java <basedir> <target dir> <framework-res.apk> [extra R packages, a:b:c]
// 1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/<scope>/ into
//    target/aar/<scope>/<name>/ (res/, AndroidManifest.xml, classes.jar, ...)
// 2. copies the classes of classes.jar (and libs/*.jar) into target/classes (compile/provided/runtime
//    scope) or target/test-classes (test scope): both are on every class path Maven builds
// 3. runs Debian's aapt (v1): R.java for the app package and every AAR package, and the resource apk
// 4. swaps the type ids 0x01 (attr, as aapt v1 insists) and 0x04 (anim) in both (class TypeIdSwap below)
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]), out = Paths.get(a[1]), fw = Paths.get(a[2]);
        if (!Files.isRegularFile(fw) || !onPath("aapt")) {
            System.err.println("Needs Debian's aapt and " + fw + ": apt-get update && apt-get install -y aapt android-framework-res");
            System.exit(2);
        }
        Path files = out.resolve("aar-files"), aarDir = out.resolve("aar");
        List<String> res = new ArrayList<>(List.of("-S", base.resolve("src/main/res").toString()));
        List<String> pkgs = new ArrayList<>();
        for (String scope : List.of("compile", "provided", "runtime", "system", "test")) {
            Path dir = files.resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            Collections.sort(aars);
            Path classesOut = out.resolve(scope.equals("test") ? "test-classes" : "classes");
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dest = aarDir.resolve(scope).resolve(name);
                unzip(aar, dest);
                for (Path jar : jars(dest)) unzip(jar, classesOut);
                if (scope.equals("test")) continue;           // test AARs: classes only
                Path manifest = dest.resolve("AndroidManifest.xml");
                if (Files.isRegularFile(manifest)) {
                    Matcher m = Pattern.compile("<manifest[^>]*?package\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
                            .matcher(Files.readString(manifest));
                    if (m.find()) pkgs.add(m.group(1));
                }
                if (Files.isDirectory(dest.resolve("res"))) {
                    sanitizeValues(dest.resolve("res"));
                    res.add("-S"); res.add(dest.resolve("res").toString());
                }
            }
        }
        Path gen = out.resolve("generated-sources/r"), apk = out.resolve("android/resources.ap_");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", fw.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(res);                                      // app res first: first -S wins
        if (a.length > 3) pkgs.addAll(List.of(a[3].split(":")));   // R classes the app's code imports beside its own
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        Files.writeString(out.resolve("android/aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) { System.err.println("aapt failed (" + rc + "); command in " + out.resolve("android/aapt-command.txt")); System.exit(rc); }
        // aapt v1 forces attr to type 0x01; the code's ids have anim = 0x01 and attr = 0x04 (see TypeIdSwap)
        new TypeIdSwap(0x01, 0x04).apply(apk, gen);
    }

    // aapt2 accepts, aapt v1 rejects ("Attribute "android:alpha" has already been defined"):
    // a framework attr given a format inside <declare-styleable> (constraintlayout 2.x does it). Drop the format.
    static void sanitizeValues(Path res) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path d : dirs)
                try (DirectoryStream<Path> xs = Files.newDirectoryStream(d, "*.xml")) {
                    for (Path x : xs) {
                        String s = Files.readString(x);
                        String t = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:")
                                    .replaceAll("(<attr\\s+name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
                        if (!t.equals(s)) Files.writeString(x, t);
                    }
                }
        }
    }

    static boolean onPath(String exe) {
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            if (!d.isEmpty() && Files.isExecutable(Paths.get(d, exe))) return true;
        return false;
    }

    static List<Path> jars(Path aarDest) throws IOException {
        List<Path> l = new ArrayList<>();
        if (Files.isRegularFile(aarDest.resolve("classes.jar"))) l.add(aarDest.resolve("classes.jar"));
        Path libs = aarDest.resolve("libs");
        if (Files.isDirectory(libs))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(l::add); }
        return l;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        Files.createDirectories(dest);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (n.equals("META-INF/MANIFEST.MF") || n.endsWith("lint.jar") || n.equals("annotations.zip")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) throw new IOException("bad entry " + n + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }
}


/**
 * Swaps two type ids of package 0x7f after aapt: aapt v1 aborts ("First type is not attr!") unless attr
 * is type 0x01, but the code's ids come from a build with anim = 0x01 and attr = 0x04. So public.xml pins
 * anim at 0x7f04xxxx and attr at 0x7f01xxxx (aapt's numbering), and this turns 0x7fAAxxxx <-> 0x7fBBxxxx:
 * - resources.arsc: typeSpec/type chunk ids, the type-name pool (names follow ids), every reference
 *   value (Res_value of type reference, attribute, dynamic reference, dynamic attribute), bag keys and
 *   bag parents;
 * - every compiled XML in the apk (res/**.xml, AndroidManifest.xml): resource map (attr ids), values;
 * - the generated R.java files (values and styleable arrays).
 * Bag keys, XML attributes and styleable arrays must stay sorted by id (the runtime merges and searches
 * them in order). They do: they hold only attr ids, and all app attrs move together, above 0x0101xxxx.
 * The class checks the bag and XML order and fails if it breaks.
 */
final class TypeIdSwap {
    final int a, b;
    TypeIdSwap(int a, int b) { this.a = a; this.b = b; }

    int type(int t) { return t == a ? b : t == b ? a : t; }
    int id(int v) { return v >>> 24 != 0x7f ? v : 0x7f000000 | type(v >>> 16 & 0xff) << 16 | v & 0xffff; }
    static ByteBuffer le(byte[] d) { return ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN); }

    void apply(Path apk, Path rDir) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                String name = e.getName();
                byte[] d = in.getInputStream(e).readAllBytes();
                if (name.equals("resources.arsc")) arsc(le(d));
                else if ((name.startsWith("res/") || name.equals("AndroidManifest.xml")) && name.endsWith(".xml")
                        && d.length > 8 && le(d).getInt(0) == 0x00080003) xml(le(d), name);   // compiled XML only
                ZipEntry n = new ZipEntry(name);
                n.setMethod(e.getMethod());                   // resources.arsc stays STORED
                n.setTime(e.getTime());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(d);
                    n.setSize(d.length); n.setCompressedSize(d.length); n.setCrc(crc.getValue());
                }
                out.putNextEntry(n); out.write(d); out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        Pattern hex = Pattern.compile("0x7f(\\p{XDigit}{2})(\\p{XDigit}{4})(?=[;,]|\\s*})");  // values, not comments
        try (var s = Files.walk(rDir)) {
            for (Path r : (Iterable<Path>) s.filter(f -> f.getFileName().toString().equals("R.java"))::iterator)
                Files.writeString(r, hex.matcher(Files.readString(r)).replaceAll(m ->
                        String.format("0x7f%02x%s", type(Integer.parseInt(m.group(1), 16)), m.group(2))));
        }
    }

    // resources.arsc: table header, then chunks; in package 0x7f: type strings, key strings, typeSpec, type
    void arsc(ByteBuffer x) throws IOException {
        for (int p = x.getShort(2); p < x.limit(); p += x.getInt(p + 4)) {
            if (x.getShort(p) != 0x0200 || x.getInt(p + 8) != 0x7f) continue;      // RES_TABLE_PACKAGE_TYPE
            int pool = p + x.getInt(p + 268), o = pool + x.getShort(pool + 2);     // type-name pool, its offsets
            x.putInt(pool + 16, x.getInt(pool + 16) & ~1);                           // not SORTED any more
            int t = x.getInt(o + 4 * (a - 1));
            x.putInt(o + 4 * (a - 1), x.getInt(o + 4 * (b - 1))); x.putInt(o + 4 * (b - 1), t);
            int specs = 0;
            for (int c = p + x.getShort(p + 2); c < p + x.getInt(p + 4); c += x.getInt(c + 4)) {
                int ct = x.getShort(c), hs = x.getShort(c + 2), tid = x.get(c + 8) & 0xff;
                if (ct == 0x0202 && (tid == a || tid == b)) specs++;
                if (ct == 0x0202 || ct == 0x0201) x.put(c + 8, (byte) type(tid));    // typeSpec, type: the id
                if (ct != 0x0201) continue;
                if (x.get(c + 9) != 0) throw new IOException("sparse/offset16 type chunk: not aapt v1 output");
                for (int i = 0, n = x.getInt(c + 12); i < n; i++) {
                    int off = x.getInt(c + hs + 4 * i);
                    if (off == -1) continue;                                         // NO_ENTRY
                    int en = c + x.getInt(c + 16) + off, size = x.getShort(en), flags = x.getShort(en + 2);
                    if ((flags & 8) != 0) throw new IOException("compact entry: not aapt v1 output");
                    if ((flags & 1) == 0) { value(x, en + size); continue; }         // simple entry: one Res_value
                    x.putInt(en + 8, id(x.getInt(en + 8)));                          // bag: parent, count, maps
                    for (int m = en + size, end = m + 12 * x.getInt(en + 12), prev = 0; m < end; m += 12) {
                        int key = id(x.getInt(m));
                        x.putInt(m, key); value(x, m + 4);
                        if (m > en + size && Integer.compareUnsigned(prev, key) >= 0)
                            throw new IOException(String.format("bag keys out of order: 0x%08x, 0x%08x", prev, key));
                        prev = key;
                    }
                }
            }
            if (specs != 2) throw new IOException(String.format("type 0x%02x or 0x%02x has no entries: pin one of each", a, b));
        }
    }

    // compiled XML: header, string pool, resource map (attr id of each attribute-name string), nodes
    void xml(ByteBuffer x, String name) throws IOException {
        int[] map = {};
        for (int c = x.getShort(2); c < x.limit(); c += x.getInt(c + 4)) {
            int ct = x.getShort(c), hs = x.getShort(c + 2);
            if (ct == 0x0180) {                                                      // RES_XML_RESOURCE_MAP_TYPE
                map = new int[(x.getInt(c + 4) - hs) / 4];
                for (int i = 0; i < map.length; i++) x.putInt(c + hs + 4 * i, map[i] = id(x.getInt(c + hs + 4 * i)));
            } else if (ct == 0x0104) value(x, c + hs + 4);                           // CDATA: typedData
            else if (ct == 0x0102) {                                                 // start element: attributes
                int ext = c + hs, at = ext + x.getShort(ext + 8), step = x.getShort(ext + 10), prev = 0;
                for (int i = 0, n = x.getShort(ext + 12); i < n; i++, at += step) {
                    value(x, at + 12);
                    int nm = x.getInt(at + 4), rid = nm >= 0 && nm < map.length ? map[nm] : 0;
                    if (rid != 0 && Integer.compareUnsigned(prev, rid) >= 0) throw new IOException(name + ": attributes out of order");
                    if (rid != 0) prev = rid;
                }
            }
        }
    }

    // Res_value: size(2) res0(1) dataType(1) data(4); reference 1, attribute 2, dynamic ref 7, dynamic attr 8
    void value(ByteBuffer x, int v) {
        int dt = x.get(v + 3);
        if (dt == 1 || dt == 2 || dt == 7 || dt == 8) x.putInt(v + 4, id(x.getInt(v + 4)));
    }
}
