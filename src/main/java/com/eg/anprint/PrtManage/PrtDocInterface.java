/*
 * Declares a per-page request call and an exit call for a printable document.
 */
package com.eg.anprint.PrtManage;

/**
 * A document that renders its pages to PNG files itself and posts them to PrtManage.
 */
public interface PrtDocInterface {
		abstract void PrtDocRequestPagePngFile(int page);

		abstract void PrtDocExit();

}
