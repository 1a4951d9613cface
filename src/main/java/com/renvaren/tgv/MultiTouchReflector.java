package com.renvaren.tgv;

import android.view.MotionEvent;

import com.renvaren.tgv.lib.TGVLog;

import java.lang.reflect.Method;

/**
 * Class to provide dynamic access to the system's multi-touch capability if it is available. This
 * needs to be done dynamically so that the application will still run on systems that do not
 * support multi-touch.
 */

final class MultiTouchReflector
{
  /**
   * Action codes for a secondary pointer going down and up.
   */
  private static int POINTER_DOWN_ACTION = 5;
  private static int POINTER_UP_ACTION = 6;
  
  private Method getPointerCountMethod;
  private Method getPointerIdMethod;
  private Method getXMethod;
  private Method getYMethod;
  private TGVBase base;

  public MultiTouchReflector(TGVBase tgvInstance)
  {
    base = tgvInstance;
    // Each method is looked up on its own, so one missing method leaves the others usable; a
    // missing one stays null.
    try
    {
      getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getPointerCount() not supported");
    }

    try
    {
      getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", new Class[] { java.lang.Integer.TYPE });
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getPointerId() not supported");
    }

    try
    {
      getXMethod = MotionEvent.class.getMethod("getX", new Class[] { java.lang.Integer.TYPE });
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getX() not supported");
    }

    try
    {
      getYMethod = MotionEvent.class.getMethod("getY", new Class[] { java.lang.Integer.TYPE });      
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getY() not supported");
    }
    
  }

  /**
   * Repeats the constructor lookups; calling it again only overwrites the same fields.
   */
  private void lookupMethods()
  {
    try
    {
      getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getPointerCount() not supported");
    }

    try
    {
      getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", new Class[] { java.lang.Integer.TYPE });
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getPointerId() not supported");
    }

    try
    {
      getXMethod = MotionEvent.class.getMethod("getX", new Class[] { java.lang.Integer.TYPE });
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getX() not supported");
    }

    try
    {
      getYMethod = MotionEvent.class.getMethod("getY", new Class[] { java.lang.Integer.TYPE });      
    }catch(NoSuchMethodException e){
      // no method so can assume another approach or only one pointer
      TGVLog.debug("Renvaren", "MotionEvent.getY() not supported");
    }
    
    
  }
  /**
   * Attempt to dynamically access the getPointerCount() capability of the touch screen.
   * 
   * @param e The motion event to query for multi-touch capability.
   * 
   * @return The number of touch points on the touch screen.
   */
  public int getPointerCount(MotionEvent e)
  {
    
    // Defaults to one pointer, so without multi-touch support every event reads as a single touch.
    int rc = 1;
    
    // check we can at least try, the method may not have been found
    if(getPointerCountMethod == null){
      return rc;
    }
    
    try
    {
      // Any reflection failure is logged and the default of 1 is returned.
      Object ret = getPointerCountMethod.invoke(e);
      rc = ((Integer)ret).intValue();
    }
    catch (Exception exn)
    {
      TGVLog.debug("Renvaren", "getPointerCount, exception");
    }

    return rc;
  }

  /**
   * Attempt to dynamically access the getPointerId() capability of the touch screen.
   * 
   * @param e The motion event to query for multi-touch capability.
   * 
   * @param pointerIndex The index of the pointer to get.
   * 
   * @return The ID of the desired touch point on the touch screen.
   */
  public int getPointerId(MotionEvent e, int pointerIndex)
  {
    // A missing method or failed call yields pointer ID 0.
    int rc = 0;
    TGVLog.debug("Renvaren", "getPointerId");
    
    // check we can at least try, the method may not have been found
    if(getPointerIdMethod == null){
      return rc;
    }


    try
    {
      // pointerIndex is boxed to Integer to match the int parameter.
      Object ret = getPointerIdMethod.invoke(e, new Object [] { pointerIndex });
      rc = ((Integer)ret).intValue();      
    }
    catch (Exception exn)
    {
      TGVLog.debug("Renvaren", "getPointerId, exception");
    }

    return rc;
  }

  /**
   * Attempt to dynamically access the getX(int) capability of the touch screen.
   * 
   * @param e The motion event to query for multi-touch capability.
   * 
   * @param pointerIndex The index of the pointer to get the X value for.
   * 
   * @return The X value of the desired touch point.
   */
  public int getX(MotionEvent e,int pointerIndex)
  {
    int rc = 0;
    
    // check we can at least try, the method may not have been found
    if(getPointerIdMethod == null){
      return rc;
    }
    
    try
    {
      Object ret = getXMethod.invoke(e, new Object [] { pointerIndex });
      // Coordinates are truncated toward zero, for example 12.9 becomes 12.
      rc = (int)((Float)ret).floatValue();
    }
    catch (Exception exn)
    {
      TGVLog.debug("Renvaren", "getX, exception");
    }

    return rc;
  }

  /**
   * Attempt to dynamically access the getY(int) capability of the touch screen.
   * 
   * @param e The motion event to query for multi-touch capability.
   * 
   * @param pointerIndex The index of the pointer to get the Y value for.
   * 
   * @return The Y value of the desired touch point.
   */
  public int getY(MotionEvent e,int pointerIndex)
  {
    int rc = 0;

    // check we can at least try, the method may not have been found
    if(getPointerIdMethod == null){
      return rc;
    }
    
    try
    {
      Object ret = getYMethod.invoke(e, new Object [] { pointerIndex });
      // Same truncation as getX.
      rc = (int)((Float)ret).floatValue();
    }
    catch (Exception exn)
    {
      TGVLog.debug("Renvaren", "getY, exception");
    }

    return rc;
  }
  
}
