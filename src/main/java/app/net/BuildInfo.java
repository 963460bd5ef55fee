package app.net;

/**
 * Provides access to build time information.
 */
public final class BuildInfo {
    /**
     * Name of the build type of this library as determined at build time.
     */
    public static final String buildType = "release";
    /**
     * Whether this is a debug build.
     */
    public static final boolean debug = false;
    /**
     * Build flavor; empty when there is none.
     */
    public static final String flavor = "";
    /**
     * These are compile-time constants, so code compiled against them keeps the old values until
     * it is recompiled.
     */
    public static final int versionCode = 34;
    public static final String versionName = "4.1.9";
    /**
     * libraryPackageName aliases this constant, so both always hold the same value.
     */
    @Deprecated
    public static final String legacyPackageName = "com.bigkoo.pickerview";
    /**
     * Package name of this library module.
     */
    public static final String libraryPackageName = legacyPackageName;
}
