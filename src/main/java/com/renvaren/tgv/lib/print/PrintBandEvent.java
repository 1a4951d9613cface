package com.renvaren.tgv.lib.print;

import java.util.EventObject;

/**
 * Immutable description of one output band. Only the band and the last-band flag can be read
 * outside this class.
 */
public final class PrintBandEvent extends EventObject {

	private final int bandTop;
	private final int bandLeft;
	private final int bandHeight;
	private final int band;
	private final boolean lastBand;

	PrintBandEvent(
			Object source, int band, int bandTop, int bandLeft, int bandHeight, boolean lastBand) {
		super(source);

		this.band = band;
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
	
	public final int getBand() {
		return band;
	}

	public final boolean isLastBand() {
		return lastBand;
	}
}
