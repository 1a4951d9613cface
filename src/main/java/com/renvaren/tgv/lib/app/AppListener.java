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
     * Notifies the listener that the app has started.
     */
    public void onStarted();

    /**
     * Notifies the listener that a count value has changed.
     *
     * @param count The changed count value
     */
    public void onCountChanged(int count);

    /**
     * Notifies the listener that the size has changed.
     *
     * @param width New device independent pixel width
     * 
     * @param height New device independent pixel height
     */
    public void onSizeChanged(int width, int height);
    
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
     * Notifies the listener that a message has arrived.
     *
     * @param message The message
     */
    public void onMessage(String message);

    /**
     * Notifies the listener of the name and value of a property.
     *
     * @param name The name
     *
     * @param value The value
     */
    public void onNamedValue(String name, String value);

    /**
     * Notifies the listener that a boolean flag has changed.
     *
     * @param isSet Whether the flag has been set or not set
     */
    public void onFlagChanged(boolean isSet);

    /**
     * Notifies the listener that three boolean flags have changed.
     *
     * @param isDocuments Are document(s) found
     *
     * @param isDocumentsSelected Are document(s) selected
     *
     * @param isContentInView Can the currently selected document(s) content be seen in view
     */
    public void onFlagsChanged(boolean isDocuments, boolean isDocumentsSelected, boolean isContentInView);

    /**
     * Notifies the listener of the ready state.
     */
    public void onReady();

    /**
     * Notifies the listener that loading has not completed. For internal use only.
     */
    public void onCancelled();

    /**
     * Notifies the listener that loading has completed.
     */
    public void onCompleted();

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
     * Notifies the listener that the app is resumed.
     */
    public void onResumed();

    /**
     * Notifies the listener that the app is stopped.
     */
    public void onStopped();
}
