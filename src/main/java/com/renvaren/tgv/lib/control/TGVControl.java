/*
 * Singleton bridge between Java callers and a native view controller, reached only through
 * getInstance. Each command method passes its arguments to a native call and returns
 * COMMAND_QUEUED only when that call returns 1, otherwise COMMAND_FAILED. The package-private fire
 * methods turn integer codes into enums through their maps, build one event object and post a task
 * per registered listener onto a Handler bound to the main looper. View state information arrives
 * in three steps, Begin, then One per entry, then End, which share the pending request and result
 * fields. setViewState drives the matching native Begin, One, Call, End sequence.
 */
package com.renvaren.tgv.lib.control;

import android.os.Handler;
import android.os.Looper;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVInstanceManager;
import com.renvaren.tgv.lib.flow.TGVFlowMode;
import com.renvaren.tgv.lib.flow.TGVFlowModeMap;
import com.renvaren.tgv.lib.screen.TGVScreenRotationType;
import com.renvaren.tgv.lib.screen.TGVScreenRotationTypeMap;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Represents the object that controls the view and state of the TGView.
 */
public final class TGVControl
{
	/**
	 * Holds TGVControlListener instances in a copy-on-write set, so a listener added twice is held once
	 * and a native thread can fire events while the main thread adds or removes listeners.
	 */
	@SuppressWarnings("unchecked")
	private Set listeners = null;

	/**
	 * Bound to the main looper, so every posted task runs on the main thread whatever thread
	 * called the fire method.
	 */
	private Handler handler;

	/**
	 * Non-null only between fireViewStateInfoEventBegin and fireViewStateInfoEventEnd; while it is
	 * null, One and End calls do nothing.
	 */
	private ViewStateRequest pendingViewStateRequest = null;
	/**
	 * Kept beside the pending request until End packs both into a single ViewStateInfoEvent.
	 */
	private TGVControlViewStateResult pendingViewStateResult = null;

	/**
	 * Static, so every lookup goes through the same manager; getInstance and removeInstance are
	 * synchronized on the class around it.
	 */
	private static TGVInstanceManager instanceManager = new TGVInstanceManager();

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private TGVControl()
	{
		initControl();

		handler = new Handler(Looper.getMainLooper());

		// Represents a set of listeners for this class
		listeners = new CopyOnWriteArraySet();
	}

	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return the instance
	 */
	public static synchronized TGVControl getInstance()
	{
		// Yields null while the manager holds no instance; only then is a control created and
		// registered, so later calls return that same object.
		TGVControl result = (TGVControl) instanceManager.getInstance();
		if (result == null)
		{
			result = new TGVControl();
			instanceManager.registerInstance(result);
		}

		return result;
	}

	/**
	 * Synchronized on the class like getInstance, so a removal cannot interleave with a lookup and
	 * registration.
	 */
	private static synchronized void removeInstance()
	{
		instanceManager.removeInstance();
	}

//    ------------------------------------------------------------------------------
//    Listener methods
//    ------------------------------------------------------------------------------

	/**
	 * Adds a TGVControlListener that will be notified on the main thread of pan,
	 * zoom and view state events of the TGView.
	 * 
	 * @param listener
	 *            the instance that will be called on an event
	 * @return true if the listener was not already registered
	 */
	@SuppressWarnings("unchecked")
	public final boolean addListener(TGVControlListener listener)
	{
		// Returns false for a listener that is already registered, since the set keeps one copy.
		return listeners.add(listener);
	}

	/**
	 * Removes a TGVControlListener from the set of listeners. If the listener
	 * isn't currently registered, nothing happens.
	 * 
	 * @param listener
	 *            the instance to remove
	 * @return true if the listener was registered
	 */
	@SuppressWarnings("unchecked")
	public final boolean removeListener(TGVControlListener listener)
	{
		// Returns false when the listener was not registered.
		return listeners.remove(listener);
	}

