/*
 * Keeps byte arrays as files under one directory, with an in-memory map from file name to
 * FileCacheEntry and a running byte total. put writes the data, first evicting entries in
 * EvictionOrder order when the total plus the new data would exceed maxSize or the data is larger
 * than the free space. get reads a file back and hands it to a ReadCallback, and remove deletes
 * it. scanDirectory rebuilds the map and total from files already on disk. entryFile places each
 * file in a subdirectory named by a digest of the entry key. get, remove and put are synchronized;
 * scanDirectory and entryFile are not.
 */
package cache;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.ZenvaDexCompanion;
import com.netflix.mediaclient.util.FilterSlotsContinuation;
import com.netflix.mediaclient.util.RequestCountQuery;
import com.netflix.mediaclient.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class DiskCache {
    public static char[] xorTable;
    public static int mixState = 5949;

    static {
        // Runs before any instance exists, so the log strings below are set before get, put or
        // remove can use them.
        initStrings(false);
    }

    /**
     * These fields have no initializers, so the values initStrings assigns in the earlier static
     * block are kept.
     */
    static String mainThreadMessage;
    static String removePrefix;
    static String keyLabel;
    static String removeFoundMessage;
    static String entryInfoPrefix;
    static String pathLabel;
    static String sepLabel;
    static String dateLabel;
    static String datePattern;
    static String sizeLabel;
    static String putStartMessage;
    static String trimNeededMessage;
    static String hitMessage;
    static String missMessage;
    static String getPrefix;
    static String errorPathPrefix;
    static String truncatedPrefix;
    static String countLabel;
    static String truncatedSuffix;
    static String writeErrorMessage;
    static String deleteFailedAtPath;
    static String deleteFailedPrefix;
    static String spaceCheckMessage;
    static String lowSpaceWarning;
    static String noSpaceMessage;
    static String trimMessage;
    static String trimSummaryPrefix;
    static String trimCountLabel;
    static String freedLabel;
    static String trimSummaryEnd;
    static String mkdirErrorMessage;
    static String notDirectoryMessage;
    static String subdirLabel;
    static String dirSizeSuffix;
    static String missingEntryMessage;
    static String removeResultMessage;
    static String logTag;
    /**
     * Keyed by the file's own name, which put returns and get and remove take. Each value's key
     * field holds the subdirectory key instead.
     */
    public final HashMap<String, CacheEntry> entries = new HashMap();
    public final File directory;
    /**
     * Fixed at 5242880 bytes by the constructor. put evicts so that the total plus the new data
     * stays below it.
     */
    public final int maxSize;
    /**
     * Only grows: put raises it to the largest data length seen.
     */
    public int maxEntrySize;
    /**
     * Sum of the tracked entry lengths. Every decrement is guarded so that it never goes below
     * zero.
     */
    public long totalSize = 0;
    static String dirSizeLabel;

    /**
     * Uses the subdirectory only when the key is non-empty and RequestCountQuery.digest gives a
     * non-null name. If that name exists as a plain file, or mkdir throws, the file goes directly
     * under the root directory instead.
     */
    public File entryFile(String key, String fileName) {
        String str = null;
        if (!StringUtils.isEmpty(key)) {
            str = RequestCountQuery.digest(key.getBytes());
        }
        if (str == null) {
            return new File(this.directory, fileName);
        }
        File subDir = new File(this.directory, str);
        if (!subDir.exists()) {
            try {
                subDir.mkdir();
                return new File(subDir, fileName);
            } catch (Throwable t) {
                Log.error(logTag, mkdirErrorMessage, t);
                return new File(this.directory, fileName);
            }
        } else if (subDir.isDirectory()) {
            return new File(subDir, fileName);
        } else {
            Log.errorFormat(logTag, notDirectoryMessage, new Object[]{subDir});
            return new File(this.directory, fileName);
        }
    }

    public DiskCache(File directory) {
        this.directory = directory;
        this.maxSize = 5242880;
    }

    /**
     * The key is the map key, that is the file name put returned. On a miss, and after a failed
     * read, the callback gets null key, null data and time 0.
     */
    public synchronized void get(String key, ReadCallback readCallback) {
        String errorPrefix = errorPathPrefix;
        CacheEntry entry = (CacheEntry) this.entries.get(key);
        if (Log.debugEnabled) {
            Log.debug(this.logTag, new StringBuilder(getPrefix).append(key).append(keyLabel).append(key).toString());
        }
        if (entry == null) {
            Log.debug(this.logTag, missMessage);
            readCallback.onRead(key, null, null, 0);
            return;
        }
        Log.debug(this.logTag, hitMessage);
        PrefixedInputStream inputStream = null;
        // The entry's own key picks the subdirectory, and the lookup key is the file name inside
        // it.
        File file = entryFile(((FileCacheEntry) entry).key, key);
        try {
            try {
                inputStream = new PrefixedInputStream(new FileInputStream(file), null);
                // Reads the file length minus whatever PrefixedInputStream.prefixSize reports for
                // this stream. readFully throws if fewer bytes arrive, which leads to the catch
                // below.
                byte[] data = readFully(inputStream, (int) (file.length() - ((long) PrefixedInputStream.prefixSize(inputStream))));
                readCallback.onRead(key, ((FileCacheEntry) entry).key, data, file.lastModified());
                return;
            } catch (IOException e2) {
                Log.errorFormat(this.logTag, new StringBuilder(errorPrefix).append(file.getAbsolutePath()).toString(), new Object[]{e2});
                // A file that cannot be read is dropped from the map and the disk, so later gets
                // miss instead of failing again. Because the lock is reentrant, calling
                // synchronized remove here is allowed.
                remove(key);
            }
        } catch (Throwable th) {
            if ((mixState ^ 5949) != 0) {
                do {
                } while (mixState + 52 != 72);
                mixState >>= 25;
            }
            throw th;
        } finally {
            // Closes the stream on every path, including a successful return. Errors from close
            // are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after an IOException, so the caller still gets exactly one callback.
        readCallback.onRead(key, null, null, 0);
    }

    public synchronized void remove(String key) {
        if (Log.debugEnabled) {
            Log.debug(this.logTag, new StringBuilder(removePrefix).append(key).append(keyLabel).append(key).toString());
        }
        // The map entry is removed even if deleting the file fails.
        CacheEntry removed = (CacheEntry) this.entries.remove(key);
        if (removed != null) {
            if (Log.debugEnabled) {
                Log.debug(this.logTag, new StringBuilder(removeFoundMessage).append(key).toString());
            }
            File file = entryFile(((FileCacheEntry) removed).key, key);
            boolean deleted = file.delete();
            // The stored length is subtracted only when the delete succeeds and the total is at
            // least that large. For example, a total of 300 and a length of 100 leave 200.
            if (deleted && this.totalSize >= ((FileCacheEntry) removed).length) {
                this.totalSize -= ((FileCacheEntry) removed).length;
            }
            if (Log.debugEnabled) {
                Log.debugFormat(this.logTag, removeResultMessage, new Object[]{file.getName(), Boolean.valueOf(deleted), key, Long.valueOf(this.totalSize)});
                return;
            }
            return;
        }
        if (Log.debugEnabled) {
            Log.info(this.logTag, new StringBuilder(missingEntryMessage).append(key).toString());
        }
    }

    /**
     * Returns an array of exactly size bytes or throws. For example, if size is 10 and the stream
     * ends after 7 bytes, the IOException message holds 10 and 7. A size of 0 returns an empty
     * array, and a negative size throws NegativeArraySizeException.
     */
    public static byte[] readFully(InputStream input, int size) throws IOException {
        byte[] buffer = new byte[size];
        int totalRead = 0;
        while (true) {
            if (totalRead >= size) {
                break;
            }
            // One read may return fewer bytes than asked, so the loop keeps asking for the
            // remainder at the current offset.
            int bytesRead = input.read(buffer, totalRead, size - totalRead);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        if (totalRead != size) {
            throw new IOException(new StringBuilder(truncatedPrefix).append(size).append(countLabel).append(totalRead).append(truncatedSuffix).toString());
        }
        return buffer;
    }

    /**
     * Must run off the main looper thread, otherwise IllegalStateException. Returns the stored
     * file name, which is the key for get and remove, or null if writing fails.
     */
    public synchronized String put(String key, byte[] data, String name) {
        if (Log.debugEnabled) {
            Handler mainHandler = ZenvaDexCompanion.mainHandler;
            Log.debugFormat(this.logTag, putStartMessage, new Object[]{Thread.currentThread().getName(), key, Boolean.valueOf(Looper.myLooper() != Looper.getMainLooper())});
        }
        Handler mainHandler = ZenvaDexCompanion.mainHandler;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(mainThreadMessage);
        }
        if (data.length > this.maxEntrySize) {
            this.maxEntrySize = data.length;
        }
        boolean needsTrim;
        // Widened to long so that the total plus the data length cannot overflow int.
        if (this.totalSize + ((long) data.length) > ((long) this.maxSize)) {
            if ((mixState ^ 5949) != 0) {
                while (mixState + 91 != 4) {
                }
                while (true) {
                    mixState *= 66;
                }
            }
            needsTrim = true;
        } else {
            needsTrim = false;
        }
        Log.debugFormat(this.logTag, trimNeededMessage, new Object[]{Boolean.valueOf(needsTrim)});
        trim:
        {
            // Even within maxSize, eviction still runs when the data is larger than the free space
            // on the directory's volume. If the data fits, break trim skips the eviction block.
            if (!needsTrim) {
                long availableBytes = FilterSlotsContinuation.availableSpace(this.directory);
                boolean lowOnSpace = ((long) data.length) > availableBytes;
                Log.debugFormat(this.logTag, spaceCheckMessage, new Object[]{Long.valueOf(this.totalSize), Long.valueOf(availableBytes), Boolean.valueOf(lowOnSpace)});
                if (!lowOnSpace) {
                    Log.debug(this.logTag, noSpaceMessage);
                    break trim;
                }
                if ((mixState ^ 5949) != 0) {
                    while (true) {
                        switch (mixState + 104) {
                            case 354:
                                mixState *= 88;
                            case 206:
                                mixState = ((mixState ^ 2210) * 117);
                            case 162:
                                break;
                            case 26:
                                mixState = (mixState * 42) ^ 3763;
                                break;
                            default:
                                continue;
                        }
                        mixState = ((mixState >> 71) % 20 % 30);
                        break;
                    }
                }
            }
            Log.debug(this.logTag, trimMessage);
            // Keeps the total from before eviction. The logged difference, after minus before, is
            // therefore zero or negative.
            long targetBytes = this.totalSize;
            long startTime = SystemClock.elapsedRealtime();
            // Works on a copy so that entries can be removed from the map while the copy is
            // iterated.
            ArrayList entriesList = new ArrayList(this.entries.values());
            Collections.sort(entriesList, new EvictionOrder(this));
            int removed = 0;
            Iterator iterator = entriesList.iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = (CacheEntry) iterator.next();
                File evictFile = entryFile(((FileCacheEntry) entry).key, ((FileCacheEntry) entry).fileName);
                // The length is taken before the delete, because a deleted file reports 0.
                long fileSize = evictFile.length();
                if (evictFile.delete()) {
                    if (this.totalSize >= fileSize) {
                        this.totalSize -= fileSize;
                    }
                } else {
                    Log.warn(this.logTag, new StringBuilder(deleteFailedPrefix).append(evictFile.getName()).toString());
                }
                // The entry leaves the map even when the delete fails. It is still counted as
                // removed.
                this.entries.remove(((FileCacheEntry) entry).fileName);
                removed++;
                // Checked after each removal, so at least one entry is evicted when any exist.
                // Eviction stops once the total plus the new data drops below maxSize.
                if (this.totalSize + ((long) data.length) < ((long) this.maxSize)) {
                    break;
                }
            }
            if (Log.debugEnabled) {
                long spaceAfter = FilterSlotsContinuation.availableSpace(this.directory);
                long idleTime = SystemClock.elapsedRealtime() - startTime;
                Log.debug(this.logTag, new StringBuilder(trimSummaryPrefix).append(removed).append(trimCountLabel).append(idleTime).append(freedLabel).append(this.totalSize - targetBytes).append(trimSummaryEnd).append(spaceAfter).toString());
            }
        }
        long freeBytes = FilterSlotsContinuation.availableSpace(this.directory);
        // Only logs. The write below is still attempted.
        if (freeBytes < ((long) data.length)) {
            Log.warnFormat(this.logTag, lowSpaceWarning, new Object[]{Long.valueOf(freeBytes), Integer.valueOf(data.length)});
        }
        String hashedName = null;
        if (StringUtils.isEmpty(null)) {
            int midPoint = key.length() / 2;
            // The name joins the hash codes of the key's two halves. For example, key "abcd"
            // splits into "ab" and "cd", whose hash codes 3105 and 3169 give "31053169". An empty
            // key gives "00".
            hashedName = String.valueOf(key.substring(0, midPoint).hashCode()) + String.valueOf(key.substring(midPoint).hashCode());
        }
        File targetFile = entryFile(name, hashedName);
        try {
            boolean appendMode = !StringUtils.isEmpty(null);
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(targetFile, appendMode));
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            FileCacheEntry newEntry = new FileCacheEntry(targetFile, name);
            CacheEntry replaced = this.entries.put(targetFile.getName(), newEntry);
            // On overwrite, only the change in size is added. For example, replacing a 100-byte
            // entry with 150 bytes adds 50.
            this.totalSize += newEntry.length - (replaced != null ? ((FileCacheEntry) replaced).length : 0);
            return newEntry.fileName;
        } catch (IOException e) {
            Log.errorFormat(this.logTag, writeErrorMessage, new Object[]{e});
            // Removes any partial file so that it is not picked up by a later scan.
            if (!targetFile.delete()) {
                Log.warn(this.logTag, new StringBuilder(deleteFailedAtPath).append(targetFile.getAbsolutePath()).toString());
            }
            return null;
        }
    }

    /**
     * Recurses into subdirectories and adds every regular file to the map and the total. Returns
     * the number of files found. A null listing counts as 0.
     */
    public int scanDirectory(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            if (f != null && f.exists()) {
                if (f.isDirectory()) {
                    int subCount = scanDirectory(f);
                    if (Log.debugEnabled) {
                        Log.debug(this.logTag, new StringBuilder(subdirLabel).append(f.getName()).append(dirSizeLabel).append(subCount).append(dirSizeSuffix).toString());
                    }
                    count += subCount;
                } else {
                    String folderName = null;
                    File parent = f.getParentFile();
                    // Parent folders are compared by name only, so files in the root, or in a
                    // folder named like the root, get a null key.
                    if (parent != null && !this.directory.getName().equals(parent.getName()) && !StringUtils.isEmpty(parent.getName())) {
                        // Sub-folder names hold the entry key as hex pairs.
                        String s = parent.getName();
                        // For example, a folder "6162" yields bytes 0x61 and 0x62, that is "ab".
                        // With an odd-length name the last character is ignored, and non-hex
                        // characters throw NumberFormatException.
                        byte[] keyBytes = new byte[(s.length() / 2)];
                        for (int i = 0; i < keyBytes.length; i++) {
                            keyBytes[i] = Integer.valueOf(s.substring(i * 2, (i * 2) + 2), 16).byteValue();
                        }
                        folderName = new String(keyBytes);
                    }
                    if (Log.debugEnabled) {
                        DateFormat df = new SimpleDateFormat(datePattern);
                        Log.debug(this.logTag, new StringBuilder(entryInfoPrefix).append(f.getName()).append(pathLabel).append(f.getParent()).append(sepLabel).append(folderName).append(dateLabel).append(df.format(new Date(f.lastModified()))).append(sizeLabel).append(f.length()).toString());
                    }
                    FileCacheEntry entry = new FileCacheEntry(f, folderName);
                    // A file name found again replaces the earlier map value, but its length is
                    // still added to the total.
                    this.entries.put(f.getName(), entry);
                    this.totalSize += entry.length;
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * With true, every assignment runs twice, once through the nested call and once here.
     */
    public static void initStrings(boolean again) {
        if (again) {
            initStrings(false);
        }
        entryInfoPrefix = xorString("");
        deleteFailedPrefix = xorString("");
        mainThreadMessage = xorString("");
        removeResultMessage = xorString("");
        notDirectoryMessage = xorString("");
        freedLabel = xorString("");
        sizeLabel = xorString("");
        lowSpaceWarning = xorString("");
        missingEntryMessage = xorString("");
        trimSummaryEnd = xorString("");
        getPrefix = xorString("");
        noSpaceMessage = xorString("");
        dateLabel = xorString("");
        keyLabel = xorString("");
        countLabel = xorString("");
        dirSizeSuffix = xorString("");
        writeErrorMessage = xorString("");
        deleteFailedAtPath = xorString("");
        truncatedPrefix = xorString("");
        errorPathPrefix = xorString("");
        removePrefix = xorString("");
        spaceCheckMessage = xorString("");
        logTag = xorString("");
        datePattern = xorString("");
        removeFoundMessage = xorString("");
        trimSummaryPrefix = xorString("");
        truncatedSuffix = xorString("");
        mkdirErrorMessage = xorString("");
        pathLabel = xorString("");
        putStartMessage = xorString("");
        hitMessage = xorString("");
        missMessage = xorString("");
        subdirLabel = xorString("");
        trimMessage = xorString("");
        trimCountLabel = xorString("");
        trimNeededMessage = xorString("");
        sepLabel = xorString("");
        dirSizeLabel = xorString("");
    }

    // Decodes a string by XOR with a lazily generated key table.
    public static String xorString(String input) {
        // The table is built once, on first call: 32767 chars from the recurrence state = ((state
        // ^ i) + state + 48) % 63. Every value therefore lies between 0 and 62.
        if (xorTable == null) {
            xorTable = new char[32767];
            int state = 3;
            for (int i = 0; i < 32767; i++) {
                state = (((state ^ i) + state) + 48) % 63;
                xorTable[i] = (char) state;
            }
        }
        char[] buffer = new char[input.length()];
        char[] inputChars = input.toCharArray();
        int i = 0;
        while (i < input.length()) {
            // Char i of the input is combined with table slot i, so inputs longer than 32767 chars
            // would run past the table.
            buffer[i] = (char) (buffer[i] + (xorTable[i] ^ inputChars[i]));
            i++;
        }
        return new String(buffer);
    }
}
