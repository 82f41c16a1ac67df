// Stand-in for EasyImage (not on Maven Central): a picked image, copied into the app's cache
// folder; a() is that copy.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {

    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File a() {
        return file;
    }
}
