package com.renvaren.tgv.lib.config;

/**
 * Config listener that does nothing.
 * 
 * @see ConfigListener
 * @see com.renvaren.tgv.lib.config.TGVConfig
 */
public class DefaultConfigListener implements ConfigListener
{
    /**
     * @see ConfigListener#onConfigReady() 
     */
    @Override
    public void onConfigReady()
    {
        // Does nothing by default.
    }

}
