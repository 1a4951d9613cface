/*
 * Lazily builds one TGVEnumMap over the TGVControlPosition constants, created on the first
 * getInstance call under the class lock.
 */
package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.TGVEnumMap;

public final class TGVControlPositionMap extends TGVEnumMap
{
	private static TGVControlPositionMap instance;
	
	private TGVControlPositionMap()
	{
		super(TGVControlPosition.class);
	}
	
	private static synchronized TGVControlPositionMap getInstance()
	{
		if(instance == null)
		{
			instance = new TGVControlPositionMap();
		}
		return instance;
	}
}
