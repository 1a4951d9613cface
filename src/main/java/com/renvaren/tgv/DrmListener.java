package com.renvaren.tgv;

/**
 * The interface that is used by the DrmChecker class to tell the application when the DRM check has
 * completed.
 */
public interface DrmListener {

  /** Default set of flags for checking the resources. */
  public static final int FLAGS_DEFAULT = 7;

  /**
   * Called when the checker begins checking.
   */
  public void onCheckStarted();
  
  /**
   * Called when check is finished.
   */
  public void onCheckFinished();
  
  /**
   * Called when the file is valid.
   */
  public void onCheckPassed();

}
