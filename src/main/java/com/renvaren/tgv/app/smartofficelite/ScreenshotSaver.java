package com.renvaren.tgv.app.smartofficelite;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.renvaren.tgv.lib.TGVThread;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * TGVThread that saves a screenshot.
 */
final class ScreenshotSaver extends TGVThread {

	private RenvarenViewer viewer;
	private byte[] rgb565Pixels;

	public ScreenshotSaver(final RenvarenViewer newViewer, final byte[] pixels) {
		viewer = newViewer;
		rgb565Pixels = pixels;
	}

	@Override
	public final void run() {
		final byte[] pixels = rgb565Pixels;
		// The pixel array must hold at least 2 * width * height bytes, two per pixel; the screen
		// size is read again on each use, so it must not change while this runs.
		final int[] buf = new int[viewer.display.screenGetWidth() * viewer.display.screenGetHeight()];
		// The buffer holds 1 pixel per 2 bytes in RGB565. Convert this to a 32-bit RGB value and store in buf.
		for (int comp = 0; comp < (viewer.display.screenGetWidth() * viewer.display.screenGetHeight()); ++comp) {
			// Pixels are little-endian, low byte first; bytes 0x1F, 0x00 give 0x001F, pure blue.
			int pixel = ((int) pixels[comp * 2] & 0x000000FF) | (((int) pixels[(comp * 2) + 1] & 0x000000FF) << 8);
			// Each 5- or 6-bit field is moved to the top of its 8-bit channel and its high bits
			// are copied into the low bits, so full intensity stays full: red 0xF800 gives 0xF8 |
			// 0x07 = 0xFF.
			buf[comp] = ((((pixel & 0xf800)<<8) | ((pixel & 0xe000)<<3))
						| ((pixel & 0x7e0) << 5) | ((pixel & 0x600) >> 1) | ((pixel & 0x1f) << 3));
			// Fills blue's low three bits the same way: 0x1F gives 0xF8 | 0x07 = 0xFF.
			buf[comp] |= (pixel & 0x1c) >> 2;
		}

		// Create a Bitmap from the converted buffer.
		Bitmap bitmap = Bitmap.createBitmap(buf, 0, viewer.display.screenGetWidth(),
						viewer.display.screenGetWidth(),
						viewer.display.screenGetHeight(),
						  Bitmap.Config.RGB_565);
		
		Calendar c = Calendar.getInstance();
		// The name uses day, month, year, then hour, minute and second. Two saves in the same
		// second get the same name, and the later one replaces the earlier file.
		String filename = String.format("docviewer-%1$td%1$tm%1$tY_%1$tk%1$tM%1$tS", c) + ".jpg";
		try
		{
			File sd = Environment.getExternalStorageDirectory();
			// When storage is not writable, nothing is saved and no message is shown.
			if (sd.canWrite())
			{
				File f = new File(sd, filename);
				try (FileOutputStream fOut = new FileOutputStream(f)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.flush();
				}
			}
		}
		catch(Exception e)
		{
			final String s = e.getMessage();
			// A null exception message is appended as the text "null". The dialog needs the
			// viewer's UI thread.
			viewer.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(viewer)
					   .setMessage(viewer.getString(R.string.screenshot_error_storage) + s)
					   .setPositiveButton(viewer.getString(android.R.string.ok), null)
					   .show();
				}
			});
		}
	}
}
