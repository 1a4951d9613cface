package com.eg.anprint.PrtManage;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eg.android.prtdrv.PrtDrv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Renders one page group with the driver into content.prt, streams it to the socket and posts a
 * message to the handler. 12 carries progress in percent, 11 means a driver error, 10 means cancel
 * or failure (arg1 1 for a failed read or write), and otherwise nextProcedure with proParam.
 */
public class OutputDataThread extends Thread {
	private String[] pageArray;
	private PrtJobInfo curPrtJob;
	private String TEMP_DIR;
	private PrtDrv printDriver;
	private AppSocket socket;
	private int nextProcedure;
	private int proParam;
	private Handler mHandler;
	private volatile boolean isDestory = false;
	private boolean isWriteDataFail = false;
	
	public OutputDataThread(String[] pagePaths
			, PrtJobInfo jobInfo
			, String tempDir
			, PrtDrv driver
			, AppSocket appSocket
			, int procedure
			, int param
			, Handler handler) {
		pageArray = pagePaths;
		curPrtJob = jobInfo;
		TEMP_DIR = tempDir;
		printDriver = driver;
		socket = appSocket;
		nextProcedure = procedure;
		proParam = param;
		mHandler = handler;
		isDestory = false;
	}

	/**
	 * Checked before each copy and each chunk; setting it stops sending, and the thread then posts
	 * 10.
	 */
	public void SetDestoryFlag(boolean isDestory) {
		this.isDestory = isDestory;
	}
	
