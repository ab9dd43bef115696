/*
 * Wraps a File by handing it to the n_2 superclass constructor.
 */
package file.holder;

import h5.n_2;

import java.io.File;

public class FileHolder extends n_2<File> {

    public FileHolder(File file) {
        super(file);
    }

}
