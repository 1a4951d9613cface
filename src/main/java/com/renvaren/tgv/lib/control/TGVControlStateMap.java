/*
 * Lazily built singleton mapping TGVControlState members to ints. getInstance is package-private
 * and synchronized.
 */
package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVControlStateMap extends TGVEnumMap
{
	private static TGVControlStateMap instance;
	
	private TGVControlStateMap()
	{
		super(TGVControlState.class);
	}
	
	static synchronized TGVControlStateMap getInstance()
	{
		if(instance == null)
		{
			instance = new TGVControlStateMap();
		}
		return instance;
	}
}
