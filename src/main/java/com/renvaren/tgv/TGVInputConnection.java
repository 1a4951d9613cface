/*
 * Bridges the input method to TGV. Committed text, composing text and backspaces go to the app
 * through imeTextCommitted and imeTextComposing, while a local SpannableStringBuilder mirrors the
 * text so the input method can query cursor, selection and extracted text. composingText holds the
 * latest composition; finishComposingText and commitPendingText send it as committed, and
 * commitText and commitCompletion drop it. The request passed to getExtractedText is kept so
 * pushExtractedText can send the mirror back after each edit. Most other overrides only log and
 * delegate to BaseInputConnection.
 */
package com.renvaren.tgv;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.renvaren.tgv.lib.TGVLog;

final class TGVInputConnection extends BaseInputConnection
{
  private TGVBase base;
  /**
   * Last request from getExtractedText. While it is null, pushExtractedText sends nothing.
   */
  private ExtractedTextRequest request = null;
  /**
   * Text of the latest setComposingText call that has not yet been forwarded as committed; null
   * when nothing is pending.
   */
  private String composingText = null;
  
  private InputMethodManager inputMethod;
  private SoftKeyboardView view;
  
  /**
   * Local mirror of the edited text; SoftKeyboardView reads its selection for initialSelStart and
   * initialSelEnd.
   */
  public  SpannableStringBuilder editable;
	
  public TGVInputConnection(TGVBase base, SoftKeyboardView keyboardView, InputMethodManager inputMethodManager) 
  {
    // The inherited editing methods such as commitText and deleteSurroundingText work on whatever
    // getEditable returns, which is overridden below to return editable.
    super(keyboardView, true);
    this.base = base;
    editable = new SpannableStringBuilder();
    editable.clear();
    editable.clearSpans();
    // Puts a cursor at offset 0 so selection queries return 0 rather than -1, which means no
    // selection.
    Selection.setSelection(editable, 0);
	inputMethod=inputMethodManager;
	view=keyboardView;
  }
  
  /**
   * Sends the whole mirror to the input method, but only after getExtractedText has stored a
   * request. Partial offsets of -1 mark the update as a full replacement, not a partial change.
   */
  private void pushExtractedText()
  {
    ExtractedTextRequest req = request;
    if (req != null) {
      ExtractedText et = new ExtractedText();
      if (editable != null) {
          int N = editable.length();
          et.partialEndOffset = -1;
          et.partialStartOffset = -1;
          // With GET_TEXT_WITH_STYLES the subsequence keeps its spans; otherwise a plain String
          // copy is sent.
          if ((req.flags&InputConnection.GET_TEXT_WITH_STYLES) != 0) {
              et.text = editable.subSequence(0, N);
          } else {
              et.text = TextUtils.substring(editable, 0, N);
          }
          et.flags = 0;
          et.startOffset = 0;
          et.selectionStart = Selection.getSelectionStart(editable);
          et.selectionEnd = Selection.getSelectionEnd(editable);
          inputMethod.updateExtractedText(view, req.token, et);
      }
	  }
  }

 /**
  * SoftKeyboardView calls this before hiding the keyboard, so a composition still in progress
  * reaches TGV as committed text.
  */
 public void commitPendingText() 
 {
    TGVLog.debug("Renvaren","commitThenClearComposingText");
    if(composingText != null){
   	  // commit this text to TGV
      base.app.imeTextCommitted(composingText);
      composingText = null;
    }	
 }
  
  @Override
  public boolean beginBatchEdit() 
  {
    TGVLog.debug("Renvaren","beginBatchEdit");
    return super.beginBatchEdit();
  }

  @Override
  public boolean clearMetaKeyStates(int states) 
  {
    TGVLog.debug("Renvaren","clearMetaKeyStates");
    return super.clearMetaKeyStates(states);
  }

  @Override
  public boolean commitCompletion(CompletionInfo text) {
	   
    TGVLog.debug("Renvaren","commitCompletion:" + text.toString());
    boolean result = super.commitCompletion(text);
    pushExtractedText();
   // The completion takes the place of the composition, so pending text is dropped rather than
   // committed later.
   composingText = null;
   return result;
  }

