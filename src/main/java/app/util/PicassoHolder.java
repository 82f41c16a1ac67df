package app.util;

import android.content.Context;

import app.bootstrap.AppConfig;

import com.squareup.picasso.B;
import com.squareup.picasso.t;

/**
 * Helper to access lazily created shared B instances
 */
public class PicassoHolder {
    //logging
    private static final String TAG = Logger.getTag(PicassoHolder.class);

    static B picasso;
    static B cachedPicasso;
    static t downloader;

    /**
     * Keeps two separate, lazily built instances, and only the cacheable one gets the shared
     * downloader. Returns null while none exists and context is null. Once an instance is built,
     * later context arguments are ignored.
     */
    public static B getPicasso(Context context, boolean cacheable){
        if (cacheable) {
            //lazy init
            if (cachedPicasso == null && context != null) {
                //lazy init downloader
                if (downloader == null){
                    downloader = new t(context);
                }

                B.a_2 builder = new B.a_2(context).a(downloader);
                if (AppConfig.debugMode) {
                    builder.a(true);
                    builder.b(true);
                }
                cachedPicasso = builder.a();
            }
            return cachedPicasso;
        }
        else {
            //lazy init
            if (picasso == null && context != null) {
                B.a_2 builder = new B.a_2(context);
                if (AppConfig.debugMode) {
                    builder.a(true);
                    builder.b(true);
                }
                picasso = builder.a();
            }
            return picasso;
        }
    }
}
