/*
 * Turns the document engine's app callbacks into actions on the RenvarenViewer activity given at
 * construction: orientation, full-screen and keyboard changes, clipboard writes, link intents and
 * error dialogs. It also keeps state on that activity that RequestHandler reads: pageCount for
 * printing every page, and clipboardFresh and pendingText for clipboard offers. outOfMemory is
 * raised by onError and cleared by onDocumentOnScreen. A host-application or NONE shutdown
 * finishes the activity only while documentLoaded is false.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.WindowManager;

import com.renvaren.tgv.lib.TGVError;
import com.renvaren.tgv.lib.TGVLog;
import com.renvaren.tgv.lib.app.AppShutdownEvent;
import com.renvaren.tgv.lib.app.DefaultAppListener;
import com.renvaren.tgv.lib.app.InitFailedEvent;
import com.renvaren.tgv.lib.app.TGVAppShutdownType;

final class AppEventListener extends DefaultAppListener {
	
	/**
	 * Activity that every callback acts on; it is set once, in the constructor.
	 */
	private RenvarenViewer viewer;
	
	AppEventListener(RenvarenViewer activity) {
		super();
		this.viewer = activity;
	}

    @Override
    public void onInitComplete() {
		TGVLog.debug( "DocViewer", "onInitComplete" );
    }

	@Override
	public void onSetRequestedOrientation(int orientation) {

		TGVLog.debug( "DocViewer", "onSetRequestedOrientation: orientation=" + orientation );
		this.viewer.setRequestedOrientation(orientation);
	}

	@Override
	public void onPagesChanged(int currentPage, int numPages) {
		
		TGVLog.debug( "DocViewer", "onScreenPagesChanged: currentPage=" + currentPage + "; numPages=" + numPages );
		// Stored on the activity so that onPrintDocument can build the full page list when a print
		// request names no pages.
		this.viewer.pageCount = numPages;
	}

	@Override
	public void onError(TGVError error, boolean fatal) {
		
		TGVLog.debug( "DocViewer", "onError" );
		// A fatal error counts as out of memory whatever code it carries. So fatal=true with any
		// error sets outOfMemory, while a non-fatal error other than OUT_OF_MEMORY changes
		// nothing.
		TGVError errorCopy = fatal ? TGVError.OUT_OF_MEMORY : error;
		if (errorCopy == TGVError.OUT_OF_MEMORY) {
			// outOfMemory stays set until onDocumentOnScreen clears it.
			if (!this.viewer.outOfMemory)
				this.viewer.outOfMemory = true;
		}
	}

	@Override
	public void onAppShutdown(AppShutdownEvent action) {
		
		TGVLog.debug( "DocViewer", "onRequestShutdown" );
		// Only host-application and NONE shutdown types are acted on; other types leave the
		// activity running.
		if(action.getShutdownType() == TGVAppShutdownType.SHUTDOWN_HOST_APPLICATION
				|| action.getShutdownType() == TGVAppShutdownType.NONE) {
			if(!this.viewer.documentLoaded)
				this.viewer.finish();
		}
	}

	@Override
	public void onInitFailed(InitFailedEvent event) {
		
		TGVLog.debug( "DocViewer", "onInitFailed" );
		// The reset runs before any dialog is shown, for every failure code.
		RenvarenViewer.resetInitState(this.viewer);
		
		// Each known failure code maps to its own message string, and any other code falls through
		// to the unknown-error message.
		switch (event.getCode()){

		case APP:
            this.viewer.showErrorDialog(this.viewer.getString(R.string.init_error_app));
			TGVLog.debug( "DocViewer", "InitFailed: UE2 Application" );  
			break;
		case LICENSE:
			this.viewer.showErrorDialog(this.viewer.getString(R.string.init_error_license));
			TGVLog.debug( "DocViewer", "InitFailed: Internal License Check" );	        
			break;
		case RENVAREN_CONTEXT:
			this.viewer.showErrorDialog(this.viewer.getString(R.string.init_error_memory));
			TGVLog.debug( "DocViewer", "InitFailed: Not Enough Memory" );	        
			break;
		case THREAD_MODEL:
			this.viewer.showErrorDialog(this.viewer.getString(R.string.init_error_threads));
			TGVLog.debug( "DocViewer", "InitFailed: Thread Failure" );	        
			break;
		default:
			this.viewer.showErrorDialog(this.viewer.getString(R.string.init_error_unknown));
			TGVLog.debug( "DocViewer", "InitFailed: Unexpected Error" );
		}
	}

	@Override
	public void onSetClipboardText(String text) {
		
    	TGVLog.debug( "DocViewer", "onSetClipboardText: text=" + text );
		// Uses the older android.text.ClipboardManager, the same type
		// RequestHandler.onGetClipboard reads from.
		ClipboardManager clipboard = (ClipboardManager) this.viewer.getSystemService(Application.CLIPBOARD_SERVICE); 
		clipboard.setText(text);	
	}

	@Override
	public void onStartActivityWithIntent(String action, String url) {
		
		TGVLog.debug( "DocViewer", "onStartActivityWithIntent: action=" + action + "; url=" + url );
		// The first value is the intent action and the second the URI, e.g. ACTION_VIEW with a web
		// address.
		Intent intent = new Intent(action, Uri.parse(url));
		// BROWSABLE limits the match to activities that accept links, and a null component leaves
		// the choice of target to intent resolution.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
    	this.viewer.startActivity(intent);
	}

	@Override
	public void onSetFullScreen(boolean enabled) {
		
		TGVLog.debug( "DocViewer", "onSetFullScreen: enable=" + enabled );
		if (enabled)
			this.viewer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			this.viewer.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onInlineTextEntry(boolean enabled, boolean sec, boolean pred) {

		/* Starts or stops inline text entry. */
		TGVLog.debug( "DocViewer", "onInlineTextEntry: sendText=" + enabled );
		if (enabled)
			this.viewer.windowHost.showSoftKeyboard(sec, pred);
		else
			this.viewer.windowHost.hideSoftKeyboard();
	}

	@Override
	public void onSplashScreenDone() {
		
		TGVLog.debug( "DocViewer", "onSplashScreenDone" );
	}

	@Override
	public void onDocumentLoaded() {

		TGVLog.debug( "DocViewer", "onDocumentLoaded" );
		// Re-arms the one-time clipboard offer and clears the last offered text, so that the next
		// onGetClipboard can pass on clipboard text again.
		this.viewer.clipboardFresh = true;
		this.viewer.pendingText = null;
	}

	@Override
	public void onDocumentOnScreen() {
		
		TGVLog.debug( "DocViewer", "onDocumentOnScreen" );
		// Ends the outOfMemory state that onError set, once a document is showing.
		this.viewer.outOfMemory = false;
	}
    
	@Override
	public void onFatalError() {

    	TGVLog.debug( "DocViewer", "onFatal" );
		String msg = this.viewer.getString(R.string.error_msg_fatal);
        // Shows the fatal message in an ErrorDialog tied to the activity.
        new ErrorDialog(this.viewer, msg).show();
	}
}
