package com.renvaren.tgv.lib;

/**
 * Base class of the library's worker threads.
 */
public class TGVThread extends Thread {
}
