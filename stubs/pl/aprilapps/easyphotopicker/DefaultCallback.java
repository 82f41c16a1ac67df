// Stand-in for EasyImage (not on Maven Central): told what came of a pick; errors and cancels are
// ignored unless overridden.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
