package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVEnum;
import com.renvaren.tgv.lib.TGVInstanceManager;
import com.renvaren.tgv.lib.TGVLog;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Provides configuration method calls to libtgv's API
 *
 */
public final class TGVConfig {

    private final static String TAG = "TGVConfig";

    /**
     * Holds the one TGVConfig. getInstance and removeInstance are both synchronized on the class,
     * so every access to it goes through the same lock.
     */
    private static TGVInstanceManager instanceManager = new TGVInstanceManager();

    /**
     * Returns a singleton instance of TGVConfig.
     * 
     * @return singleton instance
     */
    public static synchronized TGVConfig getInstance() {
        
        // The cast assumes this manager only ever holds a TGVConfig. After removeInstance, the
        // next call builds a new object and runs the native initialisation again.
        TGVConfig instance = (TGVConfig) instanceManager.getInstance();
        if(instance == null){
            instance = new TGVConfig();
            instanceManager.registerInstance(instance);
        }
        
        return instance;
    }
    
    /**
     * Removes the singleton instance from the class.
     */
    @SuppressWarnings("unused")
    private static synchronized void removeInstance(){
        instanceManager.removeInstance();
    }

    /**
     * Private constructor which calls native initialisation method 
     */
    private TGVConfig()
    {
        // The field initialiser has already set listeners to null, so the set exists only once
        // initConfig has returned.
        initConfig();
        listeners = new CopyOnWriteArraySet();
    }

    /**
     * Native method to initialise the native Config object
     */
    private native void initConfig();

    /**
     * Registered config listeners
     */
    private Set listeners = null;

    // Event identifiers

    private static final String FIRE_CONFIG_READY_ID = "onConfigReady";

    /**
     * Packs the least significant byte of each argument into a single int,
     * most significant byte first.
     */
    private static int packBytes(int byte3, int byte2, int byte1, int byte0)
    {
        // Only the low 8 bits of each argument survive. For example, packBytes(0x12, 0x34, 0x56,
        // 0x78) is 0x12345678, and 0x1AB counts as 0xAB. A byte3 of 0x80 or more gives a negative
        // int.
        return ((byte3 & 0x0ff) << 24) | ((byte2 & 0x0ff) << 16) | ((byte1 & 0x0ff) << 8) | (byte0 & 0x0ff);
    }

    /**
     * Sets the native property with the supplied key to the value of the supplied enum.
     * 
     * @param key
     *            key name of native property to set
     * @param e
     *            enum whose value is set
     * @return COMMAND_QUEUED if the native layer accepted the value, else COMMAND_FAILED
     */
    private TGVCommandResult setEnumValue(ConfigKey key, TGVEnum e)
    {
        // Only a native result of exactly 1 counts as accepted; 0, negatives and any other value
        // map to COMMAND_FAILED.
        return nativeSetInt( key.toString(), e.getValue() ) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
    }

    private void notifyListeners(String id) {
        // A listener throwing a RuntimeException does not stop the others, but Errors still
        // propagate. Listeners are notified in the order they were added.
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            try
            {
                notifyListener(id, (ConfigListener)i.next());
            }
            catch (RuntimeException roe)
            {
                // Exceptions thrown by listeners are ignored.
            }
        }
    }
    
    private static void notifyListener(String id, ConfigListener listener)
    {
        // This compares references, so only the FIRE_CONFIG_READY_ID constant itself matches; an
        // equal string built at runtime goes to the error branch.
        if (id == FIRE_CONFIG_READY_ID) { 
            listener.onConfigReady();
        }
        else
        {
            TGVLog.error(TAG, "Unknown event has been raised");
        }
    }
    
    /**
     * Sets the native property with the supplied key to the supplied value.
     * 
     * @param key key name of native property to set
     * @param intValue integer value to set
     * @return COMMAND_QUEUED if the native layer accepted the value, else COMMAND_FAILED
     */
    public final TGVCommandResult setIntValue( ConfigKey key, int intValue )
    {
        // key.toString() is the name sent to the native layer, so the ConfigKey implementation
        // decides its exact spelling.
        return nativeSetInt( key.toString(), intValue ) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
    }

    /**
     * Sets the native property with the supplied key to the supplied value.
     * 
     * @param key key name of native property to set
     * @param stringValue string value to set
     * @return COMMAND_QUEUED if the native layer accepted the value, else COMMAND_FAILED
     */
    public final TGVCommandResult setStringValue( ConfigKey key, String stringValue )
    {
        return nativeSetString( key.toString(), stringValue ) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
    }
    
    /**
     * Adds the specified TGVConfig listener.
     *
     * @param listener ConfigListener to be added
     * @return true if the listener was added, false if it was already registered
     *
     * @see #removeListener(ConfigListener listener)
     */
    public final boolean addListener(ConfigListener listener)
    {
        // Listeners are kept in a set, so registering the same object twice still notifies it only
        // once per event.
        return listeners.add(listener);
    }

    /**
     * Removes the specified TGVConfig listener.
     * 
     * @see #addListener(ConfigListener listener)
     * @param listener listener to be removed
     * @return true if the listener was removed, false if it was not registered
     */
    public final boolean removeListener(ConfigListener listener)
    {
        return listeners.remove(listener);
    }
    
    /**
     * Passes a string configuration value to libtgv
     * 
     * @param key key name of the native property
     * @param value value to set the configuration with
     * @return integer value from native layer, 1 if property set successfully
     */
    protected final native int nativeSetString(String key, String value);
    
    /**
     * Passes an integer configuration value to libtgv
     * 
     * @param key key name of the native property
     * @param value value to set the configuration with
     * @return integer value from native layer, 1 if property set successfully
     */
    protected final native int nativeSetInt(String key, int value);
    
    /**
     * Notifies all registered listeners that the config is ready.
     */
    final void fireConfigReadyEvent() {
        if (!listeners.isEmpty()) {
            for (Iterator i = listeners.iterator(); i.hasNext();) {
                try
                {
                    notifyListener(FIRE_CONFIG_READY_ID, (ConfigListener)i.next());
                }
                catch (RuntimeException roe)
                {
                    // Exceptions thrown by listeners are ignored.
                }
            }            
        }
    }
}
