package com.renvaren.tgv.lib.config;

import java.util.EventListener;

/**
 * Interface for config ready event listeners
 */
public interface ConfigListener extends EventListener {

    /**
     * Fired when the Config is in a Ready state
     */
    public void onConfigReady();

}
