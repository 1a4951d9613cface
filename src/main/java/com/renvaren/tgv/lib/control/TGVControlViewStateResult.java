package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Used to denote the outcome from a request to change the state of the view. 
 * 
 */
public enum TGVControlViewStateResult implements TGVEnum
{
	/**
	 * Applying a view state request failed
	 */
	FAILURE(nativeEnumFailure()),

	/**
	 * Applying a view state request succeeded
	 */
	SUCCESS(nativeEnumSuccess()),

	/**
	 * Applying a view state request was rejected.
	 */
	REJECT(nativeEnumReject());

	/**
	 * Values come from native code at class initialisation. Native result codes are mapped back to
	 * these members through TGVViewStateResultMap.
	 */
	private final int value;

	private TGVControlViewStateResult(int value)
	{
		this.value = value;
	}

	/**
	 * Returns the value of this enum.
	 * 
	 * @return the value of this enum
	 */
	@Override
	public final int getValue()
	{
		return value;
	}

	private static native int nativeEnumFailure();
	private static native int nativeEnumReject();
	private static native int nativeEnumSuccess();
}
