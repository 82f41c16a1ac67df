package app.bootstrap;

/**
 * Build settings of the app, read as plain static fields.
 */
public class AppConfig {

    /**
     * "read" or "write". "write" shows the admin actions (add,
     * edit, delete). Taken from the system property app.accessMode when it is set.
     */
    public static String ACCESS_MODE = System.getProperty("app.accessMode", "read");

    /**
     * "dev" or "prod".
     */
    public static final String ENVIRONMENT = "prod";

    public static final boolean DEBUG = false;

    public static final String packageName = "app.scouting";
    public static final String fileProviderAuthority = "app.scouting.fileprovider";

    /**
     * Same values as versionName and versionCode in the manifest.
     */
    public static final String APP_VERSION = "1.0";
    public static final int APP_BUILD = 1;

    /**
     * Screen orientation mode; 3 forces landscape.
     */
    public static final int SCREEN_MODE = 0;

    /**
     * Event dashboard mode: 0 alley app, 2 team manager app, any other value lets the user choose.
     * Taken from the system property app.dashboardMode when it is set.
     */
    public static int mode = Integer.getInteger("app.dashboardMode", 1);

    /**
     * App variant; 3 shows the coach board info button.
     */
    public static final int variant = 0;

    /**
     * Info screen profiles: 1 hides the customer profile.
     */
    public static final int profileMode = 0;

    public static final boolean MATCH_DETAIL_ENABLED = true;
    public static final boolean playerClickEnabled = true;
    public static final boolean playerDetailEnabled = true;

    public static final String SUPPORT_EMAIL = "support@example.org";
    public static final String FOOTER_URL = "https://www.example.org";

    public static final String bdsWebsiteUrl = "https://www.example.org";
    public static final String bdsFacebookUrl = "https://www.example.org/facebook";
    public static final String bdsInstagramUrl = "https://www.example.org/instagram";
    public static final String bdsTwitterUrl = "https://www.example.org/twitter";
    public static final String customerWebsiteUrl = "https://www.example.com";
    public static final String customerFacebookUrl = "https://www.example.com/facebook";
    public static final String customerInstagramUrl = "https://www.example.com/instagram";
    public static final String customerTwitterUrl = "https://www.example.com/twitter";

    /**
     * Issue reports go by e-mail to SUPPORT_EMAIL, filed under this category.
     */
    public static final boolean issueReportingEnabled = true;
    public static final String issueReportingCategory = "Android";

    public static final boolean crashlyticsEnabled = true;
    public static final boolean fabricDebug = false;
    public static final boolean useDebugKit = false;
}
