/*
 * Answers document-engine requests on behalf of the RenvarenViewer activity. A handler either sets
 * a result type and reports back through a viewer.request notify method, or hands the request to a
 * dialog, a callback or another activity that completes it later. Clipboard, print and image
 * requests rely on state kept on the activity: clipboardFresh and pendingText, the shared printer,
 * pageCount from AppEventListener.onPagesChanged, and pendingResult for activity results. Printer
 * search and printing report their results through PrinterSearchCallback and PrintResultCallback,
 * so those paths notify here only on failure.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;

import com.renvaren.tgv.app.dialog.RequestEditDialog;
import com.renvaren.tgv.app.dialog.RequestExcelCellEditDialog;
import com.renvaren.tgv.lib.TGVLog;
import com.renvaren.tgv.lib.print.PrintInterface;
import com.renvaren.tgv.lib.request.ExcelCellEditEvent;
import com.renvaren.tgv.lib.request.GetClipboardEvent;
import com.renvaren.tgv.lib.request.GetImageEvent;
import com.renvaren.tgv.lib.request.MessageEditEvent;
import com.renvaren.tgv.lib.request.PrintDocumentEvent;
import com.renvaren.tgv.lib.request.RequestListenerAdapter;
import com.renvaren.tgv.lib.request.SearchForPrintersEvent;
import com.renvaren.tgv.lib.request.StringEvent;
import com.renvaren.tgv.lib.request.TGVRequestImageType;
import com.renvaren.tgv.lib.request.TGVRequestResultType;
import com.renvaren.tgv.lib.request.TransitionEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

final class RequestHandler extends RequestListenerAdapter {

	final RenvarenViewer viewer;
	
	RequestHandler(RenvarenViewer activity) {
		viewer = activity;
	}	
	
	@Override
	public void onTransition(TransitionEvent request) {
		TGVLog.debug( "DocViewer", "onTransition" );
		// Transitions are accepted and reported straight away.
		request.setResultType(TGVRequestResultType.ACCEPTED);
		this.viewer.request.notifyTransition(request);
	}
	
	@Override
	public void onGetClipboard(GetClipboardEvent request) {

		TGVLog.debug( "DocViewer", "onGetClipboard" );
		String text = null;
		// The result is ACCEPTED even when no text is handed over; that case is answered with null
		// clipboard text.
		request.setResultType(TGVRequestResultType.ACCEPTED);
		// Clipboard text is offered once per clipboardFresh, which onDocumentLoaded sets. Later
		// requests get null until the next onDocumentLoaded.
		if (this.viewer.clipboardFresh) {
			ClipboardManager clipboard = (ClipboardManager) this.viewer.getSystemService(Context.CLIPBOARD_SERVICE); 
			// The flag is cleared before the text is checked, so an empty clipboard still uses up
			// the one offer.
			this.viewer.clipboardFresh = false;
			if (clipboard != null &&
				clipboard.getText() != null &&
				clipboard.getText().toString().length() > 0) {
				text = clipboard.getText().toString();
			}
		}
		// Text is passed on only when it differs from pendingText, the last text offered, and
		// pendingText then becomes that text. For example, once "abc" has been offered, a further
		// "abc" is answered with null.
		if (text != null && (this.viewer.pendingText == null ||
			(this.viewer.pendingText != null && text.compareTo(this.viewer.pendingText) != 0))) {
			this.viewer.pendingText = text;
			request.setClipboardText(text);
		}
		else {
			request.setClipboardText(null);
		}
		this.viewer.request.notifyGetClipboard(request);
	}
	
	@Override
	public void onSearchForPrinters(SearchForPrintersEvent request) {

		TGVLog.debug( "DocViewer", "onSearchForPrinters" );
		// The printer is created when first needed and is shared with onPrintDocument, which also
		// creates it if it is missing.
		if (this.viewer.printer == null) {
			this.viewer.printer = new PrintInterface(this.viewer.getApplicationContext());
		}
		if (this.viewer.printer == null) {
			request.setResultType(TGVRequestResultType.ERROR);
			this.viewer.request.notifySearchForPrinters(request);
		}
		else {
			// No respond call here on this path: PrinterSearchCallback is given the request and the
			// handler.
			this.viewer.printer.setListener(new PrinterSearchCallback(this, request));
			this.viewer.printer.searchPrinters(request.getQuery());
		}
	}
	
    @Override
    public void onString(StringEvent request) {
		// The dialog is given viewer.request, so it sends the answer itself.
		new RequestEditDialog(this.viewer, this.viewer.request, request).show();
    }

    @Override
    public void onGetImage(GetImageEvent request) {

    	TGVLog.debug( "DocViewer", "onGetImage" );
    	// Kept on the activity, where the later activity result can reach it; no notify call is
    	// made in this method.
    	this.viewer.pendingResult = request;

    	TGVRequestImageType imageType = request.getImageType();
    	switch (imageType) {
    	    case CAMERA:
    	    	/* Take a new picture with the camera. */
    			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    			// The camera writes the picture to the file from getCameraImageFile rather than
    			// returning it in the result.
    			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(RenvarenViewer.getCameraImageFile()));
    			// The request code tells the returning result apart: a camera capture, a gallery pick
    			// or a send.
    			this.viewer.startActivityForResult(cameraIntent, RenvarenViewer.REQUEST_CAMERA);
    	        break;
    	    // Any image type other than CAMERA opens a chooser over image content.
    	    default:
    	        /* Let the user pick an existing image. */
    			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
    			galleryIntent.setType("image/*");
    			this.viewer.startActivityForResult(
    				Intent.createChooser(galleryIntent, "Select image"), RenvarenViewer.REQUEST_GALLERY);
    	        break;
    	}
    }
	    
    @Override
    public void onMessageEdit(MessageEditEvent request) {

    	TGVLog.debug( "DocViewer", "onMessageEdit" );
		/* Send using an intent. */
		Intent intent;
		String[] attachments = request.getAttachments();
		// Two or more attachments need ACTION_SEND_MULTIPLE; none or one use ACTION_SEND.
		if (attachments.length > 1)
			intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		else
			intent = new Intent(android.content.Intent.ACTION_SEND);
		if (attachments.length == 0)
			intent.setType("text/plain");
		else {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			File toDir = null, fromFile = null;
			// Attachments are copied into the app data directory, which requires mounted external
			// storage. Otherwise the request ends with ERROR and no intent is started.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				toDir = this.viewer.getAppDataDirectory();
				toDir.mkdirs();
			}
			else {
    	    	TGVLog.debug( "DocViewer", "External storage is missing"  );
				request.setResultType(TGVRequestResultType.ERROR);
				this.viewer.request.notifyMessageEdit(request);
				return;
			}
			for (String attachment : attachments) {
				fromFile = new File(attachment);
				File toFile = new File(toDir, fromFile.getName());
				try (FileInputStream fis = new FileInputStream(fromFile);
						FileOutputStream fos = new FileOutputStream(toFile)) {
					// Each file is read into one buffer sized by available() and written out to a
					// file of the same name in toDir.
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					fos.write(buffer);
				} catch (Exception ex) {
	    	    	// A failure on any attachment ends the whole request with ERROR; files already
	    	    	// copied stay where they are.
	    	    	TGVLog.debug( "DocViewer", ex.toString() );
					request.setResultType(TGVRequestResultType.ERROR);
					this.viewer.request.notifyMessageEdit(request);
					return;
				}
				uris.add(Uri.fromFile(toFile));
			}
			if (attachments.length == 1) {
				intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
				intent.setType(request.getAttachmentTypes()[0]);
			}
			else {
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				intent.setType("*/*");
			}
		}
		String to = request.getTo();
		String cc = request.getCc();
		String bcc = request.getBcc();
		String body = request.getBody();
		// Recipient fields are comma-separated, so two names joined by a comma give a two-element
		// array; null fields are left out.
		if (to != null)
			intent.putExtra(Intent.EXTRA_EMAIL, to.split(","));
		if (cc != null)
			intent.putExtra(Intent.EXTRA_CC, cc.split(","));
		if (bcc != null)
			intent.putExtra(Intent.EXTRA_BCC, bcc.split(","));
		if (body != null)
			intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_SUBJECT, request.getSubject());
    	// Kept on the activity for when the chooser returns under REQUEST_EDIT.
    	this.viewer.pendingResult = request;
		this.viewer.startActivityForResult(Intent.createChooser(intent, null), RenvarenViewer.REQUEST_EDIT);
    }
    
	@Override
	public void onExcelCellEdit(ExcelCellEditEvent request) {

    	TGVLog.debug( "DocViewer", "onExcelCellEdit" );
        new RequestExcelCellEditDialog(this.viewer, this.viewer.request, request).show();
	}
    
	@Override
	public void onPrintDocument(PrintDocumentEvent request) {

    	TGVLog.debug( "DocViewer", "onPrintDocument" );
		if (this.viewer.printer == null) {
			this.viewer.printer = new PrintInterface(this.viewer.getApplicationContext());
		}
		if (this.viewer.printer == null) {
			request.setResultType(TGVRequestResultType.ERROR);
			// On this error path the output path carries a message string rather than a file path.
			request.setOutputPath(this.viewer.getString(R.string.print_error_not_supported));
			this.viewer.request.notifyPrintDocument(request);
		}
		else {
			int[] pages = request.getPages();
			// Null pages means print everything. pageCount holds the page count from
			// onPagesChanged, so 3 pages gives {1, 2, 3}.
			if (pages == null) {
				// When pageCount is 0 the page list is empty.
				pages = new int[this.viewer.pageCount];
				for (int i = 0; i < this.viewer.pageCount; ++i)
					pages[i] = i+1;
			}
			this.viewer.printer.setListener(new PrintResultCallback(this, request));
			// A nonzero return from printPages is reported here with the print_error message;
			// otherwise the result comes through PrintResultCallback.
			if (this.viewer.printer.printPages(
				pages,
				request.getCopies(),
				request.getPrinterName(),
				request.isCollate(),
				request.getPaperSize(),
				request.getOrientation()) != 0) {
				request.setResultType(TGVRequestResultType.ERROR);
				request.setOutputPath(this.viewer.getString(R.string.print_error));
				this.viewer.request.notifyPrintDocument(request);
			}
		}
	}
	
}
