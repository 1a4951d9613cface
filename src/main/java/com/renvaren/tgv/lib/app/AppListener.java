package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVError;

import java.util.EventListener;

/**
 * A listener for {@link TGVApp}.
 *
 */
public interface AppListener extends EventListener
{
    /**
     * Notifies the listener that the app has completed its initialisation.
     */
    public void onInitComplete();

    /**
     * Notifies the listener of the screen orientation the engine asks for.
     *
     * @param orientation The requested orientation, an ActivityInfo SCREEN_ORIENTATION value
     */
    public void onSetRequestedOrientation(int orientation);

    /**
     * Notifies the listener that the document's pages have changed.
     *
     * @param buildStatus The engine's build status code
     * 
     * @param numberOfPages The number of pages
     */
    public void onPagesChanged(int buildStatus, int numberOfPages);
    
    /**
     * Notifies the listener that an error has been encountered.
     *
     * @param error The error
     *
     * @param msgLoadSuppressed Whether the message load was suppressed
     */
    public void onError(TGVError error, boolean msgLoadSuppressed);

    /**
     * Notifies the listener that the app is shutting down.
     *
     * @param event The event
     */
    public void onAppShutdown(AppShutdownEvent event);
    
    /**
     * Notifies the listener that the app has failed during initialisation.
     *
     * @param event The event
     */
    public void onInitFailed(InitFailedEvent event);
    
    /**
     * Notifies the listener of text to put on the clipboard.
     *
     * @param text The text
     */
    public void onSetClipboardText(String text);

    /**
     * Notifies the listener that the engine asks for an activity to be started.
     *
     * @param url The URL
     *
     * @param additionalInfo The additional information
     */
    public void onStartActivityWithIntent(String url, String additionalInfo);

    /**
     * Notifies the listener that full screen is to be set or cleared.
     *
     * @param fullScreen Whether full screen is to be set
     */
    public void onSetFullScreen(boolean fullScreen);

    /**
     * Notifies the listener that inline text entry starts or stops.
     *
     * @param activate Whether text entry starts
     *
     * @param formField Whether the text entry is for a form field
     *
     * @param setFocus Whether the text entry takes the focus
     */
    public void onInlineTextEntry(boolean activate, boolean formField, boolean setFocus);

    /**
     * Notifies the listener that the splash screen is done.
     */
    public void onSplashScreenDone();

    /**
     * Notifies the listener that loading has not completed. For internal use only.
     */
    public void onCancelled();

    /**
     * Notifies the listener that a document has been loaded.
     */
    public void onDocumentLoaded();

    /**
     * Notifies the listener that loading has begun. For internal use only.
     */
    public void onLoading();

    /**
     * Notifies the listener that loading is complete. For internal use only.
     */
    public void onLoaded();

    /**
     * Notifies the listener that the file is being closed. For internal use only.
     */
    public void onClosed();

    /**
     * Notifies the listener that the document is on screen.
     */
    public void onDocumentOnScreen();

    /**
     * Notifies the listener that the engine has met a fatal error.
     */
    public void onFatalError();
}
