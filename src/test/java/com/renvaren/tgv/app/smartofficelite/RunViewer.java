/*
 * Runs the viewer once through ViewerHost, prints the engine start and the engine's callbacks from
 * the log, the page count and the message of any dialog still showing, then copies the display's
 * pixel buffer into a PNG and finishes the viewer.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.renvaren.tgv.lib.TGVDisplay;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the viewer in Robolectric as Android would, with the document given as
 * -Ddocument=<file> (a VIEW intent) or none (the launcher), then prints what it showed and writes
 * the display to target/screen.png.
 *
 *     mvn -q test -Dtest=RunViewer [-Ddocument=<file>]
 */
@RunWith(RobolectricTestRunner.class)
public class RunViewer {

    @Test
    public void run() throws IOException {
        String document = System.getProperty("document");
        // With no document property the launcher's MAIN intent is sent. Otherwise a VIEW intent
        // with an absolute file URI is sent, so a relative path is resolved against the working
        // directory.
        Intent intent = document == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(document).getAbsoluteFile()));
        ViewerHost host = ViewerHost.start(intent);

        System.out.println("Engine events:");
        for (String call : host.calls()) {
            // Only the nativeStart call and lines that begin with "-> fire" are printed;
            // configuration and other calls in the log are skipped.
            if (call.startsWith("-> fire") || call.startsWith("TGVApp.nativeStart")) {
                System.out.println("  " + call);
            }
        }
        System.out.println("Pages: " + host.viewer.pageCount);
        // The latest dialog may be null or already dismissed, so its message is printed only while
        // it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + (message == null ? "" : message.getText()));
        }

        TGVDisplay display = (TGVDisplay) host.viewer.display;
        int width = display.screenGetWidth();
        int height = display.screenGetHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // setRGB reads width times height ints from the buffer with a row stride of width, so the
        // buffer must hold at least one whole screen laid out row by row.
        image.setRGB(0, 0, width, height, display.screenGetBuffer(), 0, width);
        File screen = new File("target/screen.png");
        ImageIO.write(image, "png", screen);
        System.out.println("Screen: " + screen.getAbsolutePath());
        // The viewer is finished last, after its display has been read.
        host.finish();
    }
}
