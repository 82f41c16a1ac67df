// Stand-in for EasyImage (not on Maven Central): a(activity) asks the system for an image
// (ACTION_GET_CONTENT, image/*) for a result; handleActivityResult copies what was picked into
// <cache dir>/<folder name>/ and hands the copies to the callback. Builder members, under the
// short names the code calls: b(boolean) copies to the public gallery (never done by the
// stand-in), a(String) the folder name, a(boolean) whether several images may be picked, a() builds.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    static final int REQUEST_CODE_PICK_IMAGE = 7459;

    private final String folderName;
    private final boolean allowMultiple;

    private EasyImage(String folderName, boolean allowMultiple) {
        this.folderName = folderName;
        this.allowMultiple = allowMultiple;
    }

    /** Opens the system's image picker. */
    public void a(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /** Handles the picker's result; results for other request codes are left alone. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(MediaSource.GALLERY);
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        if (picked.isEmpty()) {
            callback.onImagePickerError(new IOException("No image was picked"), MediaSource.GALLERY);
            return;
        }
        try {
            MediaFile[] files = new MediaFile[picked.size()];
            for (int i = 0; i < files.length; i++) {
                files[i] = new MediaFile(copyToCache(activity, picked.get(i)));
            }
            callback.onMediaFilesPicked(files, MediaSource.GALLERY);
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, MediaSource.GALLERY);
        }
    }

    private File copyToCache(Context context, Uri uri) throws IOException {
        // The picked name's extension when it has one, else ".jpg".
        String name = uri.getLastPathSegment();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File folder = new File(context.getCacheDir(), folderName != null ? folderName : "EasyImage");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = File.createTempFile("picked_", extension, folder);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    public static class Builder {

        private String folderName;
        private boolean allowMultiple;

        public Builder(Context context) {
        }

        /** Whether picked images are also copied to the public gallery; the stand-in never does. */
        public Builder b(boolean copyToPublicGallery) {
            return this;
        }

        /** The name of the folder (in the cache dir) the picked images are copied into. */
        public Builder a(String folderName) {
            this.folderName = folderName;
            return this;
        }

        /** Whether several images may be picked at once. */
        public Builder a(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage a() {
            return new EasyImage(folderName, allowMultiple);
        }
    }
}
