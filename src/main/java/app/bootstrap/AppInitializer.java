package app.bootstrap;

import android.app.Application;

import app.config.ComponentConfig;
import app.core.LogConfig;
import app.data.DataSourceNameProvider;
import app.event.generic.FlagEvent;
import app.firestore.ModuleFactory;
import app.issue.IssueReporter;
import app.issue.dialog.DialogType;
import app.lifecycle.LifecycleInitializer;
import app.module.ModuleRegistry;
import app.nav.MainTab;
import app.rx.ServiceInitializer;
import app.util.Logger;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.DefaultEventBus;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Util class for initializing all required libraries/modules/views/whatever!
 */
public class AppInitializer {

    public static final String TAG = Logger.getTag(AppInitializer.class);

    /**
     * Inits everything that should be inizialized!
     *
     * @param application Application instance of current Application.
     */
    public static void initAll(final Application application) {
        // Order matters here. initLibraries installs the event bus before initCrashReporting,
        // because the Fabric callback posts FlagEvents through EventBus.
        initIssueReporter(application);
        initLibraries(application);
        initStatTypes();
        initCrashReporting(application);
        initFonts(application);
        initRemainingModules();
    }

    /**
     * Module types whose requests are switched on: set by acquire and retain, cleared by terminate.
     */
    private static final Set<Integer> enabledTypes = new HashSet<>();

    /**
     * Undoes initAll where it left shared state: stops every running module and removes the event
     * bus.
     */
    public static void terminate() {
        synchronized (enabledTypes) {
            enabledTypes.clear();
        }
        ModuleRegistry.terminate();
        EventBus.setBus(null);
    }

    /**
     * Takes the module of the given type (see ModuleFactory), starting it when nobody holds it, and
     * switches its requests on.
     *
     * @return true when the module is running
     */
    public static boolean acquire(final int type) {
        final boolean running = ModuleRegistry.acquire(type);
        if (running) {
            synchronized (enabledTypes) {
                enabledTypes.add(type);
            }
        }
        return running;
    }

    /**
     * Same as acquire.
     */
    public static boolean retain(final int type) {
        return acquire(type);
    }

    /**
     * Gives back a module taken with acquire or retain; the last holder's release stops it.
     */
    public static void release(final int type) {
        ModuleRegistry.release(type);
    }

    /**
     * True while the module of the given type is running and its requests are switched on.
     */
    public static boolean isEnabled(final int type) {
        synchronized (enabledTypes) {
            if (!enabledTypes.contains(type)) {
                return false;
            }
        }
        return ModuleRegistry.isEnabled(type);
    }

    private static void initIssueReporter(final Application application) {
        // When reporting is disabled, the reporter is never obtained or configured.
        if (AppConfig.issueReportingEnabled) {
            final IssueReporter reporter = IssueReporter.get(application);
            // The configured value is passed as a one-element array.
            reporter.setEmailAddresses(new String[] {AppConfig.SUPPORT_EMAIL});
            // If app_name resolves to "Demo", the subject is "[Demo] - Issue Ticket".
            reporter.setEmailSubject("[" + application.getString(AppResourceIds.app_name) + "] - Issue Ticket");
            reporter.setDialogType(DialogType.APP_COMPAT);
            reporter.setCategory(AppConfig.issueReportingCategory);
            reporter.setEnabled(true);
            // All setters run before build(), and start() runs last.
            reporter.build();
            reporter.start();
        }
    }

    /**
     * Sets the event bus first. LogConfig mode is 1 when AppConfig.DEBUG is false and 0 when it is
     * true.
     */
    private static void initLibraries(final Application application) {
        // initialize EventBus library
        EventBus.setBus(DefaultEventBus.newInstance());
        ApplicationEventDispatcher.setProcessor(new AppEventProcessor());

        LifecycleInitializer.initialize(new LifecycleInitializer.ContextHolder(application.getApplicationContext()));
        ModuleRegistry.setModuleFactory(new ModuleFactory());
        ServiceInitializer.register(new DataSourceNameProvider());

        // logging library
        LogConfig.setMode(!AppConfig.DEBUG ? 1 : 0);
    }

    /**
     * The debuggable flag is true only when both crashlyticsEnabled and fabricDebug are true.
     * FabricInitCallback reports the outcome as a FlagEvent.
     */
    private static void initCrashReporting(final Application application) {
        Crashlytics.Builder coreBuilder = new Crashlytics.Builder();
        CrashlyticsCore.Builder crashBuilder = new CrashlyticsCore.Builder();
        crashBuilder.disabled(AppConfig.crashlyticsEnabled);
        coreBuilder.core(crashBuilder.build());
        final Crashlytics crashlyticsKit = coreBuilder.build();

        // Fabric logger implementation
        final io.fabric.sdk.android.Logger kitImpl = AppConfig.useDebugKit
                                  ? new io.fabric.sdk.android.q()
                                  : new io.fabric.sdk.android.c_2();

        // Initialize Fabric
        Fabric.with(new Fabric.Builder(application)
                        .kits(crashlyticsKit)
                        .logger(kitImpl)
                        .debuggable(AppConfig.crashlyticsEnabled
                                   && AppConfig.fabricDebug)
                        .initializationCallback(new FabricInitCallback())
                        .build());
    }

    private static void initRemainingModules() {
        RemoteConfigFetcher.fetchRemoteConfig();
    }

    private static void initStatTypes() {
        // Registers every MainTab value, with EMPTY as the default item.
        ComponentConfig.getInstance().setItems(MainTab.values());
        ComponentConfig.getInstance().setDefaultItem(MainTab.EMPTY);
    }

    /**
     * The default font path comes from the font_regular string resource. A view's fontPath
     * attribute selects a different font for that view.
     */
    private static void initFonts(final Application application) {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                                              .setDefaultFontPath(application.getString(AppResourceIds.font_regular))
                                              .setFontAttrId(AttrRes.fontPath)
                                              .build());
    }

    // -------------------------------------------------------------------------
    // PRIVATE CLASSES

    private static class FabricInitCallback implements InitializationCallback<Fabric> {

        @Override
        public void success(final Fabric result) {
            // Posts true on success. failure() posts false, so subscribers get exactly one of the
            // two per initialization.
            Logger.i(TAG, "Yo! Fabric has been initialized correctly!!!");
            EventBus.post(new FlagEvent(true));
        }

        @Override
        public void failure(final Exception exception) {
            // Only the exception message is logged, not the stack trace.
            Logger.w(TAG, "Oh oh! An exception occurs during Fabric initialization! " +
                                  "No logger available for this session: " + exception.getMessage());
            EventBus.post(new FlagEvent(false));
        }

    }

}