	@Override
	public void run() {
		int writeData = 0;
		int copy = 0;
		// set when the page output fails; then no completion message is sent
		boolean outputPageError = false;
		InputStream in = null;
		
		try {
			// TEMP_DIR is joined directly, so it must end with a separator.
			String contentPath = TEMP_DIR + "content.prt";
			
			PRT_LOG("OutputPageData", ",curPrtJob.pageSize = " + curPrtJob.pageSize);
			
				// inJustDecodeBounds reads only the first image's size. Wider than tall gives
				// landscape (1). A failed decode reports -1 for both sides and gives 0.
				if (pageArray.length != 1) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(pageArray[0], options);
					int w = options.outWidth;
					int h = options.outHeight;
					byte orientation = ((w>h) ? (byte)1 : (byte)0 ) ;
					printDriver.DrvSetNupParameters(curPrtJob.nUp, curPrtJob.nup_order, curPrtJob.nup_border, orientation);
				}
				byte duplexNonFlip = 0;
		  	// Non-flip is set only for languages other than PNG, with auto duplex, duplexOrder 1 and
		  	// an even pageIndex.
		  	if (curPrtJob.printEmulator != PrtDrv.PNG ){
					if (curPrtJob.duplexMode == PrtDrv.DUPLEX_AUTO && curPrtJob.duplexOrder == 1){
						if(curPrtJob.sequence.pageIndex % 2 == 0) {
							duplexNonFlip = 1;
						}
					}
				}
				int ret = PrtDrv.OK;
				// On the first page, the sixth argument is 1 only while isPrintFirstPage is set,
				// and that flag is then cleared. Every later page passes 1.
				if (curPrtJob.isFirstPage) {
					if (!curPrtJob.isPrintFirstPage) {
						ret = printDriver.DrvOutputPage(pageArray, pageArray.length, curPrtJob.copy, contentPath, curPrtJob.pageSize, (byte)0, duplexNonFlip);
					} else {
						ret = printDriver.DrvOutputPage(pageArray, pageArray.length, curPrtJob.copy, contentPath, curPrtJob.pageSize, (byte)1, duplexNonFlip);
						curPrtJob.isPrintFirstPage = false;
					}
				} else {
					ret = printDriver.DrvOutputPage(pageArray, pageArray.length, curPrtJob.copy, contentPath, curPrtJob.pageSize, (byte)1, duplexNonFlip);
				}
				if(ret != PrtDrv.OK){
					// Only UNKNOWN_ERROR aborts. It posts 11, and outputPageError stops finally
					// from posting anything else.
					if (ret == PrtDrv.UNKNOWN_ERROR) {
						Message msg = new Message();
						msg.what = 11;
						mHandler.sendMessage(msg);
						outputPageError = true;
						return;
					} else {
						Assert(true);
					}
				}
					
				File contentData = new File(contentPath);
				if (!contentData.exists()) {
					Log.e("OutputPageData", "contentData = null error..");
					Assert(true);
				}
				long file_size = contentData.length();
				if(file_size > Integer.MAX_VALUE) {
					Log.d("OutputContentPage", "file is too large, file.length==" + file_size);
				}
				int contentLength = (int) file_size;
				Log.d("OutputPageData", "OutputPageData contentLength==" + contentLength);
				
				int writeCopy = curPrtJob.copy;
				// Only PCL3GUI repeats the content here. Other languages send it once; the copy
				// count already went to DrvOutputPage.
				if (curPrtJob.printEmulator != PrtDrv.PCL3GUI)
					writeCopy = 1;
				// Progress base: a 100 KB file with 3 copies gives 300 KB, so after the first 20
				// KB chunk arg1 is 6.
				int totalLength = contentLength * writeCopy;
				for(copy = 0; copy < writeCopy; copy++) {
					Log.d("OutputPageData", "copyCount==" + writeCopy + ", currPrint copy==" + (copy+1));
					if (isDestory) break;
					in = new FileInputStream(contentData);
					byte[] buf = new byte[PrtManage.SOCKET_WRITE_BLOCK_SIZE];
					int size = 0;
					while ((size = in.read(buf)) > 0) {
						if (isDestory) break;
						
						// The header goes out once, before the first content chunk. The static
						// flag is then cleared, so later copies and pages skip it.
						if (PrtManage.isHeader) {
							String headerPath = TEMP_DIR + "header.prt";
							byte[] headBytes = PrtManage.getBytesFromFile(headerPath);
							if (socket.WriteData(headBytes, 0, headBytes.length) != AppSocket.OK) {
								isDestory = true;
								isWriteDataFail = true;
								break;
							}
							PrtManage.isHeader = false;
						}
						if (socket.WriteData(buf, 0, size) != AppSocket.OK) {
							isDestory = true;
							isWriteDataFail = true;
							break;
						}
						writeData += size;

						// progress update
						Message msg = new Message();
						msg.what = 12;
						msg.arg1 = (int) ((((float)writeData)/((float)totalLength)) * 100);
						// Raised to 1 so the first update never reports 0 percent.
						if (msg.arg1 <= 0)
							msg.arg1 = 1;
						mHandler.sendMessage(msg);
						
						Log.d("OutputPageData", "totalLength==" + totalLength + ", writeData==" + writeData);
						// A copy of every sent chunk also goes to the collate stream; a failure
						// there does not stop printing, but drops the collate file, so no copy is
						// printed from it.
						if(curPrtJob.pcl3GuiCollateStream != null) {
							try {
								curPrtJob.pcl3GuiCollateStream.write(buf, 0, size);
							}
							catch (Exception e) {
								e.printStackTrace();
								try {
									curPrtJob.pcl3GuiCollateStream.close();
								} catch (IOException closeFailed) {
								}
								curPrtJob.pcl3GuiCollateStream = null;
							}
						}
					}
					in.close();
				}
		} catch(Exception e) {
			// A page that could not be read or sent fails the job, as a failed write does.
			e.printStackTrace();
			isDestory = true;
			isWriteDataFail = true;
		} finally {
			// A copy's stream that a read or write left open is closed here.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Unless the job was cancelled, a write failed or an exception was caught above,
			// nextProcedure is posted.
			if (!outputPageError) {
		  	if (!isDestory) {
		  		Message msg = new Message();
					msg.what = nextProcedure;
					msg.arg1 = proParam;
					mHandler.sendMessage(msg);
				} else {
					// cancelled or write failure
					Message msg = new Message();
					msg.what = 10;
					if (isWriteDataFail) {
						msg.arg1 = 1;
						isWriteDataFail = false;
					}
					mHandler.sendMessage(msg);
				}
			}
		}
	
	}
	
	private void Assert(boolean b) {
		
	}

	private void PRT_LOG(String tag, String msg) {
		Log.d(tag, msg);
	}
	
}
