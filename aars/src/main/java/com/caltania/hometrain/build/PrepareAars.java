/*
 * A build step turns a directory of Android library archives into plain jars and resource trees
 * that a normal Java build can consume. main does everything in a single pass: it lists the input
 * archives and stages each one (jetified or copied) into the aar directory. It then reads that
 * staged archive once, both to extract its files and to find its manifest package. The package
 * lines are gathered in memory and written only at the end. The jetify set is consumed as archives
 * are found, so the names left over at the end are ones with no matching archive.
 */
package com.caltania.hometrain.build;

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * args: aarOrigDir buildDir jetifyList(comma separated base names).
 * For every AAR: jetify it if listed (support library -> androidx), then
 *   classes.jar -> buildDir/aar-jars/NAME.jar (attached by build-helper as classifier NAME),
 *   res/        -> buildDir/aar-res/NAME/res, with aapt-v1-unknown {@code <id name="x"/>} rewritten to
 *                  {@code <item type="id" name="x"/>},
 *   and "NAME package" lines in buildDir/aar-res/packages.txt for every AAR that has resources.
 */
public class PrepareAars {
  /**
   * Matches only a self-closing id tag whose single attribute is name, and captures the name: `<id
   * name="title"/>` gives group 1 "title". Tags with more attributes, or with a body, are left as
   * they are.
   */
  private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]*)\"\\s*/>");
  /**
   * The first package="..." in the manifest text wins; the captured value must be at least one
   * character long.
   */
  private static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");

  /**
   * a[0] and a[1] are required; a[2] is optional, and without it nothing is jetified.
   */
  public static void main(String[] a) throws Exception {
    Path in = Paths.get(a[0]), build = Paths.get(a[1]);
    // Names are plain base names without ".aar", for example "foo-1.0" for foo-1.0.aar.
    Set<String> jetify = new HashSet<>(Arrays.asList(a.length > 2 ? a[2].split(",") : new String[0]));
    Path aarDir = build.resolve("aar"), jars = build.resolve("aar-jars"), res = build.resolve("aar-res");
    for (Path d : new Path[] {aarDir, jars, res}) Files.createDirectories(d);
    // Created lazily, so a run that jetifies nothing never loads the default jetifier config.
    Processor jetifier = null;
    StringBuilder packages = new StringBuilder();
    List<Path> aars;
    // Files.list is not recursive, so only top-level .aar files are taken; sorting fixes the
    // processing order and therefore the line order of packages.txt.
    try (Stream<Path> s = Files.list(in)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
    for (Path f : aars) {
      String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
      Path aar = aarDir.resolve(f.getFileName());
      // remove returns true at most once per name, and it also marks the name as found for the
      // check after the loop.
      if (jetify.remove(name)) {
        if (jetifier == null) {
          jetifier = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
              false, false, true, false, false, null);
        }
        // The jetified output is written to the staged path, so the steps below read the staged
        // archive whether or not it was jetified.
        jetifier.transform2(Set.of(new FileMapping(f.toFile(), aar.toFile())), true, false);
        System.out.println("[PrepareAars] jetified " + name);
      } else {
        // Unlisted archives are copied unchanged to the same staged path, overwriting any earlier
        // run's file.
        Files.copy(f, aar, StandardCopyOption.REPLACE_EXISTING);
      }
      Path jar = jars.resolve(name + ".jar");
      Path resRoot = res.resolve(name);
      boolean hasRes = false;
      String pkg = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        ZipEntry cj = z.getEntry("classes.jar");
        if (cj != null) {
          try (InputStream is = z.getInputStream(cj)) { Files.copy(is, jar, StandardCopyOption.REPLACE_EXISTING); }
        } else {
          // An archive without classes.jar still gets a valid, entry-less jar, so every NAME.jar
          // exists for whatever attaches it.
          try (ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(jar))) { /* empty jar */ }
        }
        for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
          ZipEntry ze = e.nextElement();
          if (ze.isDirectory()) continue;
          if (ze.getName().startsWith("res/")) {
            // Normalizing resolves any ".." segments, so an entry such as res/../../x lands
            // outside resRoot and is rejected on the next line instead of being written.
            Path out = resRoot.resolve(ze.getName()).normalize();
            if (!out.startsWith(resRoot)) throw new IOException("bad entry " + ze.getName());
            Files.createDirectories(out.getParent());
            byte[] b = z.getInputStream(ze).readAllBytes();
            // Only XML files directly under a values directory qualify: res/values/ids.xml and
            // res/values-v21/styles.xml match, res/layout/a.xml does not.
            if (ze.getName().matches("res/values[^/]*/.*\\.xml")) {
              String x = new String(b, StandardCharsets.UTF_8);
              Matcher m = ID_TAG.matcher(x);
              // Bytes are re-encoded only when a match exists; other files are written back
              // exactly as read.
              if (m.find()) b = m.replaceAll("<item type=\"id\" name=\"$1\"/>").getBytes(StandardCharsets.UTF_8);
            }
            Files.write(out, b);
            // Any file under res/ counts, even if none of its tags were rewritten.
            hasRes = true;
          } else if (ze.getName().equals("AndroidManifest.xml")) {
            Matcher m = PKG.matcher(new String(z.getInputStream(ze).readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) pkg = m.group(1);
          }
        }
      }
      // An archive gets a line only with both resources and a manifest package, for example
      // "foo-1.0 com.example.foo".
      if (hasRes && pkg != null) packages.append(name).append(' ').append(pkg).append('\n');
    }
    // Thrown after every archive is staged but before packages.txt is written, so a failed run
    // leaves the previous packages.txt in place.
    if (!jetify.isEmpty()) throw new IllegalStateException("not found, cannot jetify: " + jetify);
    Files.writeString(res.resolve("packages.txt"), packages.toString());
  }
}
