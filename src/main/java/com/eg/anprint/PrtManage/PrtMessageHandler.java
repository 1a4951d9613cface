/*
 * Runs the print job's state machine on the looper it is bound to, and switches on msg.what for
 * messages from the render and output workers. Message 1 or 4 writes the header, sorts the pages
 * and asks for the first render. Message 2 registers a rendered page or ends the job, and messages
 * 9 and 13 request the next render. Message 8 moves the page order forward; at its end, and for
 * message 7, the tail is written before the job collates or exits. Message 3 cleans up, shows the
 * result toasts and calls the exit callback.
 */
package com.eg.anprint.PrtManage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eg.android.prtdrv.PrtDrv;

import java.io.File;

final class PrtMessageHandler extends Handler {
	private PrtManage mPrtManage = null;
	PrtMessageHandler(PrtManage mg){
		mPrtManage = mg;
		
	}
	@Override
	public final void handleMessage(Message msg) {
		PrtJobInfo documentInfo;
		switch( msg.what ) {
        case 1:
        case 4:
	        	mPrtManage.LOGD_PRN_MSG("MAIN MSG", "PRT_DOC_MSG_INIT!");
	        	mPrtManage.UpdateLoadingDlgMsg("Initialized Doc...");
	        	// arg1 carries the total page count. printPageCount is checked only after
	        	// OutputPrintHeader and SortRenderPageSequence have run.
	        	if( !mPrtManage.isDestory )
	        	{
		        	mPrtManage.curPrtJob.totalPageCount = msg.arg1;
		        	mPrtManage.OutputPrintHeader();
		        	mPrtManage.SortRenderPageSequence(mPrtManage.curPrtJob.totalPageCount);
		        	
		        	if( mPrtManage.curPrtJob.printPageCount == 0 ) {
		    			mPrtManage.ToastFunc(PrtManage.ERROR_PRINT_RANGE);
		    			mPrtManage.curPrtJob.rangeEror = true;
		    			mPrtManage.DocExit();
		    		} else {
			        	mPrtManage.GetNextRenderPage(0);
		    		}
			}
	        	break;  
        case 2:
        	 mPrtManage.LOGD_PRN_MSG("MAIN MSG", "PRT_DOC_MSG_PAGE_RENDED!");
        	 if( !mPrtManage.isDestory && mPrtManage.curPrtJob != null ) {
        		boolean checkBitmap = false;
                // -22 and -23 are render error codes; any other arg1 is the page index for
                // RegistePagePath. Both checks always run, so an error code together with a
                // missing file shows two toasts. Any failure ends the document.
                if (msg.arg1 == -22) {
	    			mPrtManage.ToastFunc(PrtManage.ERROR_RENDER_PAGE);
	    			checkBitmap = true;
                } else if (msg.arg1 == -23) {
	    			mPrtManage.ToastFunc(PrtManage.ERROR_ILLEGAL_PAGE);
	    			checkBitmap = true;
                }
                // msg.obj must be the rendered file path, because a null String makes the File
                // constructor throw NullPointerException.
                File file = new File((String) msg.obj);
                if (!file.exists()) {
                	mPrtManage.ToastFunc(PrtManage.ERROR_FILE_NOT_EXSIT);
                	checkBitmap = true;
                }
	        	if( !checkBitmap ) {
	        		// For PNG, isBusy is cleared first. The page is registered only if
	        		// CheckWaitingPtr allows it, otherwise the rendered file is deleted.
	        		if( mPrtManage.curPrtJob.printEmulator != PrtDrv.PNG ) {
		        		mPrtManage.RegistePagePath(msg.arg1, (String) msg.obj);
	        		} else {
	        			mPrtManage.curPrtJob.isBusy = false;
		        		if( mPrtManage.CheckWaitingPtr() ) {
		        			mPrtManage.RegistePagePath(msg.arg1, (String) msg.obj);
		        		} else {
		        			file.delete();
		        		}
	        		}
	        	} else {
	        		mPrtManage.DocExit();
	        	}
        	}
        	break;
        case 3:
        	{   
	        	mPrtManage.LOGD_PRN_MSG("MAIN MSG", "PRT_DOC_MSG_CLOSED!");
	    		// Clears the dialog state and temp files, quits the looper passed in obj if there
	    		// is one, and closes the socket, all before the job reference is dropped.
	    		mPrtManage.ClearLoadingStatus();
                mPrtManage.ClearTempDirectory();
                if( msg.obj != null) {
                	((Looper)msg.obj).quit();
                }
                if( mPrtManage.socket != null ) {
                	mPrtManage.socket.Close();
                }
                
        		boolean rangeErr = false;
        		if( mPrtManage.curPrtJob != null ) {
        			mPrtManage.curPrtJob.isBusy = false;
        		}
                if( (mPrtManage.curPrtJob != null) && (mPrtManage.curPrtJob.rangeEror == true) ) {
                	rangeErr = true;
                }
                // If the job was not destroyed, -21 shows toast ERROR_INITIAL, and any other code
                // shows toast WARNING_FINISH_PRINTING unless a range error occurred. A destroyed job
                // shows neither.
                if (mPrtManage.isDestory == false) {
                	mPrtManage.curPrtJob = null;
                	if (msg.arg1 == -21) {
            			mPrtManage.ToastFunc(PrtManage.ERROR_INITIAL);
                	} else if (!rangeErr) {
	        			mPrtManage.ToastFunc(PrtManage.WARNING_FINISH_PRINTING);
                	}
                } else {
               		if( mPrtManage.curPrtJob != null ) {
		        		mPrtManage.curPrtJob = null;
               		}
        		}
                // This toast does not depend on isDestory. The flag is reset so the next job
                // starts without it.
                if( mPrtManage.isWriteDataFail == true ) {
                	mPrtManage.ToastFunc(PrtManage.ERROR_WRITE_DATA);
                	mPrtManage.isWriteDataFail = false;
                }
                if (mPrtManage.mPrtExitCallback != null) {
                	mPrtManage.mPrtExitCallback.onManageExit();
            	} 
        	}
            break;
        
        case 9:
        	mPrtManage.outputDataThread = null;
        	// curPrtJob must be non-null here, because nUp is read from it without a check.
        	documentInfo = mPrtManage.curPrtJob;
        	for( int i = 0; i < documentInfo.nUp; i++ ) {
        		if( documentInfo.nUpPagePath[i] != null ) {
        			documentInfo.nUpPagePath[i] = null;
        		}
        	}
        	// arg1 is passed on unchanged; message 13 instead always asks with -3.
        	mPrtManage.GetNextRenderPage(msg.arg1); 
        	break;
        	
        case 13:
        	mPrtManage.GetNextRenderPage(-3); 
        	break;
        case 7: 
        	mPrtManage.outputDataThread = null;
        	for( int i = 0; i < mPrtManage.curPrtJob.nUp; i++ ) {
        		if( mPrtManage.curPrtJob.nUpPagePath[i] != null ) {
        			mPrtManage.curPrtJob.nUpPagePath[i] = null;
        		}
        	}
        	 mPrtManage.OutputPrintTail();
        	 // When a collate stream exists, the document is not ended here.
        	 if( mPrtManage.curPrtJob.pcl3GuiCollateStream != null ) {
        		 mPrtManage.OutputCollatePage();
        	 } else {
        		 mPrtManage.DocExit();
        	 }
        	 break;
        case 8:
    	    mPrtManage.outputDataThread = null;
    	    for( int i = 0; i < mPrtManage.curPrtJob.nUp; i++ ) {
	    		if( mPrtManage.curPrtJob.nUpPagePath[i] != null ) {
	    			mPrtManage.curPrtJob.nUpPagePath[i] = null;
	    		}
    	    }
    	     
               // Moves to the next node. When a node exists, the dialog shows its preview page
               // number, which is also kept for progress messages, and that page is requested. At
               // the end of the list, the tail and collate-or-exit steps run only if
               // OutPutRemainPagePath(7) returns true; otherwise nothing more happens here.
               mPrtManage.curPrtJob.sequence = mPrtManage.curPrtJob.sequence.next;
               if( mPrtManage.curPrtJob.sequence != null ) {
                	if( mPrtManage.curPrtJob.sequence.previewInfo != null ) {
                		mPrtManage.UpdateLoadingDlgMsg("Printing Page "+mPrtManage.curPrtJob.sequence.previewInfo.pageNumber+" ...");
                		mPrtManage.lastDisplayPageNum = mPrtManage.curPrtJob.sequence.previewInfo.pageNumber;
        	    	}
               mPrtManage.RequestDestPage( mPrtManage.curPrtJob.sequence.pageIndex );
               } else {
       		   if( mPrtManage.OutPutRemainPagePath( 7 ) == true ) {
       			    mPrtManage.OutputPrintTail();
		       		if( mPrtManage.curPrtJob.pcl3GuiCollateStream != null ) {
		       			 mPrtManage.OutputCollatePage();
		        	 } else {
		        		 mPrtManage.DocExit();
		        	 }
       		    }
               }
    	    break;
         // Output stopped, and arg1 == 1 flags a failed read or write. With no current job, the dialog,
         // socket and exit callback are handled here directly.
         case 10:
    		mPrtManage.outputDataThread = null;
    		if( msg.arg1 == 1 ) {
    			mPrtManage.isWriteDataFail = true;
    		}
    		if( mPrtManage.curPrtJob != null ) {  
    			mPrtManage.DocExit();
    		} else {
    			if (mPrtManage.mPrtManageDlgCallBack != null) {
    				mPrtManage.mPrtManageDlgCallBack.onLoadingDlgDismiss();
            	}
            	if( mPrtManage.socket != null ) {
            		mPrtManage.socket.Close();
            	}
    			if (mPrtManage.mPrtExitCallback != null) {
    				mPrtManage.mPrtExitCallback.onManageExit();
            	} 
    			}
    		break;
         case 12: 
        	 if( msg.obj != null ) {
        		 mPrtManage.UpdateLoadingDlgMsg((String)msg.obj);
        	 } else {
        	  // With lastDisplayPageNum 3 and arg1 40, the text reads "Printing Page 3 (40%) ...".
        	  mPrtManage.UpdateLoadingDlgMsg("Printing Page "+mPrtManage.lastDisplayPageNum+" ("+Integer.toString(msg.arg1)+"%) ...");
        	 }
          break;
       // Shows toast WARNING_LIMIT_VERSION and then ends the print job.
       case 11:
    	              mPrtManage.outputDataThread = null;
    	              mPrtManage.ToastFunc(PrtManage.WARNING_LIMIT_VERSION);
    	              mPrtManage.ExitPrintJob();
    	              break;
    	 
            } 
	}

}
