/*
 * Receives the outcome of a request to show or hide the soft keyboard and records on the view's
 * app whether the keyboard is now visible. The Handler given to the constructor decides which
 * thread onReceiveResult runs on.
 */
package com.renvaren.tgv;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardResultReceiver 
	extends ResultReceiver
{
	KeyboardResultReceiver(
		SoftKeyboardView a_view,
		Handler a_handler
		)
	{
		super(
			a_handler
			);

		m_view = a_view;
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
		case InputMethodManager.RESULT_UNCHANGED_SHOWN:
			m_view.base.app.setKeyboardVisible( true );
			break;
		default :
			m_view.base.app.setKeyboardVisible( false );
		}
	}


	/**
	 * Read on every result to reach the app through base.app.
	 */
	private SoftKeyboardView m_view ;
}
