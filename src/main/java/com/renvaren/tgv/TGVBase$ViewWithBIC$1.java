package com.renvaren.tgv;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class TGVBase$ViewWithBIC$1 
	extends ResultReceiver
{
	TGVBase$ViewWithBIC$1(
		SoftKeyboardView a_object,
		Handler a_handler
		)
	{
		super(
			a_handler
			);

		m_object = a_object;
	}


	@Override
	protected void onReceiveResult(
		int resultCode,
		Bundle data
		)
	{
		// RESULT_SHOWN falls through, so both shown results mark the keyboard visible. Every other
		// result code marks it hidden.
		switch( resultCode )
		{
		case InputMethodManager.RESULT_SHOWN :
			;
		case InputMethodManager.RESULT_UNCHANGED_SHOWN:
			m_object.base.app.setKeyboardVisible( true );
			break;
		default :
			m_object.base.app.setKeyboardVisible( false );
		}
	}


	private SoftKeyboardView m_object ;
}