  @Override
  public boolean commitText(CharSequence text, int newCursorPosition) {
    
    TGVLog.debug("Renvaren","commitText:" + text.toString());
    
    // you have entered set of keys text, send it directly to TGV.
    base.app.imeTextCommitted(text.toString());
    
    // TGV already has the text from the line above; the super call also writes it into the mirror
    // so the cursor and extracted text stay consistent.
    boolean result = super.commitText(text, newCursorPosition);
    pushExtractedText();
    // Clearing the composition stops finishComposingText from sending the same text to TGV a
    // second time.
    composingText = null;
    return result;
  }

  @Override
  public boolean deleteSurroundingText(int leftLength, int rightLength) 
  {
    TGVLog.debug("Renvaren","deleteSurroundingText:" + leftLength + "," + rightLength);
    boolean result = super.deleteSurroundingText(leftLength, rightLength);
    
    // if rightLength is 0 then it is a backward delete event 
    if(rightLength == 0){
      // we want to create ascii backspace characters and pass directly to TGV
      // but the leftLength could be a multiple value so create a string with n*'\b'
      StringBuffer buf = new StringBuffer(leftLength);
      
      // Example: leftLength 3 with rightLength 0 sends "\b\b\b" to TGV. A delete that also reaches
      // right of the cursor changes only the mirror.
      for(int cnt=0; cnt<leftLength; cnt++){
        buf.append("\b");
      }
      
      base.app.imeTextCommitted(buf.toString());
    }
    
    pushExtractedText();
    return result;
  }

	@Override
	public boolean endBatchEdit() 
	{
	    TGVLog.debug("Renvaren","endBatchEdit");
	    return super.endBatchEdit();
	}
	
	@Override
	public boolean finishComposingText() 
	{
	      TGVLog.debug("Renvaren","finishComposingText");

	      boolean result = super.finishComposingText();

	      // Pending composition is sent as committed before the mirror is emptied below.
	      if(composingText != null){
	        base.app.imeTextCommitted(composingText);
	        composingText = null;
	      }
	      
		  // Each finished composition empties the mirror and resets the cursor to 0, so the input
		  // method next sees an empty field.
		  editable.clear();
		  editable.clearSpans();
		  Selection.setSelection(editable, 0);
	      
	      return result;
	}

	@Override
	public int getCursorCapsMode(int reqModes) 
	{
	    TGVLog.debug("Renvaren","getCursorCapsMode");
	    
	    return super.getCursorCapsMode(reqModes);
	}

	@Override
	public Editable getEditable()
	{
	   TGVLog.debug("Renvaren","PBIC: getEditable,"+ editable.toString());
	   return editable;
	}
	
