/*
 * Links a native flow-mode engine to Java listeners. Flow-mode and text-size commands go to native
 * functions, and a native return of 1 becomes COMMAND_QUEUED. fireFlowModeInfoEvent takes raw
 * result and mode codes, resolves them through the enum maps, and posts one TGVFlowEventRunnable
 * per registered listener to a main-thread Handler. The single instance is created and tracked
 * through a shared TGVInstanceManager under the class lock.
 */
package com.renvaren.tgv.lib.flow;

import android.os.Handler;
import android.os.Looper;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVInstanceManager;

import java.util.HashSet;
import java.util.Set;

public final class TGVFlow
{
  private native void initFlow();
  private native int  nativeGetFlowMode();
  private native int  nativeSetFlowMode(int flowModeCode);
  private native int  nativeSetTextSize(int textSizeCode);

  /**
   * Shared by getInstance and removeInstance; getInstance treats a null from it as meaning no live
   * instance and registers a new one.
   */
  private static TGVInstanceManager instanceManager = new TGVInstanceManager();
  private Set<TGVFlowListener> listeners = null;
  private Handler handler;

  private TGVFlow()
  {
    super();
    initFlow();
    // Bound to the main looper, so every posted listener callback runs on the UI thread whichever
    // thread fired the event.
    handler = new Handler(Looper.getMainLooper());
    listeners = new HashSet<>();
  }
  
  private TGVCommandResult getFlowMode()
  {
    return ( nativeGetFlowMode() == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED );
  }

  private TGVCommandResult setTextSize(int textSize)
  {
    return ( nativeSetTextSize(textSize) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED );
  }
  
  private TGVCommandResult setFlowMode(TGVFlowMode flowMode)
  {
    return ( nativeSetFlowMode(flowMode.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED );
  }

  private TGVCommandResult setTextSize(TGVFlowModeTextSize textSize)
  {
    return ( nativeSetTextSize(textSize.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED );
  }

  private void fireEvent(TGVFlowEvent event)
  {
    for (TGVFlowListener listener : listeners)
    {
      try
      {
        handler.post(new TGVFlowEventRunnable(this, event, listener));
      }
      catch (RuntimeException e)
      {
        // A failed post for one listener does not stop the others.
      }
    }
  }

  private void fireEvent(TGVFlowEvent event, TGVFlowListener listener)
  {
    handler.post(new TGVFlowEventRunnable(this, event, listener));
  }

  private boolean addListener(TGVFlowListener listener)
  {
    // Backed by a HashSet, so adding a listener that is already present changes nothing and
    // returns false.
    return listeners.add(listener);
  }

  private boolean removeListener(TGVFlowListener listener)
  {
    return listeners.remove(listener);
  }

  /**
   * Synchronized on the class so two threads cannot both see null and build two instances; the
   * cast throws ClassCastException if the manager hands back another type.
   */
  public static synchronized TGVFlow getInstance()
  {
    TGVFlow instance = (TGVFlow) instanceManager.getInstance();
    if (instance == null)
    {
      instance = new TGVFlow();
      instanceManager.registerInstance(instance);
    }

    return instance;
  }

  private static synchronized void removeInstance()
  {
    instanceManager.removeInstance();
  }

  /**
   * Does nothing while no listener is registered, so unknown codes are only rejected when someone
   * is listening. Both lookups run before either check; for example, a modeCode with no matching
   * TGVFlowMode yields null and an IllegalArgumentException, and no event is posted.
   */
  final void fireFlowModeInfoEvent(int resultCode, int modeCode)
  {
    if (!listeners.isEmpty())
    {
      TGVFlowMode mode = (TGVFlowMode) TGVFlowModeMap.getInstance().getEnum(modeCode);
      TGVFlowResult result = (TGVFlowResult) TGVFlowResultMap.getInstance().getEnum(resultCode);
      if (mode == null)
        throw new IllegalArgumentException("Unknown TGVFlowMode code: " + modeCode);
      if (result == null)
        throw new IllegalArgumentException("Unknown TGVFlowResult code: " + resultCode);
      fireEvent(new TGVFlowEvent(this, result, mode));
    }
  }
}
