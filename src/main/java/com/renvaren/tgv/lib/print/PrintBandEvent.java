package com.renvaren.tgv.lib.print;

import java.util.EventObject;

/**
 * Immutable description of one output band. Only the page and the last-band flag can be read
 * outside this class.
 */
public final class PrintBandEvent extends EventObject {

	private final int bandTop;
	private final int bandLeft;
	private final int bandHeight;
	private final int page;
	private final boolean lastBand;

	PrintBandEvent(
			Object source, int page, int bandTop, int bandLeft, int bandHeight, boolean lastBand) {
		super(source);

		this.page = page;
		this.bandTop = bandTop;
		this.bandLeft= bandLeft;
		this.bandHeight = bandHeight;
		this.lastBand = lastBand;
	}

	private int getBandTop() {
		return bandTop;
	}

	private int getBandLeft() {
		return bandLeft;
	}

	private int getBandHeight() {
		return bandHeight;
	}
	
	public final int getPage() {
		return page;
	}

	public final boolean isLastBand() {
		return lastBand;
	}
}
