package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerStartTest {

    @Test
    public void launcherStartReachesTheEngine() {
        ViewerHost host = ViewerHost.start();
        try {
            assertNotNull(host.calls().toString(), host.call("TGVApp.nativeStart(dispman-ue2fileviewer, null)"));
        } finally {
            host.finish();
        }
    }
}
