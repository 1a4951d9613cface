package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVError;

/**
 * This default listener is provided for convenience. A typical client application would use this if it wants
 * to ignore the majority of events. Some events have final implementation, that is, they are intended to be
 * integrated internally.
 *
 */
public class DefaultAppListener implements AppListener
{
    /**
     * Notifies the listener that the app has started.
     */
    @Override
    public void onStarted()
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that a count value has changed.
     *
     * @param count The changed count value
     */
    @Override
    public void onCountChanged(int count)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the size has changed. This is the size in device independent pixels.
     *
     * @param width New device independent pixel width
     *
     * @param height New device independent pixel height
     */
    @Override
    public void onSizeChanged(int width, int height)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that an error has been encountered.
     *
     * @param error The error
     *
     * @param msgLoadSuppressed Whether the message load was suppressed
     */
    @Override
    public void onError(TGVError error, boolean msgLoadSuppressed)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the app is shutting down. The shutdown type is supplied as the
     * parameter of the event.
     * <P>
     * This default implementation shuts down the app when the shutdown type is
     * {@link TGVAppShutdownType#SHUTDOWN_HOST_APPLICATION}.
     *
     * @param event The event
     */
    @Override
    public void onAppShutdown(AppShutdownEvent event)
    {
        // A null event throws NullPointerException here before any check.
        final TGVAppShutdownType shutdownType = event.getShutdownType();
        
        // Identity comparison works because enum constants are single instances. Only
        // SHUTDOWN_HOST_APPLICATION shuts the app down; RESUME_HOST_APPLICATION and NONE fall
        // through with no action, so a subclass overriding this method must call shutDown itself
        // to keep that behaviour.
        if (shutdownType == TGVAppShutdownType.SHUTDOWN_HOST_APPLICATION)
        {
            /* Shut down the app */
            TGVApp.getInstance().shutDown();
        }
    }

    /**
     * Notifies the listener that the app has failed during initialisation. The event carries the
     * failure code.
     *
     * @param event The event
     */
    @Override
    public void onInitFailed(InitFailedEvent event)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that a message has been received.
     *
     * @param message The message
     */
    @Override
    public void onMessage(String message)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener of the name and value of a property.
     *
     * @param name The name
     *
     * @param value The value
     */
    @Override
    public void onNamedValue(String name, String value)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that a boolean flag has changed.
     *
     * @param isSet Whether the flag has been set or not set
     */
    @Override
    public void onFlagChanged(boolean isSet)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that three boolean flags have changed.
     *
     * @param isDocuments Are document(s) found
     *
     * @param isDocumentsSelected Are document(s) selected
     *
     * @param isContentInView Can the currently selected document(s) content be seen in view
     */
    @Override
    public void onFlagsChanged(boolean isDocuments, boolean isDocumentsSelected, boolean isContentInView)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener of the ready state.
     */
    @Override
    public void onReady()
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that loading has not completed. For internal use only.
     */
    @Override
    public final void onCancelled()
    {
        // Nothing to do here.
    }

    /**
     * Notifies the listener that loading has completed.
     */
    @Override
    public void onCompleted()
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that loading has begun. For internal use only.
     */
    @Override
    public final void onLoading()
    {
        // Nothing to do here.
    }

    /**
     * Notifies the listener that loading is complete. For internal use only.
     */
    @Override
    public final void onLoaded()
    {
        // Nothing to do here.
    }

    /**
     * Notifies the listener that the file is being closed. For internal use only.
     */
    @Override
    public final void onClosed()
    {
        // Nothing to do here.
    }

    /**
     * Notifies the listener that the app has been resumed.
     */
    @Override
    public void onResumed()
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the app has been stopped.
     */
    @Override
    public void onStopped()
    {
        // Usage is dictated by the client application.
    }
}
