// Stand-in for Firebase Storage (not on Maven Central): a path in the storage folder. putFile copies
// a local (file://) file there; getDownloadUrl answers the stored file's file:// URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(root, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putFile(Uri uri) {
        // Unlike Firebase, which uploads in the background, this copy runs on the main thread
        // itself, because Tasks.call executes the callable on the executor it is given.
        return new UploadTask(Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            File target = file();
            target.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask.TaskSnapshot(new StorageMetadata(this));
        }));
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            File file = file();
            if (!file.isFile()) {
                throw new FileNotFoundException("No stored file at " + path);
            }
            return Uri.fromFile(file);
        });
    }

    private File file() {
        return new File(root, path);
    }
}
