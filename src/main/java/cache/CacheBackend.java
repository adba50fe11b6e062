/*
 * File-backed key/value store. Each key maps through its SHA-1 hex digest to a file in a
 * per-namespace directory, and every typed get and put goes through readFile or write. readFile
 * parses the header and deletes the file when the header is malformed or the entry has expired;
 * write puts the current time and the TTL in front of the value. All operations on an instance are
 * synchronized, so a read that deletes and a write cannot interleave on it.
 */
package cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import options.CacheOptions;
import startup.StartupInitializer;

/**
 * The storage behind CacheStore: one file an entry under files/cache_store/&lt;namespace&gt;/, so
 * entries survive restarts. A file holds "timestamp ttl" on its first line and the value after it.
 * An expired entry reads as absent and is deleted when read.
 */
final class CacheBackend {

    /**
     * CacheStore instances by name.
     */
    static final Map instances = new ConcurrentHashMap();

    private final String namespace;

    CacheBackend(String namespace, CacheOptions options) {
        this.namespace = namespace;
    }

    /**
     * Static, so a size can be read without an instance. It returns 0 when there is no context or
     * key or no file, and the count includes the header line.
     */
    static long entrySize(String namespace, String key) {
        File file = fileOf(namespace, key);
        return file == null ? 0L : file.length();
    }

    synchronized boolean getBoolean(String key, boolean defaultValue) {
        String value = read(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    synchronized long getLong(String key, long defaultValue) {
        String value = read(key);
        if (value == null) return defaultValue;
        // A value that is not a number counts as missing; for example "12a" gives defaultValue.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    synchronized String getString(String key) {
        return read(key);
    }

    synchronized String getStringOrDefault(String key, String defaultValue) {
        String value = read(key);
        return value == null ? defaultValue : value;
    }

    synchronized boolean contains(String key) {
        return read(key) != null;
    }

    /**
     * True when the entry was written less than ttlMillis ago; an absent entry counts as written
     * at defMillis.
     */
    synchronized boolean isWithinRange(String key, long ttlMillis, long defMillis) {
        // readEntry goes through readFile's expiry check, so an expired entry is deleted here and
        // counts as absent.
        CacheStore.Entry entry = readEntry(key);
        // Example: with ttlMillis 60000 and defMillis 0, an absent entry is always out of range,
        // because now minus 0 is far more than a minute.
        long writtenAt = entry == null ? defMillis : entry.getTimestamp();
        return System.currentTimeMillis() - writtenAt < ttlMillis;
    }

    synchronized boolean putString(String key, String value, long ttlMillis) {
        return write(key, value, ttlMillis);
    }

    synchronized boolean putBoolean(String key, boolean value, long ttlMillis) {
        return write(key, String.valueOf(value), ttlMillis);
    }

    synchronized boolean putLong(String key, long value, long ttlMillis) {
        return write(key, String.valueOf(value), ttlMillis);
    }

    synchronized void remove(String key) {
        File file = fileOf(namespace, key);
        if (file != null) file.delete();
    }

    private String read(String key) {
        String[] parts = readFile(key);
        return parts == null ? null : parts[1];
    }

    private CacheStore.Entry readEntry(String key) {
        String[] parts = readFile(key);
        if (parts == null) return null;
        String[] header = parts[0].split(" ");
        return new CacheStore.Entry(namespace, key, 1, Long.parseLong(header[0]), Long.parseLong(header[1]));
    }

    /**
     * The header line and the value of a live entry, or null.
     */
    private String[] readFile(String key) {
        File file = fileOf(namespace, key);
        if (file == null || !file.isFile()) return null;
        String text;
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length up front. The loop stops at end of stream,
            // so a file that shrank yields only the bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) off += n;
            text = new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int newline = text.indexOf('\n');
        // Without a newline there is no header, so the entry reads as absent but the file is kept.
        if (newline < 0) return null;
        String header = text.substring(0, newline);
        String[] fields = header.split(" ");
        CacheStore.Entry entry;
        // A header with too few fields or a non-number throws here, and the file is deleted as
        // unreadable.
        try {
            entry = new CacheStore.Entry(namespace, key, 1, Long.parseLong(fields[0]), Long.parseLong(fields[1]));
        } catch (RuntimeException e) {
            file.delete();
            return null;
        }
        if (entry.isExpired()) {
            file.delete();
            return null;
        }
        // The value is everything after the first newline, so it may itself contain newlines.
        return new String[]{header, text.substring(newline + 1)};
    }

    private boolean write(String key, String value, long ttlMillis) {
        File file = fileOf(namespace, key);
        // A null value returns false and leaves any existing entry untouched.
        if (file == null || value == null) return false;
        // The first write creates files/cache_store/<namespace>. If that fails, opening the stream
        // below throws and write returns false.
        file.getParentFile().mkdirs();
        // Example: with now 5000 and ttl 60000, the header line is "5000 60000" and the value
        // follows on the next line.
        String text = System.currentTimeMillis() + " " + ttlMillis + "\n" + value;
        // FileOutputStream truncates the file, so each put replaces the whole entry and restarts
        // its timestamp.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Keys hold URLs, so a file is named by the key's SHA-1.
     */
    private static File fileOf(String namespace, String key) {
        Context context = StartupInitializer.getContext();
        // When StartupInitializer has no context, or the key is null, there is no file. Reads then
        // come back absent and writes return false.
        if (context == null || key == null) return null;
        File dir = new File(new File(context.getFilesDir(), "cache_store"), namespace);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            // Two lowercase hex digits per byte turn SHA-1's 20 bytes into a 40-character name.
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
