/*
 * Corrects a photo's pixels to match its EXIF orientation. The file is decoded into a bitmap and
 * its orientation tag is read. For 90, 180 or 270 degrees the bitmap is rotated and written back
 * over the same path as JPEG at quality 100, while any other tag value leaves the file alone.
 * IOExceptions are logged, not thrown, so callers cannot tell whether the file was rewritten.
 */
package app.util;

import androidx.exifinterface.media.ExifInterface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageRotator {

    private static final String TAG = Logger.getTag(ImageRotator.class);

    public static void fixOrientation(File file) {
        if (file == null) {
            return;
        }

        String path = file.getPath();
        Bitmap source = BitmapFactory.decodeFile(path);
        Bitmap rotated = source;

        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag yields the default 0, which matches no case below, so the image is
            // left as it is.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotated = rotate(source, 90); break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotated = rotate(source, 180); break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotated = rotate(source, 270); break;
            }
            // A reference check: rotate returns the source when decoding failed or memory ran out,
            // so the file is rewritten only when a new bitmap was really made.
            if (rotated != source) {
                FileOutputStream out = new FileOutputStream(path);
                try {
                    // The output is always JPEG at quality 100, whatever format the file had
                    // before.
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            }
            // Only a decoded source can be recycled; both bitmaps are released here to free their
            // pixel memory.
            if (source != null) {
                source.recycle();
                rotated.recycle();
            }
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
    }

    private static Bitmap rotate(Bitmap source, int angle) {
        if (source == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            // Filtering smooths the rotated pixels, and on OutOfMemoryError the unrotated source
            // is returned so the caller skips the rewrite.
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Logger.e(TAG, e);
            return source;
        }
    }

}
