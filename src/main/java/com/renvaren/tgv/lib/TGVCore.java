package com.renvaren.tgv.lib;

/**
 * This class is responsible for the TGVLib <code>JNI</code> Layer used to bridge between
 * TGV Java code and the native TGVLib C code.
 */
public class TGVCore {

  /**
  * Constructor creating a new TGVCore instance. Takes a reference to the application object
  * to initialise the JNI callbacks.
  *
  * @param app the application
  */
  public TGVCore(final Object app) {
    // A bare name, which the platform resolves to its own file name such as librenvaren.so.
    loadNativeLibrary(app, false, "renvaren");
  }

  /**
  * Constructor creating a new TGVCore instance. Takes a reference to the application object
  * to initialise the JNI callbacks.
  *
  * @param app the application
  * @param nativeLibraryPath the path to the native library
  */
  public TGVCore(final Object app, final String nativeLibraryPath) {
    loadNativeLibrary(app, true, nativeLibraryPath);
  }

  /**
  * Loads the native library into memory.
  * @param app The application
  * @param systemLoad load by path instead of by library name
  * @param nativeLibraryPath the path to the native library
  */
  private void loadNativeLibrary(final Object app,  final boolean systemLoad,
         final String nativeLibraryPath) {
    if (systemLoad) {
      // System.load needs a full file path; loadLibrary below takes only a library name.
      System.load(nativeLibraryPath);
    } else {
      System.loadLibrary(nativeLibraryPath);
    }
    // The library must be loaded before any native method is called. Static data is set up before
    // initNative binds the application object.
    initStaticData();
    initNative(app);
  }

  /**
  * Initialise the native Android resources for the TGVCore class.
  * @param tgvApp the application
  */
  private native void initNative(final Object tgvApp);

  /**
  * Initialise the static Java resources for the TGVCore class.
  */
  private static native void initStaticData();

  /**
   * Indicate if OpenGL ES is being used.
   * @return True if OpenGL ES is used else false.
   */
  public static native boolean useOpenGL();
  
}
