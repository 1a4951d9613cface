package com.renvaren.tgv;

import android.content.Context;

/**
 * Dummy DRM checker: a listener that is set is told at once that the check passed.
 */
public final class DrmChecker
{
  private static String TAG = "DRMChecker:dummy";
  
 
  /** 
   * Create a DrmChecker object.
   * 
   * @param ctx The current application context. 
   */ 
  public DrmChecker(Context ctx)
  {
    context= ctx;
  }
  
  /**  
   * Clear the current listener reference.
   */
  public void clearListener()
  {
    listener = null;
  }


  /** The current listener. */
  DrmListener listener = null;
  private Context context = null;

  /**
   * Set the current listener and notify it that the check passed.
   * 
   * @param new_listener The listener to set.
   */
  public void setListener(DrmListener new_listener)
  {
     listener = new_listener;

     // The listener is told at once, on the caller's thread, that the check passed; onCheckStarted
     // and onCheckFinished are never called. A null listener throws NullPointerException.
     listener.onCheckPassed();
     
  }
  
}
