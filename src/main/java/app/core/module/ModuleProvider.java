package app.core.module;

/**
 * Makes the module of each type code, and names it.
 */
public interface ModuleProvider {

    /**
     * A new module of the given type, or null for an unknown type.
     */
    BaseModule createModule(int type);

    String getModuleName(int type);
}
