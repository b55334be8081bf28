/*
 * Opens a RandomAccessFile and keeps the File it came from, so toString reports the path instead
 * of the default object text.
 */
package app.fileutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Objects;

public final class TrackedFile extends RandomAccessFile {
    public final File file;

    public TrackedFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
        this.file = file;
    }

    @Override
    public final String toString() {
        // Objects.toString gives "null" when no File is held.
        return Objects.toString(this.file);
    }

    public TrackedFile(String name, String mode) throws FileNotFoundException {
        super(name, mode);
        this.file = name != null ? new File(name) : null;
    }
}
