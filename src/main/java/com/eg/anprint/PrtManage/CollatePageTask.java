/*
 * Sends a rendered spool file from the temp directory to the printer socket once for each extra
 * collated copy, then ends the document. It runs as a Runnable and works on shared PrtManage
 * state: TEMP_DIR, prtContent, curPrtJob.collateCount, socket and isDestory. isDestory is checked
 * before each pass and before each block is written. Progress text for each copy is posted to
 * mainHandler as message 12.
 */
package com.eg.anprint.PrtManage;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class CollatePageTask implements Runnable {
	private PrtManage mPrtManage = null;
	CollatePageTask(PrtManage mg){
		mPrtManage = mg;
	}
	@Override
	public final void run() {
		InputStream fileInput = null;
		try{
			int writelength = 0;
			// The path is TEMP_DIR and prtContent joined directly, so TEMP_DIR needs its own
			// trailing separator.
			File file = new File(mPrtManage.TEMP_DIR + mPrtManage.prtContent);
            if (file.exists()) {
           	  long contentLength = file.length();
           	  // An oversized file is only logged and is still sent; contentLength appears only in
           	  // log lines.
           	  if(contentLength > Integer.MAX_VALUE) {
           		  Log.d("OutputCollatePage", "file is too large, file.length=="+contentLength);
           	  }
           	  Log.d("OutputCollatePage", "outputCollatePage contentLength=="+contentLength);
           	  int collateCount = mPrtManage.curPrtJob.collateCount;
           	  // Runs collateCount - 1 passes, and the progress text numbers them from copy 2. With
           	  // collateCount 3, i is 1 and then 2, and the messages read (2) and (3). A count of 1
           	  // or less sends nothing.
           	  for (int i = 1; i < collateCount; i++) {
           		  writelength = 0;
           		  Log.d("OutputCollatePage", "collateCount=="+collateCount+", currPrint collate=="+(i+1));
          		  // Checked before the file is opened, so a stop between copies sends no further
          		  // bytes.
          		  if (mPrtManage.isDestory) {
       					break;
       				}
           	      // A fresh stream for each pass makes every copy start from the first byte of the
           	      // file.
           	      fileInput = new FileInputStream(file);
           	      mPrtManage.PostMsg(mPrtManage.mainHandler, 12, 0, "Collating All Pages (" + (i + 1) + ") ...", 0);
          		  byte[] buf = new byte[PrtManage.SOCKET_WRITE_BLOCK_SIZE];
          		  int bytesRead = 0;
          		  // read returns -1 at end of file, so the loop writes every block of up to
          		  // SOCKET_WRITE_BLOCK_SIZE bytes, and a short last block is written with its real
          		  // length.
          		  while ((bytesRead = fileInput.read(buf)) > 0) {    
          			 if (mPrtManage.isDestory) {
          				break;
          			 }
          			 // A non-zero result stops all copies. The isWriteDataFail flag is later
          			 // reported by the close handler through toast ERROR_WRITE_DATA.
          			 if (mPrtManage.socket.WriteData(buf, 0, bytesRead) != AppSocket.OK) {
          				mPrtManage.isDestory = true;
          				mPrtManage.isWriteDataFail = true;
          				break;
          			 } else {
          				 writelength += bytesRead;
          				 Log.d("OutputCollatePage", "totalLength=="+contentLength+", writelength=="+writelength);
          			 }
          		  }
          		  fileInput.close();
           	  }
            }
           }catch(FileNotFoundException e) {
        	    e.printStackTrace(); 
           }catch(IOException e) {
        	    e.printStackTrace();
           }finally {
        	    // A copy's stream that a read or write left open is closed here.
        	    if (fileInput != null) {
        	    	try {
        	    		fileInput.close();
        	    	} catch (IOException e) {
        	    		e.printStackTrace();
        	    	}
        	    }
           }
            // This also runs when the file does not exist or an IOException ended the passes.
            if( mPrtManage.curPrtJob != null ) {
       			mPrtManage.DocExit();
       		}
		
	}
}
