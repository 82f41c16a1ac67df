// Stand-in for EasyImage (not on Maven Central): where picked images came from. The
// stand-in only picks from the gallery.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY
}
