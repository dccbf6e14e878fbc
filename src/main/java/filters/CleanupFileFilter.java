/*
 * A FileFilter for File.listFiles that keeps only regular files, so folders and everything inside
 * them are passed over.
 */
package filters;

import java.io.File;
import java.io.FileFilter;

/** Picks the files a cleanup deletes; kind 0: every plain file of the folder (sub-folders stay). */
public final class CleanupFileFilter implements FileFilter {
    public final int kind;

    public CleanupFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