	/**
	 * The copy-on-write iterator walks the set as it was when iteration began, so a listener added
	 * or removed during the loop takes effect from the next event.
	 */
	private void dispatchPanEvent(PanEvent event)
	{
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext())
		{
			TGVControlListener listener = (TGVControlListener) iterator.next();

			try
			{
				// Only queues the task; the listener runs later on the main thread, so this method
				// returns before any listener has been called.
				handler.post(new PanEventTask(this, listener, event));
			}
			catch (RuntimeException e)
			{
			}
		}
	}

	/**
	 * Same per-listener posting as dispatchPanEvent, for view state results.
	 */
	private void dispatchViewStateResultEvent(ViewStateResultEvent event)
	{
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext())
		{
			TGVControlListener listener = (TGVControlListener) iterator.next();

			try
			{
				handler.post(new ViewStateResultEventTask(this, listener, event));
			}
			catch (RuntimeException e)
			{
			}
		}
	}

	/**
	 * Same per-listener posting as dispatchPanEvent, for view state information.
	 */
	private void dispatchViewStateInfoEvent(ViewStateInfoEvent event)
	{
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext())
		{
			TGVControlListener listener = (TGVControlListener) iterator.next();

			try
			{
				handler.post(new ViewStateInfoEventTask(this, listener, event));
			}
			catch (RuntimeException e)
			{
			}
		}
	}

	/**
	 * Same per-listener posting as dispatchPanEvent, for zoom events.
	 */
	private void dispatchZoomEvent(ZoomEvent event)
	{
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext())
		{
			TGVControlListener listener = (TGVControlListener) iterator.next();

			try
			{
				handler.post(new ZoomEventTask(this, listener, event));
			}
			catch (RuntimeException e)
			{
			}
		}
	}

	//Native functions for setViewState
	private native long nativeSetViewStateBegin(int arrSize, int uRotation, boolean bAnimation);
	/**
	 * setViewState calls these in order: Begin returns a handle, One once per entry index, Call
	 * only when every entry was accepted, End with the same handle.
	 */
	private native int nativeSetViewStateOne(long s, int uIndex, String bstrUri, int uFlowMode, int uLeft, int uTop, int uRight, int uBottom, int uTime);
	private native int nativeSetViewStateCall(long s);
	private native void nativeSetViewStateEnd(long s);

	final void fireViewStateResultEvent(int iResult)
	{
		// Return early if there are no listeners registered
		if(listeners.isEmpty())
		{
			return;
		}
		
		// The lookup and the event are skipped when no listener is registered; a code the map
		// turns into null drops the result without any post.
		TGVControlViewStateResult result = (TGVControlViewStateResult) TGVViewStateResultMap.getInstance().getEnum(iResult);
		if (result != null)
		{
			// One event object is shared by every listener's task.
			ViewStateResultEvent event = new ViewStateResultEvent(this, result);
			Iterator iterator = listeners.iterator();

			while (iterator.hasNext())
			{
				TGVControlListener listener = (TGVControlListener) iterator.next();

				try
				{
					handler.post(new ViewStateResultEventTask(this, listener, event));
				}
				catch (RuntimeException e)
				{
				}
			}
		}
	}

	/**
	 * The view centre coordinates become the event's pan position; scroll and view size pass
	 * through unchanged.
	 */
	final void firePanEvent(long lViewCenterX, long lViewCenterY, int lScrollX, int lScrollY, int lViewWidth, int lViewHeight,
		int iControlState)
	{
		// Return early if there are no listeners registered
		if(listeners.isEmpty())
		{
			return;
		}

		// A state code the map turns into null drops the whole pan event.
		TGVControlState state = (TGVControlState) TGVControlStateMap.getInstance().getEnum(iControlState);
		if (state != null)
		{
			PanEvent event = new PanEvent(this, lViewCenterX, lViewCenterY, lScrollX, lScrollY, lViewWidth, lViewHeight,	state);
			Iterator iterator = listeners.iterator();

			while (iterator.hasNext())
			{
				TGVControlListener listener = (TGVControlListener) iterator.next();

				try
				{
					handler.post(new PanEventTask(this, listener, event));
				}
				catch (RuntimeException e)
				{
				}
			}
		}
	}

	final void fireZoomEvent(long lZoomLevel, long lViewCenterX, long lViewCenterY, int iControlState)
	{
		// Return early if there are no listeners registered
		if(listeners.isEmpty())
		{
			return;
		}
		
		TGVControlState state = (TGVControlState) TGVControlStateMap.getInstance().getEnum(iControlState);
		if (state != null)
		{
			// The zoom level comes first in this method but third in the ZoomEvent constructor,
			// after the two centre coordinates.
			ZoomEvent event = new ZoomEvent(this, lViewCenterX, lViewCenterY, lZoomLevel,	state);
			Iterator iterator = listeners.iterator();

			while (iterator.hasNext())
			{
				TGVControlListener listener = (TGVControlListener) iterator.next();

				try
				{
					handler.post(new ZoomEventTask(this, listener, event));
				}
				catch (RuntimeException e)
				{
				}
			}
		}
	}

	/**
	 * The result only says whether the request was queued: a native return of 1 gives
	 * COMMAND_QUEUED, while 0, a negative value or any other number gives COMMAND_FAILED.
	 */
	private TGVCommandResult getPan()
	{
		int iCall = nativeGetPan();
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult setPan(int xPos, int yPos)
	{
		int iCall = nativeSetPan(xPos, yPos);
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult pan(int xPos, int yPos, TGVControlState ms)
	{
		// A null state throws NullPointerException here before the native call.
		int iCall = nativePan(xPos, yPos, ms.getValue());
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult getZoom()
	{
		int iCall = nativeGetZoom();
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult setZoom(long lZoomLevel, long lxPos, long lyPos)
	{
		// Negative values are rejected before the native layer is reached; for example
		// setZoom(100, -1, 0) throws IllegalArgumentException.
		if (lZoomLevel < 0 || lxPos < 0 || lyPos < 0)
		{
			throw new IllegalArgumentException();
		}

		int iCall = nativeSetZoom(lZoomLevel, lxPos, lyPos);
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult zoom(long lZoomLevel, long lxPos, TGVControlState ms, long lyPos)
	{
		if (lZoomLevel < 0 || lxPos < 0 || lyPos < 0)
		{
			throw new IllegalArgumentException();
		}

		// The state value sits between the x and y positions, matching the parameter order of
		// nativeZoom.
		int iCall = nativeZoom(lZoomLevel, lxPos, ms.getValue(), lyPos);
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult panToPosition(TGVControlPosition position)
	{
		// Sends the integer the enum constant got from its native initialiser, not its ordinal.
		int iCall = nativePanPosition(position.getValue());
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult getViewState()
	{
		int iCall = nativeGetViewState();
		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	private TGVCommandResult setViewState(ViewStateRequest request)
	{
		int itemCount = request.getEntryCount();
		// An empty request fails without any native call, so Begin is never given a size of zero.
		if (itemCount <= 0)
		{
			return TGVCommandResult.COMMAND_FAILED;
		}

		long lViewCtrlObj = nativeSetViewStateBegin(itemCount, request.getRotation().getValue(), request.isAnimated());
		// A zero handle means Begin failed; there is nothing to pass to End, so the method returns
		// at once.
		if (lViewCtrlObj == 0)
		{
			return TGVCommandResult.COMMAND_FAILED;
		}

		// Starts at 1 so that Call still runs when the loop finishes with every entry accepted.
		int iCall = 1;
		for (int i = 0; i < itemCount; i++)
		{
			ViewStateItem item = request.getEntry(i);
			iCall = nativeSetViewStateOne(lViewCtrlObj, i, item.getUri(), item.getFlowMode().getValue(), item.getLeft(), item.getTop(), item.getRight(), item.getBottom(), item.getTime());
			// Stops at the first rejected entry; with three entries where entry 1 returns 0, entry
			// 2 is never sent and Call is skipped.
			if (iCall != 1)
			{
				break;
			}
		}
		if (iCall == 1)
		{
			iCall = nativeSetViewStateCall(lViewCtrlObj);
		}

		// Reached both when every entry was accepted and when one was rejected, so a handle from a
		// successful Begin is handed to End on either path.
		nativeSetViewStateEnd(lViewCtrlObj);

		if (iCall == 1)
		{
			return TGVCommandResult.COMMAND_QUEUED;
		}
		else
		{
			return TGVCommandResult.COMMAND_FAILED;
		}
	}

	final void fireViewStateInfoEventBegin(int iViewStateResult, int iRotation, boolean bAnimated)
	{
		// Both codes must map to enum values; if either yields null no new request is opened, and
		// any request already pending stays as it was.
		TGVControlViewStateResult viewStateResult = (TGVControlViewStateResult) TGVViewStateResultMap.getInstance().getEnum(iViewStateResult);
		TGVScreenRotationType rotationType = (TGVScreenRotationType) TGVScreenRotationTypeMap.getInstance().getEnum(iRotation);
		if (viewStateResult != null && rotationType != null)
		{
			// A fresh request replaces any pending one, so entries from an earlier unfinished
			// sequence are discarded.
			pendingViewStateRequest = new ViewStateRequest();
			pendingViewStateRequest.setRotation(rotationType);
			pendingViewStateRequest.setAnimated(bAnimated);
			pendingViewStateResult = viewStateResult;
		}
	}

	final void fireViewStateInfoEventOne(String bstrUri, int iFlowMode, int iLeft, int iTop, int iRight, int iBottom, int iTime)
	{
		if (pendingViewStateRequest != null)
		{
			// A flow mode code that maps to null drops only this entry; the rest of the sequence
			// still builds.
			TGVFlowMode flowMode = (TGVFlowMode) TGVFlowModeMap.getInstance().getEnum(iFlowMode);
			if (flowMode != null)
			{
				ViewStateItem stateInfoItem = new ViewStateItem(bstrUri, flowMode, iLeft, iTop, iRight, iBottom, iTime);
				pendingViewStateRequest.addEntry(stateInfoItem);
			}
		}
	}

	final void fireViewStateInfoEventEnd()
	{
		if (pendingViewStateRequest != null)
		{
			// Unlike the other fire methods there is no empty-listener shortcut, so the pending
			// fields are cleared even when nobody listens.
			ViewStateInfoEvent event = new ViewStateInfoEvent(this, pendingViewStateResult, pendingViewStateRequest);
			Iterator iterator = listeners.iterator();

			while (iterator.hasNext())
			{
				TGVControlListener listener = (TGVControlListener) iterator.next();

				try
				{
					handler.post(new ViewStateInfoEventTask(this, listener, event));
				}
				catch (RuntimeException e)
				{
				}
			}
			// Each posted event keeps its own reference to the request, so clearing the fields
			// does not affect queued tasks, and the next Begin builds a new object instead of
			// changing one listeners hold.
			pendingViewStateRequest = null;
			pendingViewStateResult = null;
		}
	}

//    ------------------------------------------------------------------------------
//    Native methods
//    ------------------------------------------------------------------------------

	private native void initControl();
	/**
	 * Each of these int-returning calls is read by a command method where 1 means queued.
	 */
	private native int nativeGetPan();
	private native int nativeSetPan(int x, int y);
	private native int nativePan(int lXDiff, int lYDiff, int uControlState);
	private native int nativeGetZoom();
	private native int nativeSetZoom(long zoom, long xpos, long ypos);
	private native int nativeZoom(long zoomLevel, long xpos, int uPanState, long ypos);
	private native int nativePanPosition(int uControlPosn);
	private native int nativeGetViewState();
}
