/*
 * Keeps two lazily built Picasso instances shared across the app: the cacheable one uses a single
 * OkHttp3Downloader, and the other uses Picasso's default downloader. Both turn on indicators and
 * logging when AppConfig.DEBUG is set.
 */
package app.util;

import android.content.Context;

import app.bootstrap.AppConfig;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

/**
 * Helper to access lazily created shared Picasso instances
 */
public class PicassoHolder {
    //logging
    private static final String TAG = Logger.getTag(PicassoHolder.class);

    static Picasso picasso;
    static Picasso cachedPicasso;
    static OkHttp3Downloader downloader;

    /**
     * Before an instance exists, a null context makes this return null. Once an instance is built,
     * the same one is returned and the context is ignored.
     */
    public static Picasso getPicasso(Context context, boolean cacheable){
        if (cacheable) {
            //lazy init
            if (cachedPicasso == null && context != null) {
                //lazy init downloader
                if (downloader == null){
                    downloader = new OkHttp3Downloader(context);
                }

                Picasso.Builder builder = new Picasso.Builder(context).downloader(downloader);
                if (AppConfig.DEBUG) {
                    builder.indicatorsEnabled(true);
                    builder.loggingEnabled(true);
                }
                cachedPicasso = builder.build();
            }
            return cachedPicasso;
        }
        else {
            //lazy init
            if (picasso == null && context != null) {
                Picasso.Builder builder = new Picasso.Builder(context);
                if (AppConfig.DEBUG) {
                    builder.indicatorsEnabled(true);
                    builder.loggingEnabled(true);
                }
                picasso = builder.build();
            }
            return picasso;
        }
    }
}
