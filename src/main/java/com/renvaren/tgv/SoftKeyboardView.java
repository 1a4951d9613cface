package com.renvaren.tgv;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.InputType;
import android.text.Selection;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.renvaren.tgv.lib.TGVLog;

/**
 * The TGV SoftKeyboard. Used to display the keyboard when the user taps an input field.
 */
public final class SoftKeyboardView  extends FrameLayout
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private InputMethodManager inputMethodManager;
  private TGVInputConnection inputConnection;

  private int lastWidth = 0;
  private int lastHeight = 0;
  final TGVBase base;
  private final double threshold;
  private Context context;
  
  private boolean secretInput = false;
  
  
  /**
   * Create a new SoftKeyboardView object associated with the specified TGV instance.
   * 
   * @param baseInstance The application's instance of TGVBase.
   * 
   * @param ctx The context of the view.
   */
  public SoftKeyboardView(TGVBase baseInstance, Context ctx)
  {  	
	super(ctx);  	
	base = baseInstance;
	
    // Fraction of display height the visible frame must lose before the keyboard counts as shown.
    threshold = 0.3;

	inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputConnection = new TGVInputConnection(baseInstance, this, inputMethodManager);
	  
	setFocusableInTouchMode(true);
	setFocusable(true);
	this.context= ctx;
	
	// listen for SoftKeyboard popup being displayed
	ViewTreeObserver vto = getViewTreeObserver();

	if (vto != null)
	{
		vto.addOnGlobalLayoutListener(this);
	}
  }

  /**
   * Hide the soft keyboard display.
   */
  public void hideSoftKeyboard()
  {
    TGVLog.debug("Renvaren","hideSoftKeyboard()");
	// Pending composing text is sent before hiding so it is not lost.
	inputConnection.commitPendingText();
	  
	inputMethodManager.hideSoftInputFromWindow(base.windowHost.getWindowToken(), 0);  	
	
	// inform tgv that the keyboard has been hidden
    base.app.setSoftKeyboardVisible(false);
  }

  /**
   * Show the soft keyboard display.
   * 
   * @param secret True if input is secret, false otherwise.
   * 
   * @param restart True if the input should be restarted.
   */
  public void showSoftKeyboard( boolean secret, boolean restart)
  {	
    TGVLog.debug("Renvaren","showSoftKeyboard(): "+ secret + ", " + restart);
    // Restarting makes the IME call onCreateInputConnection again and pick up the password input
    // type.
    if ((this.secretInput != secret) || restart) {
      this.secretInput = secret;
      inputMethodManager.restartInput(this);
    }
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED, new ResultReceiver(getHandler()) {

      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        
        // Only shown results are reported; hidden or failed results change nothing.
        switch(resultCode){
          case InputMethodManager.RESULT_SHOWN:
          case InputMethodManager.RESULT_UNCHANGED_SHOWN:
            TGVLog.debug("Renvaren", "Keyboard open");
            base.app.setSoftKeyboardVisible(true);
            break;
        }
      }
    });
 }
 
  

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs)
  {
	  // Get a copy of the configuration information
	  Configuration config = context.getResources().getConfiguration();
	  
      TGVLog.debug("Renvaren","onCreateInputConnection(),config.keyboard" + config.keyboard );
      
	  outAttrs.imeOptions = 0;
	  
	  // The extract UI is suppressed on every keyboard type except 12-key.
	  if(config.keyboard != Configuration.KEYBOARD_12KEY){
	    // don't display the extract text UI
	    outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
	  }

		  outAttrs.inputType = InputType.TYPE_CLASS_TEXT
		      | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		  
		  TGVLog.debug("Renvaren", "isSecret:"+ this.secretInput);
		  
		  if(this.secretInput){
		    outAttrs.inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		  }

	  outAttrs.initialCapsMode = this.inputConnection.getCursorCapsMode(outAttrs.inputType); 
	  outAttrs.privateImeOptions = null;
	  // The initial selection comes from the connection's editable so the IME starts in step with
	  // it.
	  outAttrs.initialSelStart = Selection.getSelectionStart(inputConnection.editable);
	  outAttrs.initialSelEnd = Selection.getSelectionEnd(inputConnection.editable);
	  outAttrs.actionLabel = null;
	  // Always 0 here: the only flag that can be set lies outside the action mask.
	  outAttrs.actionId = (EditorInfo.IME_MASK_ACTION & outAttrs.imeOptions);
	  outAttrs.extras = null;
	  outAttrs.hintText = null;
 	
	  return inputConnection;
  }

  @Override
  public void onGlobalLayout() 
  {
	  int desiredHeight = getResources().getDisplayMetrics().heightPixels;
	  // Retrieve the visible part of the window by which to adjust the
	  // focusable rectangle.
	  Rect focusRect = new Rect();
      base.windowHost.getWindowVisibleDisplayFrame(focusRect);

	  TGVLog.debug("Renvaren", "onGlobalLayout()");
	  
      // An unchanged size skips both the visibility update and the rectangle reset.
      if(lastWidth == focusRect.width() 
      		&& lastHeight == focusRect.height())
      {
    	  TGVLog.debug("Renvaren", "Don't bother resetting focusable rectangle");
      }
      else
      {
    	  lastWidth = focusRect.width();
    	  lastHeight = focusRect.height();

    	  int deltaHeight = desiredHeight - focusRect.height();
	    	  
    	  // Example: display 800 px, visible 500 px gives delta 300, above 0.3 * 800 = 240, so
    	  // visible.
    	  if (deltaHeight > threshold * desiredHeight)
    	  {
    		  base.app.setSoftKeyboardVisible(true);
    	  }
    	  else
    	  {
    		  base.app.setSoftKeyboardVisible(false);
    	  }

	  // Is the target rect less high than the screen itself?  If it isn't, we
	  // are currently being called from Tab Manager.
	  if (base.windowHost.getHeight() >= focusRect.height())
	  {
          // Limits TGV's active area to the part of the window not covered.
          base.display.screenSetActiveRectangle(focusRect.width(),
	              focusRect.height(), focusRect.left, focusRect.top);
	  }
    }
  }
}