	@Override
	public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) 
	{
	  ExtractedText et = new ExtractedText();
	  // Storing the request lets later pushExtractedText calls answer with the same token.
	  this.request = request;

	  // get current editable and make extracted text object
	  if (editable != null) {
		  int N = editable.length();
		  et.partialEndOffset = -1;
		  et.partialStartOffset = -1;
	      if ((request.flags&InputConnection.GET_TEXT_WITH_STYLES) != 0) {
	      	et.text = editable.subSequence(0, N);
	      } else {
	      	et.text = TextUtils.substring(editable, 0, N);
	      }
	      et.flags = 0;
	      et.startOffset = 0;
	      et.selectionStart = Selection.getSelectionStart(editable);
	      et.selectionEnd = Selection.getSelectionEnd(editable);
	  }
	  else
	  {
		  et = null;
	  }
	  return et;
	}


	@Override
	public CharSequence getTextAfterCursor(int length, int flags) 
	{
	    TGVLog.debug("Renvaren","getTextAfterCursor");
	    return super.getTextAfterCursor(length, flags);
	}

	@Override
	public CharSequence getTextBeforeCursor(int length, int flags) 
	{
	    TGVLog.debug("Renvaren","getTextBeforeCursor" + " 1");
	
	    return super.getTextBeforeCursor(length, flags);
	}

	@Override
	public boolean performContextMenuAction(int id) 
	{
	    TGVLog.debug("Renvaren","performContextMenuAction");
	    return super.performContextMenuAction(id);
	}

	@Override
	public boolean performEditorAction(int actionCode) 
	{
	    TGVLog.debug("Renvaren","performEditorAction");
	    return super.performEditorAction(actionCode);
	}

	@Override
	public boolean performPrivateCommand(String action, Bundle data)
	{
	    TGVLog.debug("Renvaren","performPrivateCommand");
	    return super.performPrivateCommand(action, data);
	}

  @Override
  public boolean reportFullscreenMode(boolean enabled) 
  {
    TGVLog.debug("Renvaren","reportFullscreenMode:" + enabled);
    
    // Only entering fullscreen is reported; leaving it does not mark the keyboard hidden here.
    if(enabled){
    	base.app.setSoftKeyboardVisible(true);
    }
   
    return super.reportFullscreenMode(enabled);
  }

  @Override
  public boolean sendKeyEvent(KeyEvent event)
  {
	 TGVLog.debug("Renvaren","sendKeyEvent:" + event.getKeyCode());
    int keyCode = event.getKeyCode();
    // Only key releases change the mirror, but every event, down or up, still reaches the super
    // call at the end.
    if(event.getAction() == KeyEvent.ACTION_UP)
    {
    
        switch (keyCode) 
        {
	        // Example: cursor 2 moves to 1, and cursor 0 empties the mirror instead. A selection
	        // start of -1 matches neither branch.
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        	int selStart = Selection.getSelectionStart(editable);
	     	    if ( selStart > 0 )
	     	    {
     	    	  Selection.setSelection(editable,selStart-1);
	     	    }
  	        	else if ( selStart == 0 )
  	        	{
				  editable.clear();
				  editable.clearSpans();
				  Selection.setSelection(editable, 0);
  	        	}  
	    	    break;
	        case KeyEvent.KEYCODE_DPAD_RIGHT:	        	
	            selStart = Selection.getSelectionStart(editable);
	            // Example: with length 3, cursor 1 moves to 2 and cursor 3 empties the mirror.
	            if ( selStart >= 0 && selStart < editable.length() )
  	            {
     	    	  Selection.setSelection(editable,selStart+1);
  	            }
  	        	else if ( selStart == editable.length() )
  	        	{
				  editable.clear();
				  editable.clearSpans();
				  Selection.setSelection(editable, 0);
  	        	}  

		    	break;
	        // Removes only the character before the cursor, and only from the mirror; at cursor 0
	        // nothing is deleted.
	        case KeyEvent.KEYCODE_DEL:
	       	 	beginBatchEdit();
		         int startpos = Selection.getSelectionStart(editable);
				 TGVLog.debug("Renvaren","deleting char at cursor: "+startpos);
				 
		         if ( startpos > 0 )
		          editable.delete(startpos-1,startpos);
	       	 	endBatchEdit();
				break;

	       default:
	       {
	    	   // Among other keys, only a newline changes the mirror in this switch.
	    	   int c = event.getUnicodeChar();
	    	   
	    	   if (c == '\n')
	    	   {
	    		   // a newline is stored as '*' in the editable
	                 editable.insert(Selection.getSelectionStart(editable),"*");
	    	   }
	       }
	           break;
        }       
    }
    // BaseInputConnection passes the event on to the target view's window for both handled and
    // unhandled keys.
    return super.sendKeyEvent(event);
  }

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) 
	{
	    TGVLog.debug("Renvaren","PBIC: setComposingText,"+ text.toString());
	    // store the text so we can commit later on
	    composingText = text.toString();
	    boolean result = super.setComposingText(text, newCursorPosition);
	    
	    // TGV gets the in-progress text as composing, separate from the committed path.
	    base.app.imeTextComposing(text.toString());
	    
	    pushExtractedText();
	    return result;
	}

  @Override
  public boolean setSelection(int start, int end) {
	    TGVLog.debug("Renvaren","setSelection");

	  return super.setSelection(start, end);
  }
  
}
