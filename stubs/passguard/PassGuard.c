/*
 * Stands in for the native library of the secure password keyboard SDK (libPassGuard), which no
 * package registry serves. The app loads it with System.loadLibrary("PassGuard"); the Java
 * stand-in (stubs/java/cn/ltzf/passguard) calls no native code, so the library is empty.
 */
