/*
 * Event holding page widths and heights split out of native size pairs, where sizes[i] holds the
 * width and then the height.
 */
package com.renvaren.tgv.lib.print;

import java.util.EventObject;

public final class PageSizeEvent extends EventObject {
	private final int[] widths;
	private final int[] heights;	
	private final int pageCount;
	
	PageSizeEvent(Object source, int[][] sizes, int pageCount) {
		super(source);

		this.widths = new int[pageCount];
		this.heights = new int[pageCount];
		// sizes needs at least pageCount rows of two entries, or this loop throws.
		for (int i = 0; i < pageCount; i = i + 1) {
			widths[i] = sizes[i][0];
			heights[i] = sizes[i][1];
		}
		
		this.pageCount = pageCount;
	}

	private int getPageCount() {
		return pageCount;
	}

	// Page numbers start at 1
	private int getWidth(int index) {
		// Out-of-range numbers give 0: with pageCount 3, index 3 reads widths[2] and index 4
		// returns 0.
		if ((index > pageCount) || (index <= 0)) {
			return 0;
		}

		return widths[index-1];
	}

	private int getHeight(int index) {
		if ((index > pageCount) || (index <= 0)) {
			return 0;
		}

		return heights[index - 1];
	}
}
