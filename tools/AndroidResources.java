import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper for a Maven-only Android build. Run with the JDK's single-file source launcher
 * (java tools/AndroidResources.java key=value ...), from exec-maven-plugin in generate-sources.
 *
 * 1. Reads the AAR lists written by maven-dependency-plugin:build-classpath (main and test).
 * 2. Unpacks res/, assets/, AndroidManifest.xml, R.txt of each main AAR into work/<name>/.
 * 3. Copies the classes of every AAR's classes.jar and libs/*.jar into classes= (main AARs,
 *    target/classes) or testClasses= (test-only AARs, target/test-classes): javac, kotlinc and
 *    surefire have those output directories on their class paths.
 * 4. Runs aapt (v1) once over the app's res/ plus every AAR's res/ (app first = highest priority),
 *    writing the app R.java, R.txt and the binary resources apk (.ap_) that Robolectric loads.
 * 5. Writes an R.java for each library package that has resources (R.txt not empty), holding only
 *    that library's symbols with the final ids from the app's R.txt (what the Android Gradle
 *    plugin does), instead of aapt's --extra-packages full copies; the packages named in
 *    extraRPackages= (the app's own library modules) get a full copy of the app's R.
 */
public class AndroidResources {
  static final Map<String, String> opts = new LinkedHashMap<>();

  static String opt(String k) {
    String v = opts.get(k);
    if (v == null) throw new IllegalArgumentException("missing option " + k + "=");
    return v;
  }

  static String opt(String k, String def) {
    String v = opts.get(k);
    return v == null || v.isEmpty() ? def : v;
  }

  public static void main(String[] args) throws Exception {
    long t0 = System.currentTimeMillis();
    for (String a : args) {
      int i = a.indexOf('=');
      if (i < 0) throw new IllegalArgumentException("expected key=value, got " + a);
      opts.put(a.substring(0, i), a.substring(i + 1));
    }
    Path work = Paths.get(opt("work"));
    // directories the tests need (e.g. a java.io.tmpdir inside target/)
    for (String d : opt("mkdirs", "").split(File.pathSeparator)) if (!d.isEmpty()) Files.createDirectories(Paths.get(d));
    Path testClasses = Paths.get(opt("testClasses"));
    Files.createDirectories(work);

    // Kotlin compiler plugin for kotlinx.android.synthetic, rewritten for kotlin-maven-plugin.
    if (opts.containsKey("kotlinPluginIn")) {
      unshadeKotlinPlugin(Paths.get(opt("kotlinPluginIn")), Paths.get(opt("kotlinPluginOut")));
    }

    List<Path> mainAars = readList(Paths.get(opt("aars")));
    List<Path> testAars = readList(Paths.get(opt("testAars")));
    testAars.removeAll(mainAars);

    List<Lib> libs = new ArrayList<>();
    Set<String> usedNames = new HashSet<>();
    Path classes = Paths.get(opt("classes"));
    for (Path aar : mainAars) {
      Lib lib = unpack(aar, work, usedNames);
      libs.add(lib);
      copyClasses(lib.dir, classes);
    }
    for (Path aar : testAars) {
      Lib lib = unpack(aar, work, usedNames);
      copyClasses(lib.dir, testClasses);
    }

    // ---- aapt ----
    Path genDir = Paths.get(opt("rOut"));
    Path symbolsDir = Paths.get(opt("symbolsOut"));
    Path apk = Paths.get(opt("apkOut"));
    Path manifest = Paths.get(opt("manifest"));
    String appPackage = packageOf(manifest);
    Set<String> skipPackages = new HashSet<>();
    for (String p : opt("skipRPackages", "").split("[,:\\s]+")) if (!p.isEmpty()) skipPackages.add(p);
    // A library R class that is already committed under a source root is not generated again
    // (it would be a duplicate class).
    for (String root : opt("sourceRoots", "").split(File.pathSeparator)) {
      if (root.isEmpty()) continue;
      for (Lib lib : libs) {
        if (lib.pkg != null && Files.exists(Paths.get(root, lib.pkg.replace('.', '/'), "R.java"))) {
          skipPackages.add(lib.pkg);
        }
      }
    }

    Files.createDirectories(genDir);
    Files.createDirectories(symbolsDir);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>();
    cmd.add(opt("aapt", "aapt"));
    cmd.add("package");
    cmd.add("-f");
    cmd.add("-m");
    cmd.add("--auto-add-overlay");
    cmd.add("--no-version-vectors");
    // --no-crunch also skips 9-patch compilation (9-patches then stay plain bitmaps)
    if (Boolean.parseBoolean(opt("noCrunch", "false"))) cmd.add("--no-crunch");
    // Debian's framework-res.apk is API 29: resources in res/*-v30+ (e.g. material's values-v31
    // using @android:color/system_*) cannot link against it, so aapt ignores those directories.
    cmd.add("--max-res-version");
    cmd.add(opt("maxResVersion", "29"));
    cmd.add("-M");
    cmd.add(manifest.toString());
    cmd.add("-I");
    cmd.add(opt("framework"));
    List<String> resDirs = new ArrayList<>();
    for (String r : opt("res").split(File.pathSeparator)) {
      if (!r.isEmpty() && Files.isDirectory(Paths.get(r))) resDirs.add(r);
    }
    for (Lib lib : libs) {
      if (lib.hasRes()) resDirs.add(lib.dir.resolve("res").toString());
    }
    for (String r : resDirs) {
      cmd.add("-S");
      cmd.add(r);
    }
    List<String> assetDirs = new ArrayList<>();
    for (String a : opt("assets", "").split(File.pathSeparator)) {
      if (!a.isEmpty() && Files.isDirectory(Paths.get(a))) assetDirs.add(a);
    }
    for (Lib lib : libs) {
      if (Files.isDirectory(lib.dir.resolve("assets"))) assetDirs.add(lib.dir.resolve("assets").toString());
    }
    // aapt v1 takes only one -A directory; merge them if there are several.
    if (assetDirs.size() == 1) {
      cmd.add("-A");
      cmd.add(assetDirs.get(0));
    } else if (assetDirs.size() > 1) {
      Path merged = work.resolve("_merged_assets");
      deleteTree(merged);
      for (String a : assetDirs) copyTreeNoOverwrite(Paths.get(a), merged);
      cmd.add("-A");
      cmd.add(merged.toString());
    }
    cmd.add("-J");
    cmd.add(genDir.toString());
    cmd.add("--output-text-symbols");
    cmd.add(symbolsDir.toString());
    cmd.add("-F");
    cmd.add(apk.toString());
    for (String extra : opt("aaptExtraArgs", "").split("\\s+")) if (!extra.isEmpty()) cmd.add(extra);

    long t1 = System.currentTimeMillis();
    run(cmd);
    long t2 = System.currentTimeMillis();

    // ---- library R classes ----
    Map<String, String> appSymbols = readSymbols(symbolsDir.resolve("R.txt"));
    int generated = 0;
    Set<String> donePackages = new HashSet<>();
    donePackages.add(appPackage);
    for (Lib lib : libs) {
      if (lib.pkg == null || skipPackages.contains(lib.pkg) || !donePackages.add(lib.pkg)) continue;
      Path rtxt = lib.dir.resolve("R.txt");
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      writeLibraryR(lib.pkg, rtxt, appSymbols, genDir);
      generated++;
    }
    // The app's own library modules (and stand-ins of libraries that read their resources through
    // their own R) get a copy of the app's R under their package, as aapt's --extra-packages would.
    String appR = new String(Files.readAllBytes(genDir.resolve(appPackage.replace('.', '/')).resolve("R.java")), StandardCharsets.UTF_8);
    for (String p : opt("extraRPackages", "").split("[,:\\s]+")) {
      if (p.isEmpty() || !donePackages.add(p)) continue;
      Path out = genDir.resolve(p.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      byte[] bytes = appR.replaceFirst("package " + Pattern.quote(appPackage) + ";", "package " + p + ";").getBytes(StandardCharsets.UTF_8);
      if (!Files.exists(out) || !Arrays.equals(Files.readAllBytes(out), bytes)) Files.write(out, bytes);
      generated++;
    }
    // Delete R.java files left from an earlier run for packages now skipped.
    for (String p : skipPackages) Files.deleteIfExists(genDir.resolve(p.replace('.', '/')).resolve("R.java"));
    System.out.printf(
        "[android-resources] %d main AARs, %d test AARs, %d res dirs; aapt %.1fs; app R %s + %d library R classes"
            + " (%d library symbols without an id, verbose=true lists them); total %.1fs%n",
        mainAars.size(), testAars.size(), resDirs.size(), (t2 - t1) / 1000.0, appPackage, generated, missingSymbols,
        (System.currentTimeMillis() - t0) / 1000.0);
  }

  static final class Lib {
    Path dir;
    String pkg;

    boolean hasRes() throws IOException {
      Path res = dir.resolve("res");
      if (!Files.isDirectory(res)) return false;
      try (var s = Files.list(res)) {
        return s.findAny().isPresent();
      }
    }
  }

  static List<Path> readList(Path file) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.exists(file)) return out;
    String s = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
    for (String p : s.split("[" + Pattern.quote(File.pathSeparator) + "\\r\\n]+")) {
      if (!p.trim().isEmpty() && p.trim().endsWith(".aar")) out.add(Paths.get(p.trim()));
    }
    return out;
  }

  /** Unpacks an AAR (if not already unpacked from the same file) and returns its description. */
  static Lib unpack(Path aar, Path work, Set<String> usedNames) throws IOException {
    String base = aar.getFileName().toString().replaceAll("\\.aar$", "");
    // groupId from the local-repository layout .../group/path/artifactId/version/file.aar
    Path versionDir = aar.getParent();
    Path artifactDir = versionDir == null ? null : versionDir.getParent();
    Path groupDir = artifactDir == null ? null : artifactDir.getParent();
    String name = base;
    if (groupDir != null) name = groupDir.getFileName() + "_" + base;
    while (!usedNames.add(name)) name = name + "_";
    Path dir = work.resolve(name);
    Path stamp = dir.resolve(".stamp");
    String stampValue = aar.toAbsolutePath() + "|" + Files.size(aar) + "|" + Files.getLastModifiedTime(aar).toMillis();
    if (!Files.exists(stamp) || !new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(stampValue)) {
      deleteTree(dir);
      Files.createDirectories(dir);
      try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          boolean keep = n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.equals("classes.jar")
              || n.startsWith("res/") || n.startsWith("assets/") || (n.startsWith("libs/") && n.endsWith(".jar"));
          if (!keep) continue;
          Path out = dir.resolve(n).normalize();
          if (!out.startsWith(dir)) throw new IOException("bad entry " + n + " in " + aar);
          Files.createDirectories(out.getParent());
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      sanitizeForAapt1(dir.resolve("res"));
      Files.write(stamp, stampValue.getBytes(StandardCharsets.UTF_8));
    }
    Lib lib = new Lib();
    lib.dir = dir;
    Path m = dir.resolve("AndroidManifest.xml");
    lib.pkg = Files.exists(m) ? packageOf(m) : null;
    return lib;
  }

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ANDROID_ATTR_WITH_FORMAT =
      Pattern.compile("<attr\\b([^>]*?)\\sformat=\"[^\"]*\"([^>]*?)/>");
  static final Pattern ID_REFERENCE = Pattern.compile("\"@id/");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");

  /**
   * AAR resources are written for aapt2. Rewrites the aapt2-only constructs that aapt v1 rejects:
   * {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}; a framework attribute
   * re-declared with a format inside a declare-styleable ({@code <attr format="float"
   * name="android:alpha"/>}) loses the format; {@code <dimen name="x">30%</dimen>} becomes
   * {@code <item name="x" type="dimen" format="fraction">30%</item>}; in layouts and other XML
   * files "@id/x" becomes "@+id/x" (aapt v1 rejects forward references).
   */
  static void sanitizeForAapt1(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> files = new ArrayList<>();
    List<Path> otherXml = new ArrayList<>();
    try (var s = Files.list(res)) {
      for (Path d : (Iterable<Path>) s::iterator) {
        if (!Files.isDirectory(d)) continue;
        boolean values = d.getFileName().toString().startsWith("values");
        try (var f = Files.list(d)) {
          f.filter(p -> p.toString().endsWith(".xml")).forEach(values ? files::add : otherXml::add);
        }
      }
    }
    // aapt v1 needs "@+id/x" where an id is first used before (or without) its "@+id/x" definition
    // (forward references in ConstraintLayout/RelativeLayout); "@+id/" is harmless elsewhere.
    for (Path f : otherXml) {
      String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      String t = ID_REFERENCE.matcher(s).replaceAll("\"@+id/");
      if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
    }
    for (Path f : files) {
      String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
      t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      Matcher m = ANDROID_ATTR_WITH_FORMAT.matcher(t);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String whole = m.group();
        String repl = whole.contains("name=\"android:") ? "<attr" + m.group(1) + m.group(2) + "/>" : whole;
        m.appendReplacement(sb, Matcher.quoteReplacement(repl));
      }
      m.appendTail(sb);
      t = sb.toString();
      if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
    }
  }

  static List<Path> jarsOf(Path libDir) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(libDir.resolve("classes.jar"))) jars.add(libDir.resolve("classes.jar"));
    Path libsDir = libDir.resolve("libs");
    if (Files.isDirectory(libsDir)) {
      try (var s = Files.list(libsDir)) {
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    }
    return jars;
  }

  /** Entries already copied in this run, per output directory: the first AAR to ship a file wins. */
  static final Map<Path, Set<String>> copied = new HashMap<>();

  /**
   * Copies class files (and META-INF/*.kotlin_module, needed for Kotlin extension functions such as
   * core-ktx's View.isVisible) of classes.jar and libs/*.jar into out. Unchanged files (same size
   * and time) are not rewritten, so javac's stale-source check stays quiet.
   */
  static void copyClasses(Path libDir, Path out) throws IOException {
    Set<String> done = copied.computeIfAbsent(out, k -> new HashSet<>());
    for (Path jar : jarsOf(libDir)) {
      try (ZipFile zf = new ZipFile(jar.toFile())) {
        Enumeration<? extends ZipEntry> en = zf.entries();
        while (en.hasMoreElements()) {
          ZipEntry e = en.nextElement();
          String n = e.getName();
          if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
              || n.startsWith("META-INF/versions/") || !done.add(n)) continue;
          Path target = out.resolve(n).normalize();
          if (!target.startsWith(out)) throw new IOException("bad entry " + n + " in " + jar);
          long time = e.getTime();
          byte[] data;
          try (InputStream in = zf.getInputStream(e)) {
            data = in.readAllBytes();
          }
          if (n.endsWith(".class")) data = jetify(data);
          if (Files.exists(target) && Files.size(target) == data.length
              && Files.getLastModifiedTime(target).toMillis() == time) continue;
          Files.createDirectories(target.getParent());
          Files.write(target, data);
          if (time > 0) Files.setLastModifiedTime(target, FileTime.fromMillis(time));
        }
      }
    }
  }

  static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String packageOf(Path manifest) throws IOException {
    String s = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
    Matcher m = PACKAGE.matcher(s);
    return m.find() ? m.group(1) : null;
  }

  /** R.txt: "int type name value" or "int[] styleable name { a, b }" -> key "type name". */
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> map = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
      String[] parts = line.trim().split("\\s+", 4);
      if (parts.length < 4) continue;
      map.put(parts[0] + " " + parts[1] + " " + parts[2], parts[3]);
    }
    return map;
  }

  /** Library symbols absent from the app's table (e.g. defined only in res/*-v30+, skipped by --max-res-version). */
  static int missingSymbols;

  static void writeLibraryR(String pkg, Path libRtxt, Map<String, String> appSymbols, Path genDir) throws IOException {
    Map<String, List<String>> byType = new TreeMap<>();
    for (String line : Files.readAllLines(libRtxt, StandardCharsets.UTF_8)) {
      String[] parts = line.trim().split("\\s+", 4);
      if (parts.length < 3) continue;
      String key = parts[0] + " " + parts[1] + " " + parts[2];
      String value = appSymbols.get(key);
      if (value == null) { // not in the final table; library code using it fails with NoSuchFieldError
        missingSymbols++;
        if (Boolean.parseBoolean(opt("verbose", "false"))) System.out.println("[android-resources] no id for " + pkg + ".R." + key);
        continue;
      }
      String type = parts[1];
      String decl = parts[0].equals("int[]")
          ? "public static final int[] " + parts[2] + " = " + value + ";"
          : "public static final int " + parts[2] + " = " + value + ";";
      byType.computeIfAbsent(type, k -> new ArrayList<>()).add(decl);
    }
    StringBuilder sb = new StringBuilder();
    sb.append("/* Generated by tools/AndroidResources.java from the library's R.txt and the app's final ids. */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
    if (Files.exists(out) && Arrays.equals(Files.readAllBytes(out), bytes)) return;
    Files.write(out, bytes);
  }

  static final byte[] SHADED = "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII);
  static final byte[] SHADED_DOTS = "org.jetbrains.kotlin.com.intellij.".getBytes(StandardCharsets.US_ASCII);
  static final byte[] PLAIN = "com/intellij/".getBytes(StandardCharsets.US_ASCII);
  static final byte[] PLAIN_DOTS = "com.intellij.".getBytes(StandardCharsets.US_ASCII);

  /**
   * org.jetbrains.kotlin:kotlin-android-extensions is built for kotlin-compiler-embeddable, in which
   * IntelliJ classes are relocated to org.jetbrains.kotlin.com.intellij. kotlin-maven-plugin runs
   * the plain kotlin-compiler (com.intellij), so the plugin fails with AbstractMethodError
   * (registerProjectComponents). The unshaded build of the plugin is not published, so this undoes
   * the relocation: every CONSTANT_Utf8 in every class file gets the prefix rewritten.
   */
  static void unshadeKotlinPlugin(Path in, Path out) throws IOException {
    if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) > 0) return;
    Files.createDirectories(out.getParent());
    Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
    try (ZipFile zf = new ZipFile(in.toFile());
        ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(tmp))) {
      Enumeration<? extends ZipEntry> en = zf.entries();
      while (en.hasMoreElements()) {
        ZipEntry e = en.nextElement();
        byte[] data;
        try (InputStream is = zf.getInputStream(e)) {
          data = is.readAllBytes();
        }
        if (e.getName().endsWith(".class")) data = rewriteClassUtf8(data);
        ZipEntry ne = new ZipEntry(e.getName());
        ne.setTime(e.getTime());
        zout.putNextEntry(ne);
        zout.write(data);
        zout.closeEntry();
      }
    }
    Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Support-library names that served AARs still use (SmartRefreshLayout 2.0.x: the kernel
   * implements android.support.v4.view.NestedScrollingParent, the header uses support Fragments),
   * mapped to their AndroidX classes, as the Android Gradle plugin's jetifier does. Most specific
   * first. Classes that AndroidX itself still ships under android/support (core's AIDL
   * interfaces) match none of these.
   */
  static final String[][] JETIFY = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
  };
  static final byte[] SUPPORT = "android/support/".getBytes(StandardCharsets.US_ASCII);

  static byte[] jetify(byte[] c) throws IOException {
    if (indexOf(c, SUPPORT) < 0) return c;
    return rewriteClassUtf8(c, b -> {
      for (String[] m : JETIFY) {
        b = replaceAll(b, m[0].getBytes(StandardCharsets.US_ASCII), m[1].getBytes(StandardCharsets.US_ASCII));
      }
      return b;
    });
  }

  static int indexOf(byte[] b, byte[] what) {
    outer:
    for (int i = 0; i <= b.length - what.length; i++) {
      for (int j = 0; j < what.length; j++) {
        if (b[i + j] != what[j]) continue outer;
      }
      return i;
    }
    return -1;
  }

  static byte[] rewriteClassUtf8(byte[] c) throws IOException {
    return rewriteClassUtf8(c, b -> replaceAll(replaceAll(b, SHADED, PLAIN), SHADED_DOTS, PLAIN_DOTS));
  }

  static byte[] rewriteClassUtf8(byte[] c, java.util.function.UnaryOperator<byte[]> rewrite) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
    ByteArrayOutputStream bout = new ByteArrayOutputStream(c.length + 256);
    DataOutputStream out = new DataOutputStream(bout);
    out.writeInt(in.readInt()); // magic
    out.writeShort(in.readUnsignedShort()); // minor
    out.writeShort(in.readUnsignedShort()); // major
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: {
          byte[] b = new byte[in.readUnsignedShort()];
          in.readFully(b);
          b = rewrite.apply(b);
          out.writeShort(b.length);
          out.write(b);
          break;
        }
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
          out.writeInt(in.readInt());
          break;
        case 5: case 6:
          out.writeLong(in.readLong());
          i++;
          break;
        case 7: case 8: case 16: case 19: case 20:
          out.writeShort(in.readUnsignedShort());
          break;
        case 15:
          out.writeByte(in.readUnsignedByte());
          out.writeShort(in.readUnsignedShort());
          break;
        default:
          throw new IOException("unknown constant pool tag " + tag);
      }
    }
    in.transferTo(out);
    out.flush();
    return bout.toByteArray();
  }

  static byte[] replaceAll(byte[] b, byte[] from, byte[] to) {
    ByteArrayOutputStream o = null;
    int last = 0;
    for (int i = 0; i <= b.length - from.length; i++) {
      boolean match = true;
      for (int j = 0; j < from.length; j++) {
        if (b[i + j] != from[j]) {
          match = false;
          break;
        }
      }
      if (match) {
        if (o == null) o = new ByteArrayOutputStream(b.length);
        o.write(b, last, i - last);
        o.write(to, 0, to.length);
        i += from.length - 1;
        last = i + 1;
      }
    }
    if (o == null) return b;
    o.write(b, last, b.length - last);
    return o.toByteArray();
  }

  static void run(List<String> cmd) throws IOException, InterruptedException {
    if (Boolean.parseBoolean(opt("verbose", "false"))) System.out.println("[android-resources] " + String.join(" ", cmd));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    Process p = pb.start();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    p.getInputStream().transferTo(buf);
    int rc = p.waitFor();
    String out = buf.toString(StandardCharsets.UTF_8);
    if (rc != 0) {
      System.err.println(out);
      System.err.println("[android-resources] command failed (" + rc + "): " + String.join(" ", cmd));
      System.exit(rc);
    } else if (!out.isBlank() && Boolean.parseBoolean(opt("verbose", "false"))) {
      System.out.println(out);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (var s = Files.walk(dir)) {
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }

  static void copyTreeNoOverwrite(Path from, Path to) throws IOException {
    try (var s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else if (!Files.exists(t)) Files.copy(p, t);
      }
    }
  }
}
