// Part of the stand-in for the app's HTTP API server: the files its catalogue links to.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in API server: makes the files the catalogue links to from its entries.
 * APKs are real (a binary manifest packed by aapt, so PackageManager can read the package name
 * and version), ROMs are zip files of the entry's size, images are one solid colour each.
 */
final class StubFiles {

    private StubFiles() {
    }

    /** The bytes of files/... path, or null when the catalogue has no such file. */
    static byte[] make(JsonObject catalog, String path) {
        try {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("files/apk/app_") && name.endsWith(".apk")) {
                JsonObject app = find(catalog, "apps", "id", name.substring(4, name.length() - 4));
                return app == null ? null : apk(app.get("package_name").getAsString(), app.get("version_code").getAsLong(),
                        app.get("version_name").getAsString(), app.get("name").getAsString(),
                        app.has("activity_name") ? app.get("activity_name").getAsString() : null);
            }
            if (path.startsWith("files/update/")) {
                JsonObject u = catalog.getAsJsonObject("update");
                String pkg = u.get("package_name").getAsString();
                return !name.equals(pkg + "_" + u.get("versionCode").getAsLong() + ".apk") ? null
                        : apk(pkg, u.get("versionCode").getAsLong(), u.get("version").getAsString(), u.get("title").getAsString(), null);
            }
            if (path.startsWith("files/rom/") && name.endsWith(".zip")) {
                JsonObject rom = find(catalog, "roms", "rom_driver", name.substring(0, name.length() - 4));
                return rom == null ? null : zip(rom);
            }
            if (path.startsWith("files/img/") && name.matches("[a-z0-9_]+\\.png")) {
                return png(name);
            }
            if (path.startsWith("files/page/") && name.endsWith(".html")) {
                JsonElement text = catalog.getAsJsonObject("pages").get(name.substring(0, name.length() - 5));
                return text == null ? null : ("<html><body><p>" + text.getAsString() + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("could not make " + path, e);
        }
    }

    private static JsonObject find(JsonObject catalog, String list, String key, String value) {
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * An APK holding a manifest, compiled by aapt against the framework resources (the
     * same tools the build uses: system properties aapt.executable, android.framework.res), and
     * a stored 64 KB asset, so that a download of it takes several reads and can be paused.
     * Kept under java.io.tmpdir by the hash of the manifest and asset, so each is made once.
     */
    private static byte[] apk(String pkg, long versionCode, String versionName, String label, String activity)
            throws IOException, InterruptedException {
        String act = activity == null ? pkg + ".MainActivity" : activity;
        String manifest = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionName + "\">\n"
                + "  <application android:label=\"" + label.replace("&", "&amp;").replace("\"", "&quot;") + "\">\n"
                + "    <activity android:name=\"" + act + "\" android:exported=\"true\">\n"
                + "      <intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
                + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter>\n"
                + "    </activity>\n  </application>\n</manifest>\n";
        byte[] payload = new byte[64 * 1024];
        new Random(pkg.hashCode()).nextBytes(payload);
        byte[] digest;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.update(manifest.getBytes(StandardCharsets.UTF_8));
            digest = sha.digest(payload);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        File dir = new File(System.getProperty("java.io.tmpdir"), "stubserver-apk/" + hex);
        File out = new File(dir, pkg + ".apk");
        File assets = new File(dir, "assets");
        if (!out.isFile()) {
            dir.mkdirs();
            File xml = new File(dir, "AndroidManifest.xml");
            Files.write(xml.toPath(), manifest.getBytes(StandardCharsets.UTF_8));
            assets.mkdirs();
            Files.write(new File(assets, "payload.bin").toPath(), payload);
            File tmp = new File(dir, "out-" + Thread.currentThread().getId() + ".apk");
            Process p = new ProcessBuilder(System.getProperty("aapt.executable", "aapt"), "package", "-f",
                    "-M", xml.getPath(), "-A", assets.getPath(), "-0", "bin",
                    "-I", System.getProperty("android.framework.res", "/usr/share/android-framework-res/framework-res.apk"),
                    "-F", tmp.getPath()).redirectErrorStream(true).start();
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("aapt failed: " + log);
            if (!tmp.renameTo(out) && !out.isFile()) throw new IOException("could not keep " + out);
        }
        return Files.readAllBytes(out.toPath());
    }

    /** A zip with the ROM's driver file: rom_bytes bytes, the same for the same id. */
    private static byte[] zip(JsonObject rom) throws IOException {
        byte[] data = new byte[rom.get("rom_bytes").getAsInt()];
        new Random(rom.get("id").getAsInt()).nextBytes(data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(rom.get("rom_driver").getAsString() + ".bin"));
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** One solid colour picked from the name; banners are wide, screenshots tall, icons square. */
    private static byte[] png(String name) throws IOException {
        int w = name.startsWith("banner_") ? 360 : name.startsWith("shot_") ? 180 : 96;
        int h = name.startsWith("banner_") ? 150 : name.startsWith("shot_") ? 320 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
