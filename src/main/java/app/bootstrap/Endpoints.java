package app.bootstrap;

/**
 * Where data requests are answered from, read as a plain static field.
 */
public class Endpoints {

    /**
     * The fromNetwork flag every data request is posted with: true reads from the server (with
     * the local cache as fallback), false only from the local cache.
     */
    public static final boolean FROM_NETWORK = true;
}
