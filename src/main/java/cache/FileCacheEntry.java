/*
 * Holds a snapshot of one cache file's name, modification time and length, read once at
 * construction, together with the key of the subdirectory it sits under. DiskCache keys its map by
 * fileName, sums length into its total and uses key to find the file again. toString joins these
 * fields with labels that initLabels sets up in the static block.
 */
package cache;

import java.io.File;

public final class FileCacheEntry implements CacheEntry {
    static String endLabel;
    static String modifiedLabel;
    static String namePrefix;
    static String keyLabel;
    static String lengthLabel;
    public final long lastModified;
    public final long length;
    public final String fileName;
    public final String key;

    static {
        DiskCache.mixState = 5949;
        FileCacheEntry.initLabels(false);
    }

    public FileCacheEntry(File file, String key) {
        this.fileName = file.getName();
        this.lastModified = file.lastModified();
        // The length is fixed here, so later changes to the file on disk do not update DiskCache's
        // size accounting.
        this.length = file.length();
        this.key = key;
    }

    public static void initLabels(boolean again) {
        // With true, the label assignments run twice.
        if (again) {
            initLabels(false);
        }
        namePrefix = DiskCache.xorString("");
        modifiedLabel = DiskCache.xorString("");
        lengthLabel = DiskCache.xorString("");
        keyLabel = DiskCache.xorString("");
        endLabel = DiskCache.xorString("");
    }

    @Override
    public String toString() {
        return new StringBuilder(namePrefix).append(fileName).append(modifiedLabel).append(lastModified).append(lengthLabel).append(length).append(keyLabel).append(key).append(endLabel).toString();
    }
}
