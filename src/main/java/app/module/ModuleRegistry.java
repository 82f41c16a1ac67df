package app.module;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.core.module.BaseModule;
import app.core.module.ModuleProvider;
import app.util.Logger;

/**
 * Process-wide registry of the running modules, by type code. A module is made (through the
 * factory) and started when it is first acquired, and stopped when the last holder releases it.
 */
public final class ModuleRegistry {

    private static final String TAG = Logger.getTag(ModuleRegistry.class);

    private static ModuleProvider moduleFactory;

    private static final SparseArray<BaseModule> modules = new SparseArray<>();

    /**
     * How many holders each running module has.
     */
    private static final SparseIntArray holders = new SparseIntArray();

    private ModuleRegistry() {
    }

    /**
     * Sets the factory modules are made with; modules made by an earlier factory are stopped.
     */
    public static synchronized void setModuleFactory(ModuleProvider factory) {
        terminate();
        moduleFactory = factory;
    }

    /**
     * Takes the module of the given type, starting it when nobody holds it yet.
     *
     * @return true when the module is running; false when no factory is set or it has no module of
     * that type
     */
    public static synchronized boolean acquire(int type) {
        BaseModule module = modules.get(type);
        if (module == null) {
            if (moduleFactory == null) {
                Logger.w(TAG, "No module factory set, module " + type + " is not available");
                return false;
            }
            module = moduleFactory.createModule(type);
            if (module == null) {
                Logger.w(TAG, "No module for type " + type);
                return false;
            }
            module.start();
            modules.put(type, module);
            Logger.i(TAG, "Module " + moduleFactory.getModuleName(type) + " started");
        }
        holders.put(type, holders.get(type) + 1);
        return true;
    }

    /**
     * Gives back a module taken with acquire; the last holder's release stops it.
     */
    public static synchronized void release(int type) {
        final int count = holders.get(type);
        if (count > 1) {
            holders.put(type, count - 1);
        } else if (count == 1) {
            disable(type);
        }
    }

    /**
     * True while the module of the given type is running.
     */
    public static synchronized boolean isEnabled(int type) {
        return modules.get(type) != null;
    }

    /**
     * Stops the module of the given type at once, whoever still holds it.
     */
    public static synchronized void disable(int type) {
        final BaseModule module = modules.get(type);
        modules.remove(type);
        holders.delete(type);
        if (module != null) {
            module.stop();
        }
    }

    /**
     * Stops every running module and forgets the factory.
     */
    public static synchronized void terminate() {
        while (modules.size() > 0) {
            disable(modules.keyAt(0));
        }
        moduleFactory = null;
    }
}
