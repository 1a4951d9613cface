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
     * Notifies the listener that the app has completed its initialisation.
     */
    @Override
    public void onInitComplete()
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener of the screen orientation the engine asks for.
     *
     * @param orientation The requested orientation, an ActivityInfo SCREEN_ORIENTATION value
     */
    @Override
    public void onSetRequestedOrientation(int orientation)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the document's pages have changed.
     *
     * @param buildStatus The engine's build status code
     *
     * @param numberOfPages The number of pages
     */
    @Override
    public void onPagesChanged(int buildStatus, int numberOfPages)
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
     * Notifies the listener of text to put on the clipboard.
     *
     * @param text The text
     */
    @Override
    public void onSetClipboardText(String text)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the engine asks for an activity to be started.
     *
     * @param url The URL
     *
     * @param additionalInfo The additional information
     */
    @Override
    public void onStartActivityWithIntent(String url, String additionalInfo)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that full screen is to be set or cleared.
     *
     * @param fullScreen Whether full screen is to be set
     */
    @Override
    public void onSetFullScreen(boolean fullScreen)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that inline text entry starts or stops.
     *
     * @param activate Whether text entry starts
     *
     * @param formField Whether the text entry is for a form field
     *
     * @param setFocus Whether the text entry takes the focus
     */
    @Override
    public void onInlineTextEntry(boolean activate, boolean formField, boolean setFocus)
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the splash screen is done.
     */
    @Override
    public void onSplashScreenDone()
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
     * Notifies the listener that a document has been loaded.
     */
    @Override
    public void onDocumentLoaded()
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
     * Notifies the listener that the document is on screen.
     */
    @Override
    public void onDocumentOnScreen()
    {
        // Usage is dictated by the client application.
    }

    /**
     * Notifies the listener that the engine has met a fatal error.
     */
    @Override
    public void onFatalError()
    {
        // Usage is dictated by the client application.
    }
}
