/*
 * Lazily built singleton mapping TGVControlViewStateResult members to ints. getInstance is
 * package-private and synchronized against double creation.
 */
package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVViewStateResultMap extends TGVEnumMap
{
	private static TGVViewStateResultMap instance;
	
	private TGVViewStateResultMap()
	{
		super(TGVControlViewStateResult.class);
	}
	
	static synchronized TGVViewStateResultMap getInstance()
	{
		if(instance == null)
		{
			instance = new TGVViewStateResultMap();
		}
		return instance;
	}
}
