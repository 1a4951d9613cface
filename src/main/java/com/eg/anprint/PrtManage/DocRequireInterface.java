/*
 * Declares the two callbacks a document implements so printing can pull its page count and its
 * per-page data.
 */
package com.eg.anprint.PrtManage;

/**
 * Asked by PrtManage for the document's page count and for each page's rendered image.
 */
public interface DocRequireInterface {
		/**
		 * Called with the physical width and height in a two-element array and an n-up
		 * orientation.
		 */
		abstract int RequireDocTotalPageNumberCallback(int[] physicalWH, int nupOrientation);

		abstract String RequirePrintDataCallback(int[] physicalWH, int nupOrientation, int page, int[] pixelWH, int colorMode);

}
