/*
 * Drives one network print job from page count to final byte stream. StartPrintJob checks the job,
 * connects the shared socket, works out the pixel size each page is rendered at, and asks the
 * document callback for the page count. SortRenderPageSequence then lays pages out on sheets in
 * previewPageInfo and links PageSequence nodes through curPrtJob.sequence in the order they will
 * be walked. GetNextRenderPage walks that list and RequestDestPage gets each page as a PNG file
 * path, posted to mainHandler. RegistePagePath gathers paths into nUp slots and hands full groups
 * to an OutputDataThread with the driver and socket. Job state lives in curPrtJob, and
 * StartPrintJob replaces any job already there.
 */
package com.eg.anprint.PrtManage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eg.android.prtdrv.PrtDrv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrtManage {

	/**
	 * 20 * 1024 = 20480 bytes.
	 */
	public static final int SOCKET_WRITE_BLOCK_SIZE = 20 * 1024;

	/**
	 * Codes handed to the warning callback through ToastFunc; in this class only
	 * WARNING_LIMIT_VERSION and ERROR_IP_CONNECT are raised.
	 */
	public static final int ERROR_RENDER_PAGE = 1;
	public static final int ERROR_ILLEGAL_PAGE = 2;
	public static final int ERROR_FILE_NOT_EXSIT = 3;
	public static final int ERROR_INITIAL = 4;
	public static final int WARNING_FINISH_PRINTING = 5;
	public static final int WARNING_LIMIT_VERSION = 6;
	public static final int ERROR_IP_CONNECT = 7;
	public static final int ERROR_PRINT_RANGE = 8;
	public static final int ERROR_WRITE_DATA = 9;

	/**
	 * When true, OutputPreviewPage keeps each rendered sheet file in pageInfo.pagePath as a
	 * preview cache, and StartPreParsing chooses further sheets to render; when false,
	 * OutputPreviewPage deletes the file right after output.
	 */
	boolean isPreParsingOpened = true;// 是否开启预解析功能
	/**
	 * Set by OutputPrintHeader once a non-PNG header has been read; it is static, so every
	 * PrtManage instance sees the same value, and nothing here clears it.
	 */
	public static boolean isHeader = false;

	/**
	 * When true, StartPrintJob limits the job to four pages: {1,2,3,4} if no page array was given,
	 * otherwise the first four entries.
	 */
	boolean isLimitVersion = false;

	/**
	 * Radius, in sheets, of the preview cache: GetPreParsingPageNum evicts any sheet whose number
	 * differs from the current one by more than 2.
	 */
	private final int CACHE_COUNT = 2;

	private Context context = null;
	/**
	 * Replaced in the constructor by the app's files directory plus "/"; every header, tail,
	 * preview, blank and collate file is written under it.
	 */
	String TEMP_DIR = "/sdcard/";
	/**
	 * Name of the collate file that holds one whole PCL3GUI job so it can be sent again for extra
	 * copies.
	 */
	String prtContent = "prtcollate.prt";

	Handler mainHandler = null;

	/**
	 * Tracks whether the loading dialog is up, so ClearLoadingStatus dismisses it only after
	 * SetLoadingStatus showed it.
	 */
	private boolean isLoading = false;

	/**
	 * Set by ExitPrintJob and cleared by StartPrintJob.
	 */
	boolean isDestory = false;

	private PrtDrv printDriver = new PrtDrv();
	
	/**
	 * The job in progress; null before StartPrintJob, and reset to null when the socket connect
	 * fails. Most methods below read it without a null check.
	 */
	PrtJobInfo curPrtJob = null;
	
	AppSocket socket = new AppSocket();
	
	/**
	 * Last output thread started by RegistePagePath or OutPutRemainPagePath; ExitPrintJob signals
	 * it instead of exiting directly when it is not null.
	 */
	OutputDataThread outputDataThread = null;

	/**
	 * Sheet number used in the last "Printing Page" message.
	 */
	int lastDisplayPageNum = 0;
	
	/**
	 * Negative page indices stored in PageSequence.pageIndex. -2 renders a white page and forces
	 * its group out, -3 pauses for the paper-turn dialog, and -4 renders a white page that only
	 * fills a slot. The literal -1 marks a point where a partial N-up group must be flushed.
	 */
	private final int BLANK_PAGE_ID = -2;
	private final int MANUAL_DUPLEX_ID = -3;
	private final int BLANK_PAGE_JUST_REGISTE_ID = -4;

	boolean isWriteDataFail = false; 
	
	prtManageDlgCallBack mPrtManageDlgCallBack;
	prtManageExitCallBack mPrtExitCallback;
	
	private prtManageWarningCallBack mPrtManageWarningCallBack;

	/**
	 * Keeps the three callbacks, points TEMP_DIR at the files directory, wipes old .prt files
	 * there, and creates the handler that receives the messages posted by PostMsg.
	 */
	public PrtManage(Context context,prtManageExitCallBack destoryCB, prtManageDlgCallBack dlgCB, prtManageWarningCallBack toastCB) {
		this.context = context;
		this.mPrtExitCallback = destoryCB;
		this.mPrtManageDlgCallBack = dlgCB;
		this.mPrtManageWarningCallBack = toastCB;
		
		String p = context.getFilesDir().getAbsolutePath();
		
		if (p == null) {
			System.out.println("PrtManage onCreate getFilesDir().getAbsolutePath() = null");
		} else {
			TEMP_DIR = p + "/";
		}
		// Runs after TEMP_DIR is reassigned, so it clears the files directory rather than the
		// default path.
		ClearTempDirectory();
		
		mainHandler = new PrtMessageHandler(this);
	}
	
	/**
	 * Reads a whole file into a new array sized from File.length(). It gives null for a null path
	 * or a missing file, and an empty array for an empty file. Per the existing comment, a short
	 * read still returns the full-length buffer, with zero bytes after the data read.
	 */
	public static byte[] getBytesFromFile(String filepath) {
		if (filepath == null) {
			return null;
		}
		File file = null;
		InputStream in = null;
		byte[] fileBuffer = null;
		int lenInbuf = 0;
		int filelength = 0;
		try {
			file = new File(filepath);
			if (!file.exists())
				throw new IOException("The file " + file.getName() + " does not exists");

			in = new FileInputStream(file);
			filelength = (int) file.length();
			fileBuffer = new byte[filelength];
		} catch (IOException e) {
			return null;
		}
		try {
			// A single read may return fewer bytes than asked, so it loops until the buffer is
			// full or read reports end of stream with -1.
			while (lenInbuf < fileBuffer.length) {

				int readLengh = in.read(fileBuffer, lenInbuf, fileBuffer.length - lenInbuf);
				if (readLengh < 0)
					break;
				lenInbuf += readLengh;
			}
			if (lenInbuf < fileBuffer.length)
				throw new IOException("Could not completely read file " + file.getName());
			in.close();
		} catch (IOException e) {
			// 读取不完整时仍返回已分配的缓冲区
		}
		return fileBuffer;
	}

	/**
	 * Gives null when the file cannot be opened; saveStream and closeStream both ignore a null
	 * stream.
	 */
	private FileOutputStream openStream(String filename) {
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return fos;
	}

	/**
	 * Writes cout bytes from buffer starting at offset. Any write failure closes the stream and
	 * clears curPrtJob.pcl3GuiCollateStream, which stops later header or tail appends and makes
	 * GetNextRenderPage choose DocExit over OutputCollatePage.
	 */
	private void saveStream(FileOutputStream fos, byte[] buffer, int offset, int cout) {

		if (fos != null) {
			try {
				fos.write(buffer, offset, cout);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// A collate file that could not be written whole is dropped, as one that could not
				// be opened is, so no copy is printed from it.
				closeStream(fos);
				curPrtJob.pcl3GuiCollateStream = null;
			}
		}
	}

	private void closeStream(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void Assert(boolean flag) {
	}

	/**
	 * Deletes every file directly under TEMP_DIR whose name contains ".prt" anywhere, such as
	 * header.prt, tail.prt and preview_N.prt. PNG page files and subdirectories are left alone.
	 */
	final void ClearTempDirectory() {
		if (new File(TEMP_DIR).exists()) {
			for (File f : new File(TEMP_DIR).listFiles()) {
				if (f.getName().indexOf(".prt") >= 0) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * 搜索打印机，返回Printer对象。
	 */
	public Printer SearchAllPrinter() {
		Printer p = new Printer();
		p.SearchAllPrinter();
		return p;
	}

	/**
	 * 查找是否存在指定IP地址的打印机，存在则返回该打印机，否则返回null;
	 */
	public Printer SearchSpecificPrinter(String ip) {

		// Probes the address with the shared job socket before building the Printer; any result
		// other than AppSocket.OK gives null.
		if (socket.Connect(ip, AppSocket.CONNECT_TIMEOUT) != AppSocket.OK) {
			return null;
		}
		Printer p = new Printer();
		p.SearchSpecificPrinter(ip);
		return p;
	}
	
	/**
	 * 返回并设置一份默认的PrintJob (APP应该在该PrintJob基础上设置自己的需求值)
	 */
	public PrtJobInfo getFastSetting(String targetIP,
			byte printEmulator,
			boolean isColor,
			DocRequireInterface printDataCallBack) {
		
		// Builds a job bound to this manager with only the target, emulator, color mode and page
		// source set; the caller fills in the remaining fields before StartPrintJob.
		PrtJobInfo prtJobInfo = new PrtJobInfo(this);
		prtJobInfo.ip = targetIP;
		prtJobInfo.printEmulator = printEmulator;
		
		if (isColor) {
			prtJobInfo.colorMode = PrtDrv.COLOR_MODE;
		} else {
			prtJobInfo.colorMode = PrtDrv.MONO_MODE;
		}
		
		prtJobInfo.mRequireCallback = printDataCallBack;
		
		return prtJobInfo;
	}

	/**
	 * Forwards a warning or error code such as ERROR_IP_CONNECT to the warning callback, if one
	 * was given.
	 */
	final void ToastFunc(int type) {
		if (mPrtManageWarningCallBack != null) {
			mPrtManageWarningCallBack.onManageWarning(type);
		}
	}
	
	private void CreateCancelingDialog(String message) {

	}

	
	private void SetAllFuncEnable(boolean isEnable) {
	}

	/**
	 * The loading dialog is never shown for PNG output. This needs curPrtJob to be set,
	 * unlike ClearLoadingStatus.
	 */
	private void SetLoadingStatus(String message) {
		if (curPrtJob.printEmulator != PrtDrv.PNG) {
			if (isLoading == false) {
				isLoading = true;
			}
			if (mPrtManageDlgCallBack != null) {
				mPrtManageDlgCallBack.onLoadingDlgShow(message);
			}
		}
	}

	/**
	 * Unlike SetLoadingStatus and UpdateLoadingDlgMsg, this tolerates a null curPrtJob, so it can
	 * run after the job has been dropped.
	 */
	final void ClearLoadingStatus() {
		if (curPrtJob != null) {
		if (curPrtJob.printEmulator != PrtDrv.PNG) {
			if (isLoading == true) {
				isLoading = false;
				if (mPrtManageDlgCallBack != null) {
					mPrtManageDlgCallBack.onLoadingDlgDismiss();
				}
			}
		}
		}
	}

	/**
	 * Changes the dialog text without touching isLoading; skipped for PNG output like the other
	 * dialog helpers.
	 */
	final void UpdateLoadingDlgMsg(String message) {
		if (curPrtJob.printEmulator != PrtDrv.PNG) {
			if (mPrtManageDlgCallBack != null) {
				mPrtManageDlgCallBack.onLoadingDlgShow(message);
			}
		}
	}

	private void PRT_LOG(String func, String msg) {
		Log.d(func, msg);
	}

	void LOGD_PRN_MSG(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Builds a Message from what, arg1 and obj and delivers it after delay milliseconds; it does
	 * nothing when target is null. This class posts what 1 with a page count, 2 with a page path,
	 * and 3 to end the document.
	 */
	final void PostMsg(Handler target, int what, int arg1, Object obj, int delay) {
		if (target != null) {
			Message message = new Message();
			message.what = what;
			message.arg1 = arg1;
			message.obj = obj;
			target.sendMessageDelayed(message, delay);
		}
	}

	/**
	 * Stands in for a page with no content. It writes a tiny white RGB_565 PNG named after the
	 * negative id, for example "-2.png", and posts it as message 2 exactly as a real page would
	 * be.
	 */
	private void PrintBlankPage(int pageNum) {
		Bitmap mBitmap = null;
		// The bitmap is 10x20 when the render width is at most the height, and 20x10 otherwise, so
		// the blank page keeps the job's orientation.
		if (curPrtJob.pixelWH[0] <= curPrtJob.pixelWH[1]) {
			mBitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.RGB_565);
		} else {
			mBitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.RGB_565);
		}
		Canvas cas = new Canvas(mBitmap);
		cas.drawColor(Color.WHITE);
		String path = TEMP_DIR + pageNum + ".png";
		File f1 = new File(path);
		String name = f1.getPath();
		boolean b = false;
		try {
			if (f1.exists()) {
				PRT_LOG("BlankPage", name + " file exsit!!!!!!!!!!!!!!!!!!");
				f1.delete();
			}
						
			if (!f1.createNewFile()) {
				PRT_LOG("BlankPage", "fail to create file!!!!!!!!!!!" + name);
				b = false;
			} else {
				FileOutputStream fos = new FileOutputStream(f1);
				// PNG is lossless, so the quality argument 0 does not affect the output.
				if (mBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos)) {
					b = true;
				} else {
					b = false;
				}
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			Log.e("MyLog", e.toString());
		}

		if (b == false) {
			Assert(true);
		}

		// Posted whether or not the PNG was written, so the page flow continues either way.
		PostMsg(mainHandler, 2, pageNum, path, 0);
	}

	/**
	 * Turns one list entry into a page. -3 opens the replace-paper dialog with the handler and the
	 * current side, and -2 or -4 draw a white page. Any other index is asked of printDoc if one is
	 * set, otherwise of the app callback.
	 */
	final void RequestDestPage(int initPageNumIndirect) {
		if (initPageNumIndirect == MANUAL_DUPLEX_ID) {
			if (mPrtManageDlgCallBack != null) {
				mPrtManageDlgCallBack.replacePaperDlgShow(mainHandler, curPrtJob.isPrintFront);
			}
		} else if (initPageNumIndirect == BLANK_PAGE_ID || initPageNumIndirect == BLANK_PAGE_JUST_REGISTE_ID) {
			PrintBlankPage(initPageNumIndirect);
		} else {
			if (curPrtJob.printDoc != null) {
				curPrtJob.printDoc.PrtDocRequestPagePngFile(initPageNumIndirect);
            } else {
				// The callback renders page initPageNumIndirect at physicalWH and pixelWH with the
				// job's orientation and color mode, and returns a file path or null.
				String path = curPrtJob.mRequireCallback.RequirePrintDataCallback(curPrtJob.physicalWH,
						curPrtJob.nup_orientation,
						initPageNumIndirect,
						curPrtJob.pixelWH,
						curPrtJob.colorMode);
				if (path != null) {
					PostMsg(mainHandler, 2, initPageNumIndirect, path, 0);
				} else {
					// A null path is reported as message 2 with arg1 -22 in place of the page
					// index.
					PostMsg(mainHandler, 2, -22, path, 0);
				}
			}
		}
	}

	/**
	 * Ends the document through printDoc when one exists; otherwise it posts message 3 with arg1 0
	 * to the handler.
	 */
	final void DocExit() {
		if (this.curPrtJob.printDoc != null) {
			this.curPrtJob.printDoc.PrtDocExit();
		} else {
			PostMsg(mainHandler, 3, 0, null, 0);
		}
	}

	/**
	 * Used on the PNG path. If every slot of tmp's sheet already has a file, it outputs the sheet
	 * and returns null; otherwise it returns the first slot still missing its file, which the
	 * caller requests next.
	 */
	private PageSequence CheckPreviewPage(PageSequence tmp) {
		PreviewPageInfo pageInfo = tmp.previewInfo;
		boolean mark = true;
		int j = 0;
		for (; j < pageInfo.sequences.length; j++) {
			if (pageInfo.sequences[j].pagePath == null) {
				mark = false;
				break;
			}
		}

		if (mark == true) {
			// Sized nUp, not by the slot count, so a partial sheet's paths are followed by nulls;
			// for example, nUp 4 with 3 slots gives {a, b, c, null}.
			String[] nUpDataPath = new String[curPrtJob.nUp];

			for (int i = 0; i < pageInfo.sequences.length; i++) {
				nUpDataPath[i] = pageInfo.sequences[i].pagePath;
			}
			boolean isLast = false;
			// With isOrder, sheet 1 counts as the last sheet; otherwise the sheet numbered
			// printPageCount does.
			if (curPrtJob.isOrder) {
				if (pageInfo.pageNumber == 1) {
					isLast = true;
				} else {
					isLast = false;
				}
			} else {
				if (pageInfo.pageNumber == curPrtJob.printPageCount) {
					isLast = true;
				} else {
					isLast = false;
				}
			}
			OutputPreviewPage(pageInfo, nUpDataPath, isLast);
			PRT_LOG("CheckPreviewPage", "pageInfo.printPageNum = " + pageInfo.pageNumber + " Finished!!");
			return null;
		}
		return pageInfo.sequences[j];
	}

	/**
	 * Handles a request, set in waitingPageNum, for a sheet to be shown next. It returns true when
	 * no sheet is awaited or the awaited sheet is the one in progress. Otherwise it stops
	 * pre-parsing, starts rendering sheet previewCurrentPage from its first missing slot, and
	 * returns false.
	 */
	final boolean CheckWaitingPtr() {
		if (curPrtJob.waitingPageNum != 0) {
			curPrtJob.isPreParsing = false;
			if (curPrtJob.sequence.previewInfo.pageNumber == curPrtJob.waitingPageNum) {
				curPrtJob.waitingPageNum = 0;
				return true;
			} else {
				curPrtJob.waitingPageNum = 0;
				curPrtJob.sequence = CheckPreviewPage(curPrtJob.previewPageInfo[curPrtJob.previewCurrentPage - 1].sequences[0]);

				UpdateLoadingDlgMsg("Printing Page " + curPrtJob.sequence.previewInfo.pageNumber + " ...");
				lastDisplayPageNum = curPrtJob.sequence.previewInfo.pageNumber;
				curPrtJob.isBusy = true;
				RequestDestPage(curPrtJob.sequence.pageIndex);
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Returns true when every nUp slot is empty. If any slot holds a path, it starts an
	 * OutputDataThread on the whole slot array with remainState (8 for a -1 marker, 7 at the end
	 * of the list) and returns false, so the caller stops for now.
	 */
	final boolean OutPutRemainPagePath(int remainState) {

		for (int i = 0; i < this.curPrtJob.nUp; i++) {
			if (curPrtJob.nUpPagePath[i] != null) {
				outputDataThread = new OutputDataThread(this.curPrtJob.nUpPagePath, this.curPrtJob, TEMP_DIR, this.printDriver, this.socket, remainState, 0, mainHandler);
				outputDataThread.start();
				return false;
			}
		}
		return true;
	}

	/**
	 * Has the driver write the job header to header.prt from the job settings, the watermark and
	 * background files and printPageCount. For non-PNG jobs it then reads that file back and seeds
	 * the collate file.
	 */
	final void OutputPrintHeader() {
		String headerfile = TEMP_DIR + "header.prt";
		PRT_LOG("OutputPrintHeader",
				"colorMode = " + curPrtJob.colorMode + ",printEmulator = " + curPrtJob.printEmulator + ",quality = " + curPrtJob.quality + ",mirror = " + curPrtJob.mirror + ",collateCount = " + curPrtJob.collateCount + ",duplex = " + curPrtJob.duplex + ",nUp = " + curPrtJob.nUp + ",nup_order = " + curPrtJob.nup_order + ",nup_border = " + curPrtJob.nup_border + ",nup_orientation = " + curPrtJob.nup_orientation);
		boolean flag = printDriver.DrvOpenPrintDevice(curPrtJob.colorMode, curPrtJob.printEmulator, curPrtJob.quality, curPrtJob.mirror, curPrtJob.collateCount, curPrtJob.duplex, headerfile, curPrtJob.watermarkPNGFile, curPrtJob.watermarkFactor, curPrtJob.backgroundPNGFile, curPrtJob.isFitto, curPrtJob.backGroundAlphaFactor, TEMP_DIR, curPrtJob.printPageCount);
		if (!flag) {
			Assert(true);
		}
		// For nUp above 1, OutputPreviewPage sets the N-up parameters for each sheet using the
		// orientation of that sheet's first image.
		if (curPrtJob.nUp == 1)
			printDriver.DrvSetNupParameters(curPrtJob.nUp, curPrtJob.nup_order, curPrtJob.nup_border, curPrtJob.nup_orientation);

		if (curPrtJob.printEmulator != PrtDrv.PNG) {
			byte[] buffer = getBytesFromFile(headerfile);
			if (buffer == null) {
				Assert(true);
			}
			
			// The collate file (existing comment below) is removed first so a new job never
			// appends to an old one.
			isHeader = true;

			// The collate file is kept only for PCL3GUI with collateCount above 1. It
			// starts with the header, so it holds a whole job.
			if (curPrtJob.printEmulator == PrtDrv.PCL3GUI) {
				try {
					if (curPrtJob.collateCount > 1) {
						File file = new File(TEMP_DIR + prtContent);
						if (file.exists()) {
							file.delete();
						}
						curPrtJob.pcl3GuiCollateStream = openStream(TEMP_DIR + prtContent);
						saveStream(curPrtJob.pcl3GuiCollateStream, buffer, 0, buffer.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Has the driver close the print device and write tail.prt. For non-PNG jobs the tail is sent
	 * on the socket and appended to the collate file while that stream is still open.
	 */
	final void OutputPrintTail() {
		String tailpath = TEMP_DIR + "tail.prt";
		printDriver.DrvClosePrintDevice(tailpath);

		if (curPrtJob.printEmulator != PrtDrv.PNG) {

			byte[] buffer = getBytesFromFile(tailpath);
			if (buffer == null) {
				Assert(true);
			}

			socket.WriteData(buffer, 0, buffer.length);
			if (curPrtJob.pcl3GuiCollateStream != null) {
				try {
					saveStream(curPrtJob.pcl3GuiCollateStream, buffer, 0, buffer.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Closes the collate stream so the file holds header, pages and tail, then hands further work
	 * to a CollatePageTask on a new thread. The stream field is not cleared here.
	 */
	final void OutputCollatePage() {
		closeStream(curPrtJob.pcl3GuiCollateStream);

		new Thread(new CollatePageTask(this)).start();

	}

	/**
	 * Renders one complete sheet to preview_<sheet>.prt from its page PNGs. It then keeps or
	 * deletes that file depending on isPreParsingOpened, and deletes the page PNGs.
	 */
	private void OutputPreviewPage(PreviewPageInfo pageInfo, String[] nUpfilePath, boolean isLast) {
		String nUpPath = TEMP_DIR + "preview_" + pageInfo.pageNumber + ".prt";
		int result = 0;
		byte orientation = 0;
		PRT_LOG("OutputPageData", ",curPrtJob.pageSize = " + curPrtJob.pageSize);

		// The sheet's orientation comes from decoding only the bounds of its first image: 0 when
		// width <= height, else 1.
		if (nUpfilePath.length != 1) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(nUpfilePath[0], o);
			if (o.outWidth <= o.outHeight) {
				orientation = 0;
			} else {
				orientation = 1;
			}

			printDriver.DrvSetNupParameters(curPrtJob.nUp, curPrtJob.nup_order, curPrtJob.nup_border, orientation);
		}

		// The second-to-last argument is 0 only when isFirstPage is set and the sheet is not the
		// last one; every other case passes 1.
		if (curPrtJob.isFirstPage) {
			if (isLast) {
				result = printDriver.DrvOutputPage(nUpfilePath, nUpfilePath.length, curPrtJob.copy, nUpPath, curPrtJob.pageSize, (byte) 1, (byte) 0);
			} else {
				result = printDriver.DrvOutputPage(nUpfilePath, nUpfilePath.length, curPrtJob.copy, nUpPath, curPrtJob.pageSize, (byte) 0, (byte) 0);
			}
		} else {
			result = printDriver.DrvOutputPage(nUpfilePath, nUpfilePath.length, curPrtJob.copy, nUpPath, curPrtJob.pageSize, (byte) 1, (byte) 0);
		}

		if (result != PrtDrv.OK) {
			// 错误码12时提示并退出打印任务
			if (result == PrtDrv.UNKNOWN_ERROR) {
				ToastFunc(WARNING_LIMIT_VERSION);
				ExitPrintJob();
				// Returns before the cache step, so this sheet's page PNGs and slot paths are left
				// as they are.
				return;
			} else {
				Assert(true);
			}
		}

		if (isPreParsingOpened) {
			pageInfo.pagePath = nUpPath;
		} else {
			File f = new File(nUpPath);
			if(f.exists()){
				f.delete();
			}
		}
		// Each slot's PNG is deleted and its path cleared, so CheckPreviewPage will ask for the
		// pages again if this sheet is needed later.
		for (int k = 0; k < pageInfo.sequences.length; k++) {
			File f = new File(pageInfo.sequences[k].pagePath);
			if (f.exists()) {
				f.delete();
			}
			pageInfo.sequences[k].pagePath = null;
		}
	}

	/**
	 * Picks the next sheet (1-based, 0 for none) to render ahead of curPageNum, also 1-based. The
	 * order is: the following sheet, then the preceding one, then sheet curPageNum+2, then up to
	 * CACHE_COUNT sheets before the current one. A sheet is a candidate only while its pagePath is
	 * null. When flag is set, it also drops the cached files of sheets too far away.
	 */
	private int GetPreParsingPageNum(int curPageNum, boolean flag) {
		int nextPre = 0;
		if (curPageNum != (curPrtJob.previewPageInfo.length) && curPrtJob.previewPageInfo[curPageNum].pagePath == null) {
			nextPre = curPageNum + 1;
		} else if (curPageNum != 1 && curPrtJob.previewPageInfo[curPageNum - 2].pagePath == null) {
			nextPre = curPageNum - 1;
		} else if ((curPageNum + 2) <= curPrtJob.previewPageInfo.length) {
			// Runs exactly once and checks only sheet curPageNum+2. With 6 sheets, current sheet 3
			// and sheets 2 and 4 cached, an uncached sheet 5 gives 5.
			for (int i = curPageNum + 1; i < curPageNum + 2; i++) {
				if (curPrtJob.previewPageInfo[i].pagePath == null) {
					nextPre = i + 1;
					break;
				}
			}
		} else {
			// Reached only when curPageNum+2 exceeds the sheet count, so the start index is at
			// least the length.
			for (int i = curPageNum + 1; i < curPrtJob.previewPageInfo.length; i++) {
				if (curPrtJob.previewPageInfo[i].pagePath == null) {
					nextPre = i + 1;
					break;
				}
			}
		}

		if (nextPre == 0) {
			// 如果没找到页码，说明后面的已预解析，从前面开始预解析
			int basePre = curPageNum - 1 - CACHE_COUNT;
			if (basePre < 0) {
				basePre = 0;
			}
			for (int i = basePre; i < curPageNum; i++) {
				if (curPrtJob.previewPageInfo[i].pagePath == null) {
					nextPre = i + 1;
					break;
				}
			}
		}

		// With current sheet 5, sheets 1, 2 and 8 onward lose both their page PNGs and their
		// rendered sheet file, and their paths become null.
		if (flag) {
			for (int i = 0; i < curPrtJob.previewPageInfo.length; i++) {
				if (Math.abs(curPrtJob.previewPageInfo[i].pageNumber - curPageNum) > CACHE_COUNT) {
					PageSequence[] seq = curPrtJob.previewPageInfo[i].sequences;
					for (int j = 0; j < seq.length; j++) {
						if (seq[j].pagePath != null) {
							File f = new File(seq[j].pagePath);
							if (f.exists()) {
								f.delete();
								System.out.println(" ***Delete Print PageSequence " + seq[j].previewInfo.pageNumber);
							} else {
								System.out.println(" if (f.exists())\t  PageSequence == false " + seq[j].pagePath);
							}
							seq[j].pagePath = null;
						}
					}

					if (curPrtJob.previewPageInfo[i].pagePath != null) {
						File f = new File(curPrtJob.previewPageInfo[i].pagePath);
						if (f.exists()) {
							f.delete();
							System.out.println(" ***Delete Page " + curPrtJob.previewPageInfo[i].pageNumber);
						} else {
							System.out.println(" if (f.exists())\tPage   == false " + curPrtJob.previewPageInfo[i].pagePath);
						}

						curPrtJob.previewPageInfo[i].pagePath = null;
					}

				}
			}
		}
		return nextPre;
	}

	/**
	 * Creates a node for pageNumber and pushes it onto the head of curPrtJob.sequence. With a
	 * sheet given, it also links the node to it and stores it in the 1-based slot sequencialIndex.
	 * Because every push goes to the head, the last node pushed is the first one walked.
	 */
	private void AddSequence(int pageNumber, PreviewPageInfo pageinfo, int sequencialIndex) {

		PageSequence tmpSequence = new PageSequence(this);
		tmpSequence.pageIndex = pageNumber;
		if (pageinfo != null) {
			tmpSequence.previewInfo = pageinfo;
			pageinfo.sequences[sequencialIndex - 1] = tmpSequence;
		}

		tmpSequence.next = curPrtJob.sequence;
		curPrtJob.sequence = tmpSequence;
	}

	/**
	 * Pushes an existing node, for example one already stored in a sheet's slots, onto the head of
	 * the list.
	 */
	private void InsertSequence(PageSequence tmpSequence) {
		tmpSequence.next = curPrtJob.sequence;
		curPrtJob.sequence = tmpSequence;
	}

	/**
	 * Rebuilds the walk order for manual two-sided printing from the nodes already held in
	 * previewPageInfo. Sheets are split into two passes around a -3 node that pauses for the paper
	 * to be turned. skipFirstPage is nonzero when an added blank sheet is last, and
	 * pagesOfLastPage is the slot count of a partial sheet (0 when full). Every push lands at the
	 * head, so the walk runs backwards through these pushes.
	 */
	private void ResortForManualDuplex(int skipFirstPage, int pagesOfLastPage) {
		int sheetNum;
		int totalPage;
		// Any list built before this call is dropped; only nodes stored in sheets, plus markers
		// and blanks added here, remain.
		curPrtJob.sequence = null;
		if (curPrtJob.isOrder) {
			if (curPrtJob.isPrintFront) {
				if (skipFirstPage == 0) {
					totalPage = curPrtJob.previewPageInfo.length;
					for (int i = totalPage - 1; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(MANUAL_DUPLEX_ID, null, 0);
					for (int i = 2; i < totalPage; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					// The -1 node is pushed just before the partial sheet's nodes, so the walk
					// reaches it right after that sheet. GetNextRenderPage then flushes the short
					// group, which could not fill all nUp slots.
					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页
						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[totalPage - 1].sequences[pagesOfLastPage - j - 1]);
						}
					} else {

						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[totalPage - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
				} else {
					// Here the last entry is the added blank sheet, so length-2 is the last sheet
					// that holds pages. The blank gets a fresh -2 node that replaces its slot 1.
					totalPage = curPrtJob.previewPageInfo.length;

					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页

						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 2].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 2].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					for (int i = totalPage - 3; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(MANUAL_DUPLEX_ID, null, 0);
					for (int i = 2; i < totalPage - 1; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[totalPage - 1], 1);
				}
			} else {
				if (skipFirstPage == 0) {
					totalPage = curPrtJob.previewPageInfo.length;
					for (int i = totalPage - 1; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(MANUAL_DUPLEX_ID, null, 0);
					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页

						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 1].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					for (int i = totalPage - 2; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
				} else {
					totalPage = curPrtJob.previewPageInfo.length;

					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页

						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 2].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 2].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					for (int i = totalPage - 3; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					AddSequence(MANUAL_DUPLEX_ID, null, 0);
					AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[totalPage - 1], 1);
					for (int i = totalPage - 2; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
				}
			}
		} else {
			if (curPrtJob.isPrintFront) {
				// Example with 4 full sheets and nUp 1: pushes go p1, p3, pause, p2, p4, so the
				// walk is p4, p2, pause, p3, p1.
				if (skipFirstPage == 0) {
					sheetNum = curPrtJob.previewPageInfo.length;
					for (int i = 1; i < sheetNum; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(MANUAL_DUPLEX_ID, null, 0);
					for (int i = 2; i < sheetNum; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页
						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[sheetNum - 1].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[sheetNum - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
				} else {
					sheetNum = curPrtJob.previewPageInfo.length;

					for (int i = 1; i < sheetNum - 1; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页
						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[sheetNum - 2].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[sheetNum - 2].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					AddSequence(MANUAL_DUPLEX_ID, null, 0);

					for (int i = 2; i < sheetNum; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[sheetNum - 1], 1);
				}
			} else {
				if (skipFirstPage == 0) {
					sheetNum = curPrtJob.previewPageInfo.length;
					for (int i = 1; i < sheetNum; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
					AddSequence(MANUAL_DUPLEX_ID, null, 0);

					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页
						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 1].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[curPrtJob.previewPageInfo.length - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					for (int i = sheetNum - 2; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
				} else {
					sheetNum = curPrtJob.previewPageInfo.length;

					for (int i = 1; i < sheetNum - 1; i += 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					if (pagesOfLastPage != 0) {
						AddSequence(-1, null, 0);// -1 标记：输出未凑满的nup页
						for (int j = 0; j < pagesOfLastPage; j++) {
							InsertSequence(curPrtJob.previewPageInfo[sheetNum - 2].sequences[pagesOfLastPage - j - 1]);
						}
					} else {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[sheetNum - 2].sequences[curPrtJob.nUp - j - 1]);
						}
					}

					AddSequence(MANUAL_DUPLEX_ID, null, 0);
					AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[sheetNum - 1], 1);
					for (int i = sheetNum - 2; i > 0; i -= 2) {
						for (int j = 0; j < curPrtJob.nUp; j++) {
							InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[curPrtJob.nUp - j - 1]);
						}
					}
				}
			}
		}
	}

	/**
	 * For printEmulator other than PNG, page paths are collected into the first free nUpPagePath
	 * slot until a group is full. For PNG the path goes to the current slot and the
	 * rest of the sheet is requested.
	 */
	final void RegistePagePath(int nUpIndex, String pagePath) {
		// For non-PNG jobs the path fills the first empty slot. A page index of 1 marks that the
		// first page has been printed. The group goes to a new OutputDataThread with state 9 when
		// the last slot fills or the page is the -2 blank; otherwise the next page is requested.
		// If no slot is empty, the path is not stored and the walk moves on.
		if (curPrtJob.printEmulator != PrtDrv.PNG) {

			for (int i = 0; i < curPrtJob.nUp; i++) {
				if (curPrtJob.nUpPagePath[i] != null) {
					continue;
				} else {
					curPrtJob.nUpPagePath[i] = pagePath;

					if (nUpIndex == 1) {
						curPrtJob.isPrintFirstPage = true;
					}

					// Example with nUp 4: pages 1, 2 and 3 land in slots 0 to 2 and each one
					// requests the next page; page 4 fills slot 3 and starts the thread.
					if ((i == (curPrtJob.nUp - 1)) || (nUpIndex == BLANK_PAGE_ID)) {
						outputDataThread = new OutputDataThread(curPrtJob.nUpPagePath, curPrtJob, TEMP_DIR, printDriver, socket, 9, nUpIndex, mainHandler);
						outputDataThread.start();
						return;
					}

					break;
				}
			}
			GetNextRenderPage(nUpIndex);
		} else {
			// For PNG jobs the path is stored on the node in progress, and the next missing slot
			// of that sheet is requested. Once the sheet is complete and output, rendering moves
			// on to the next sheet through StartPreParsing.
			curPrtJob.sequence.pagePath = pagePath;
			curPrtJob.sequence = CheckPreviewPage(curPrtJob.sequence);
			if (curPrtJob.sequence != null) {
				UpdateLoadingDlgMsg("Printing Page " + curPrtJob.sequence.previewInfo.pageNumber + " ...");
				lastDisplayPageNum = curPrtJob.sequence.previewInfo.pageNumber;
				curPrtJob.isBusy = true;
				RequestDestPage(curPrtJob.sequence.pageIndex);
			} else {
				StartPreParsing(true);
			}
		}

	}

	/**
	 * Moves along curPrtJob.sequence and requests the next page. With argument 0 it requests the
	 * head node without advancing; any other value first moves to next. When the list runs out it
	 * flushes leftover slots, writes the tail, and then starts collation or ends the document.
	 */
	final void GetNextRenderPage(int initPageNumIndirect) {
		int pagenum = 0;

		PageSequence tmpSequence = null;

		if (initPageNumIndirect == 0) {
			if (curPrtJob.sequence != null) {
				pagenum = curPrtJob.sequence.pageIndex;
				tmpSequence = curPrtJob.sequence;
			} else {
				Assert(true);
				return;
			}
		} else {

			curPrtJob.sequence = curPrtJob.sequence.next;
			if (curPrtJob.sequence != null) {
				// A -1 node flushes a partial group. If slots hold paths, a thread is started and
				// this call returns. If they are empty, the marker is skipped and the node after
				// it is requested.
				if (curPrtJob.sequence.pageIndex != -1) {
					pagenum = curPrtJob.sequence.pageIndex;
					tmpSequence = curPrtJob.sequence;
				} else {
					// -1 标记：先输出未凑满的nup页
					if (OutPutRemainPagePath(8)) {
						curPrtJob.sequence = curPrtJob.sequence.next;
						if (curPrtJob.sequence != null) {
							pagenum = curPrtJob.sequence.pageIndex;
							tmpSequence = curPrtJob.sequence;
						} else {
							tmpSequence = null;
						}
					} else {
						return;
					}
				}
			} else {
				tmpSequence = null;
			}
		}
		if (tmpSequence != null) {
			// Marker nodes such as -3 have no sheet, so the progress text is left as it was.
			if (tmpSequence.previewInfo != null) {
				UpdateLoadingDlgMsg("Printing Page " + tmpSequence.previewInfo.pageNumber + " ...");
				lastDisplayPageNum = tmpSequence.previewInfo.pageNumber;
			}
			RequestDestPage(pagenum);
		} else {
			// Tail and document end come only once no slots hold paths; with paths left, a thread
			// is started and this call returns.
			if (OutPutRemainPagePath(7)) {// 取得当前打印时该
											// PreviewPage剩下的页。
				OutputPrintTail();
				if (curPrtJob.pcl3GuiCollateStream != null) {
					OutputCollatePage();// 收尾工作
				} else {
					DocExit();
				}
			}
		}
	}

	/*****************************
	 * 按双面、顺序和N-up设置生成预览页信息及打印页序列
	 ******************************/
	final void SortRenderPageSequence(int totlePage) {
		// Fills previewPageInfo (one entry per sheet, 1-based pageNumber) and the node list for
		// the job's duplex, order, N-up and page selection, then sets printPageCount to the sheet
		// count. Branches: two-page booklet imposition, manual two-sided, reverse order, chosen
		// pages in order, and all pages in order.
		Log.d("SortRenderPageSequence", "isOrder = " + curPrtJob.isOrder + ", isPrintFront = " + curPrtJob.isPrintFront);
		// Booklet imposition, with two pages per sheet filling slots 0 and 1. The sheet count is
		// the page count rounded up to a multiple of 4, then halved.
		if ((curPrtJob.duplexMode == 2 || curPrtJob.duplexMode == 1) && (curPrtJob.duplexOrder == 2 || curPrtJob.duplexOrder == 3)) {
			// 每张两页的拼版
			boolean widthIsOdd = false;
			int sheetNum;

			Assert(curPrtJob.nUp != 2);

			if (curPrtJob.pageArray == null) {

				// For example, 5 pages give (5+3)/4*2 = 4 sheets.
				sheetNum = (totlePage + 3) / 4 * 2;

				if (curPrtJob.duplexMode == 1) {
					if (sheetNum % 2 != 0) {
						widthIsOdd = true;
					}

				}

				if (!widthIsOdd) {
					curPrtJob.previewPageInfo = new PreviewPageInfo[sheetNum];
				} else {

					int bxIndex = sheetNum;
					// 追加一张空白页
					curPrtJob.previewPageInfo = new PreviewPageInfo[bxIndex + 1];
					curPrtJob.previewPageInfo[bxIndex] = new PreviewPageInfo(PrtManage.this);
					curPrtJob.previewPageInfo[bxIndex].sequences = new PageSequence[1];
					curPrtJob.previewPageInfo[bxIndex].pageNumber = bxIndex + 1;

					AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[bxIndex], 1);
				}

				for (int i = 0; i < sheetNum; i++) {
					curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
					curPrtJob.previewPageInfo[i].pageNumber = i + 1;
					curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];

					curPrtJob.previewPageInfo[i].sequences[0] = new PageSequence(PrtManage.this);
					curPrtJob.previewPageInfo[i].sequences[0].previewInfo = curPrtJob.previewPageInfo[i];
					curPrtJob.previewPageInfo[i].sequences[1] = new PageSequence(PrtManage.this);
					curPrtJob.previewPageInfo[i].sequences[1].previewInfo = curPrtJob.previewPageInfo[i];

					// duplexOrder 2 puts the high page in slot 0 on even sheets, and 3 puts it in
					// slot 1; the low page takes the other slot.
					int index = 0;
					if (curPrtJob.duplexOrder == 2) {
						index = (i % 2 == 0) ? 0 : 1;
					} else {
						index = (i % 2 == 0) ? 1 : 0;
					}

					// Sheet i pairs page sheetNum*2-i with page i+1, and pages past the end become
					// -4 blanks. With 5 pages and duplexOrder 2: {blank,1}, {2,blank}, {blank,3},
					// {4,5}.
					if (sheetNum * 2 - i <= totlePage) {
						curPrtJob.previewPageInfo[i].sequences[index].pageIndex = sheetNum * 2 - i;
					} else {
						curPrtJob.previewPageInfo[i].sequences[index].pageIndex = BLANK_PAGE_JUST_REGISTE_ID;
					}

					if (i < totlePage) {
						curPrtJob.previewPageInfo[i].sequences[index == 0 ? 1 : 0].pageIndex = i + 1;
					} else {
						curPrtJob.previewPageInfo[i].sequences[index == 0 ? 1 : 0].pageIndex = BLANK_PAGE_JUST_REGISTE_ID;
					}
				}
			} else {

				// 确定有效数
				int[] newArray = null;

				// Only entries from 1 to totalPageCount count. {3,0,9,5} with 6 pages gives {3,5};
				// an array with no valid entry leaves newArray null and builds no sheets.
				int count = 0;
				for (int i = 0; i < curPrtJob.pageArray.length; i++) {
					if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
						count++;
					}
				}
				if (count == curPrtJob.pageArray.length) {
					newArray = curPrtJob.pageArray;
				} else if (count != 0) {
					newArray = new int[count];
					int index = 0;
					for (int i = 0; i < curPrtJob.pageArray.length; i++) {
						if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
							newArray[index] = curPrtJob.pageArray[i];
							index++;
						}
					}

				}

				if (newArray != null) {
					sheetNum = (count + 3) / 4 * 2;

					if (curPrtJob.duplexMode == 1) {
						if (sheetNum % 2 != 0) {
							widthIsOdd = true;
						}
					}

					if (!widthIsOdd) {
						curPrtJob.previewPageInfo = new PreviewPageInfo[sheetNum];
					} else {

						int bxIndex = sheetNum;
						// 追加一张空白页
						curPrtJob.previewPageInfo = new PreviewPageInfo[bxIndex + 1];
						curPrtJob.previewPageInfo[bxIndex] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[bxIndex].sequences = new PageSequence[1];
						curPrtJob.previewPageInfo[bxIndex].pageNumber = bxIndex + 1;

						AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[bxIndex], 1);
					}
					for (int i = 0; i < sheetNum; i++) {
						curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[i].pageNumber = i + 1;
						curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];

						curPrtJob.previewPageInfo[i].sequences[0] = new PageSequence(PrtManage.this);
						curPrtJob.previewPageInfo[i].sequences[0].previewInfo = curPrtJob.previewPageInfo[i];
						curPrtJob.previewPageInfo[i].sequences[1] = new PageSequence(PrtManage.this);
						curPrtJob.previewPageInfo[i].sequences[1].previewInfo = curPrtJob.previewPageInfo[i];

						int index = 0;
						if (curPrtJob.duplexOrder == 2) {
							index = (i % 2 == 0) ? 0 : 1;
						} else {
							index = (i % 2 == 0) ? 1 : 0;
						}

						if (sheetNum * 2 - i <= count) {
							curPrtJob.previewPageInfo[i].sequences[index].pageIndex = newArray[sheetNum * 2 - i - 1];
						} else {
							curPrtJob.previewPageInfo[i].sequences[index].pageIndex = BLANK_PAGE_JUST_REGISTE_ID;
						}

						if (i < count) {
							curPrtJob.previewPageInfo[i].sequences[index == 0 ? 1 : 0].pageIndex = newArray[i];
						} else {
							curPrtJob.previewPageInfo[i].sequences[index == 0 ? 1 : 0].pageIndex = BLANK_PAGE_JUST_REGISTE_ID;
						}
					}
				}

			}
			if (curPrtJob.previewPageInfo != null) {
				curPrtJob.sequence = null;
				// Manual duplex (duplexMode other than 2) on a non-PNG job reorders through
				// ResortForManualDuplex; otherwise the nodes are pushed straight from the sheets.
				if (curPrtJob.duplexMode != 2 && curPrtJob.printEmulator != PrtDrv.PNG) {
					ResortForManualDuplex((widthIsOdd ? 1 : 0) + (curPrtJob.previewPageInfo.length % 2 != 0 ? 1 : 0), 0);
				} else {
					if (curPrtJob.isOrder) {

						// Pushing from the last sheet back, slot 1 before slot 0, gives a walk of
						// sheet 1 slot 0, sheet 1 slot 1, sheet 2, and so on.
						for (int i = curPrtJob.previewPageInfo.length - 1; i >= 0; i--) {
							for (int j = 0; j < 2; j++) {
								InsertSequence(curPrtJob.previewPageInfo[i].sequences[1 - j]);
							}
						}
					} else {

						// Swaps each pair of sheets: 4 sheets are walked as 2, 1, 4, 3, with slot
						// 0 first on each.
						for (int i = curPrtJob.previewPageInfo.length - 1; i >= 0; i -= 2) {
							for (int j = 0; j < 2; j++) {
								InsertSequence(curPrtJob.previewPageInfo[i - 1].sequences[1 - j]);
							}
							for (int j = 0; j < 2; j++) {
								InsertSequence(curPrtJob.previewPageInfo[i].sequences[1 - j]);
							}
						}
					}
				}
			}
		} else if ((curPrtJob.printEmulator != PrtDrv.PNG) && curPrtJob.duplexMode == 1 && 
				(curPrtJob.duplexOrder == 0 || curPrtJob.duplexOrder == 1)) {
			int mod;
			boolean widthIsOdd = false;

			// 未指定页码数组时按全部页处理
			if (curPrtJob.pageArray == null) {
				// Manual two-sided with N-up. A page count that does not divide by nUp leaves a
				// partial last sheet. When the total sheet count is odd, a blank sheet is added
				// after it so the two passes pair up. For example, 7 pages with nUp 2 give 3 full
				// sheets plus {7}, with 4 sheets and no blank.
				mod = totlePage % curPrtJob.nUp;
				int pageNum = totlePage / curPrtJob.nUp;
				// 奇数 跟偶数情况
				if (mod != 0) {
					if ((pageNum + 1) % 2 != 0) {
						widthIsOdd = true;
					} else {
						widthIsOdd = false;
					}
				} else {
					if ((pageNum) % 2 != 0) {
						widthIsOdd = true;
					} else {
						widthIsOdd = false;
					}
				}

				if (!widthIsOdd) {
					if (mod != 0) {
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
						// 最后一张未满的nup页
						int mdIndex = curPrtJob.previewPageInfo.length - 1;
						curPrtJob.previewPageInfo[mdIndex] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[mdIndex].sequences = new PageSequence[mod];
						curPrtJob.previewPageInfo[mdIndex].pageNumber = mdIndex + 1;

						int countOfwidth = mod;// 最后几行 的序号
						int index = totlePage;
						for (int i = 0; i < mod; i++) {

							// Fills the partial sheet from its last slot downwards. With 11 pages
							// and nUp 4, pages 11, 10 and 9 go to slots 3, 2 and 1, so the sheet
							// reads 9, 10, 11.
							AddSequence(index--, curPrtJob.previewPageInfo[mdIndex], countOfwidth--);

						}
					} else {
						widthIsOdd = false;
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum];

					}
					for (int i = 0; i < pageNum; i++) {

						curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[i].pageNumber = i + 1;
						curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
					}

				} else {
					if (mod != 0) {
						// 最后一张未满的nup页，再追加一张空白页
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 2];
						int mdIndex = curPrtJob.previewPageInfo.length - 2;
						int bxIndex = curPrtJob.previewPageInfo.length - 1;
						curPrtJob.previewPageInfo[bxIndex] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[bxIndex].sequences = new PageSequence[1];
						curPrtJob.previewPageInfo[bxIndex].pageNumber = bxIndex + 1;

						AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[bxIndex], 1);

						curPrtJob.previewPageInfo[mdIndex] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[mdIndex].sequences = new PageSequence[mod];
						curPrtJob.previewPageInfo[mdIndex].pageNumber = mdIndex + 1;

						int countOfwidth = mod;// 最后几行 的序号
						int index = totlePage;
						for (int i = 0; i < mod; i++) {

							AddSequence(index--, curPrtJob.previewPageInfo[mdIndex], countOfwidth--);

						}
					} else {
						// 追加一张空白页
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
						int bxIndex = curPrtJob.previewPageInfo.length - 1;
						curPrtJob.previewPageInfo[bxIndex] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[bxIndex].sequences = new PageSequence[1];
						curPrtJob.previewPageInfo[bxIndex].pageNumber = bxIndex + 1;

						AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[bxIndex], 1);
					}

					for (int i = 0; i < pageNum; i++) {

						curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[i].pageNumber = i + 1;
						curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
					}
				}

				// 将array排序到previewPageInfo中去
				for (int i = pageNum; i > 0; i--) {
					for (int j = 0; j < curPrtJob.nUp; j++) {

						// Sheet i gets pages nUp*(i-1)+1 to nUp*i in order; with nUp 2, sheet 3
						// holds pages 5 and 6.
						AddSequence(curPrtJob.nUp * i - j, curPrtJob.previewPageInfo[i - 1], curPrtJob.nUp - j);
					}
				}
				ResortForManualDuplex(widthIsOdd == false ? 0 : 1, mod);// 特殊处理双面打印
			} else {
				// 确定有效数
				int[] newArray = null;

				int count = 0;
				for (int i = 0; i < curPrtJob.pageArray.length; i++) {
					if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
						count++;
					}
				}
				if (count == curPrtJob.pageArray.length) {
					newArray = curPrtJob.pageArray;
				} else if (count != 0) {
					newArray = new int[count];
					int index = 0;
					for (int i = 0; i < curPrtJob.pageArray.length; i++) {
						if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
							newArray[index] = curPrtJob.pageArray[i];
							index++;
						}
					}

				}

				if (newArray != null) {
					mod = count % curPrtJob.nUp;
					int pageNum = count / curPrtJob.nUp;
					// 奇数 跟偶数情况
					if (mod != 0) {
						if ((pageNum + 1) % 2 != 0) {
							widthIsOdd = true;
						} else {
							widthIsOdd = false;
						}
					} else {
						if ((pageNum) % 2 != 0) {
							widthIsOdd = true;
						} else {
							widthIsOdd = false;
						}
					}

					if (!widthIsOdd) {
						if (mod != 0) {
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
							int mdIndex = curPrtJob.previewPageInfo.length - 1;
							curPrtJob.previewPageInfo[mdIndex] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[mdIndex].sequences = new PageSequence[mod];
							curPrtJob.previewPageInfo[mdIndex].pageNumber = mdIndex + 1;

							int countOfwidth = mod;// 最后几行 的序号
							for (int i = 0; i < mod; i++) {

								AddSequence(newArray[count - 1 - i], curPrtJob.previewPageInfo[mdIndex], countOfwidth--);

							}
						} else {
							widthIsOdd = false;
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum];

						}
						for (int i = 0; i < pageNum; i++) {

							curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[i].pageNumber = i + 1;
							curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
						}

					} else {
						if (mod != 0) {
							// 最后一张未满的nup页，再追加一张空白页
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 2];
							int mdIndex = curPrtJob.previewPageInfo.length - 2;
							int bxIndex = curPrtJob.previewPageInfo.length - 1;
							curPrtJob.previewPageInfo[bxIndex] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[bxIndex].sequences = new PageSequence[1];
							curPrtJob.previewPageInfo[bxIndex].pageNumber = bxIndex + 1;

							curPrtJob.previewPageInfo[mdIndex] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[mdIndex].sequences = new PageSequence[mod];
							curPrtJob.previewPageInfo[mdIndex].pageNumber = mdIndex + 1;

							int countOfwidth = mod;// 最后几行 的序号
							for (int i = 0; i < mod; i++) {

								AddSequence(newArray[count - 1 - i], curPrtJob.previewPageInfo[mdIndex], countOfwidth--);

							}
						} else {
							// 追加一张空白页
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
							int bxIndex = curPrtJob.previewPageInfo.length - 1;
							curPrtJob.previewPageInfo[bxIndex] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[bxIndex].sequences = new PageSequence[1];
							curPrtJob.previewPageInfo[bxIndex].pageNumber = bxIndex + 1;

						}

						for (int i = 0; i < pageNum; i++) {

							curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[i].pageNumber = i + 1;
							curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
						}
					}

					// 将array排序到previewPageInfo中去
					for (int i = pageNum; i > 0; i--) {
						for (int j = 0; j < curPrtJob.nUp; j++) {

							AddSequence(newArray[curPrtJob.nUp * i - j - 1], curPrtJob.previewPageInfo[i - 1], curPrtJob.nUp - j);
						}
					}
					ResortForManualDuplex(widthIsOdd == false ? 0 : 1, mod);

				}
			}
		} else if (!curPrtJob.isOrder) {
			// Reverse order: the partial sheet, if any, is sheet 1, and full sheets follow with
			// the highest pages first. A blank sheet is added at the front when a non-PNG job with
			// duplexMode 2 and duplexOrder 0 or 1 would have an odd sheet count.
			boolean widthIsOdd = false;
			int mod;

			if (curPrtJob.pageArray == null) {
				mod = totlePage % curPrtJob.nUp;
				int pageNum = totlePage / curPrtJob.nUp;
				int tempCount;

				// 奇数 跟偶数情况
				if (mod != 0) {
					if (curPrtJob.printEmulator != PrtDrv.PNG && curPrtJob.duplexMode == 2 && (curPrtJob.duplexOrder == 0 || curPrtJob.duplexOrder == 1) && (pageNum + 1) % 2 != 0) {
						widthIsOdd = true;
					}

					if (!widthIsOdd) {
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
						// 第一张为未满的nup页
						curPrtJob.previewPageInfo[0] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[0].sequences = new PageSequence[mod];
						curPrtJob.previewPageInfo[0].pageNumber = 1;

						for (int i = 1; i <= pageNum; i++) {
							curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[i].pageNumber = i + 1;
							curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
						}
					} else {
						// 第一张为空白页，第二张为未满的nup页
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 2];
						curPrtJob.previewPageInfo[0] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[0].sequences = new PageSequence[1];
						curPrtJob.previewPageInfo[0].pageNumber = 1;

						curPrtJob.previewPageInfo[1] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[1].sequences = new PageSequence[mod];
						curPrtJob.previewPageInfo[1].pageNumber = 2;

						for (int i = 2; i <= pageNum + 1; i++) {
							curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[i].pageNumber = i + 1;
							curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
						}
					}
					tempCount = 1;
				} else {
					if (curPrtJob.printEmulator != PrtDrv.PNG && curPrtJob.duplexMode == 2 && (curPrtJob.duplexOrder == 0 || curPrtJob.duplexOrder == 1) && (pageNum) % 2 != 0) {
						widthIsOdd = true;
					}

					if (!widthIsOdd) {
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum];
						for (int i = 0; i < pageNum; i++) {

							curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[i].pageNumber = i + 1;
							curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
						}
					} else {
						// 第一张为空白页
						curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
						curPrtJob.previewPageInfo[0] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[0].sequences = new PageSequence[1];
						curPrtJob.previewPageInfo[0].pageNumber = 1;

						for (int i = 1; i < pageNum + 1; i++) {
							curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[i].pageNumber = i + 1;
							curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
						}
					}
					tempCount = 0;
				}

				for (int i = 1; i <= pageNum; i++) {
					for (int j = 0; j < curPrtJob.nUp; j++) {

						// With 5 pages and nUp 2, pages 1-2 go to sheet 3, pages 3-4 to sheet 2,
						// and page 5 to sheet 1. The list is walked as 5, flush, 3, 4, 1, 2, so
						// each sheet's pages still come in ascending order.
						AddSequence(curPrtJob.nUp * i - j, curPrtJob.previewPageInfo[pageNum - i + tempCount + (widthIsOdd ? 1 : 0)], curPrtJob.nUp - j);
					}
				}

				if (mod != 0) {// 不满一张的剩余页
					if (curPrtJob.printEmulator != PrtDrv.PNG) {
						// The -1 node makes GetNextRenderPage flush the partial group before the
						// first full sheet; it is not added when printEmulator is PNG.
						AddSequence(-1, null, 0);
					}
					for (int i = 0; i < mod; i++) {

						AddSequence(totlePage - i, curPrtJob.previewPageInfo[widthIsOdd ? 1 : 0], mod - i);

					}
				}

				// Pushed last, so the blank sheet is the first thing walked.
				if (widthIsOdd) {
					// 补一张空白页
					AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[0], 1);
				}
			} else {

				// 确定有效数
				int[] newArray = null;

				int count = 0;
				for (int i = 0; i < curPrtJob.pageArray.length; i++) {
					if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
						count++;
					}
				}
				if (count == curPrtJob.pageArray.length) {
					newArray = curPrtJob.pageArray;
				} else if (count != 0) {
					newArray = new int[count];
					int index = 0;
					for (int i = 0; i < curPrtJob.pageArray.length; i++) {
						if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
							newArray[index] = curPrtJob.pageArray[i];
							index++;
						}
					}

				}

				if (newArray != null) {
					mod = count % curPrtJob.nUp;
					int pageNum = count / curPrtJob.nUp;
					int tempIndex;

					// 奇数 跟偶数情况
					if (mod != 0) {
						if (curPrtJob.printEmulator != PrtDrv.PNG && curPrtJob.duplexMode == 2 && (curPrtJob.duplexOrder == 0 || curPrtJob.duplexOrder == 1) && (pageNum + 1) % 2 != 0) {
							widthIsOdd = true;
						}

						if (!widthIsOdd) {
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
							// 第一张为未满的nup页
							curPrtJob.previewPageInfo[0] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[0].sequences = new PageSequence[mod];
							curPrtJob.previewPageInfo[0].pageNumber = 1;

							for (int i = 1; i <= pageNum; i++) {
								curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
								curPrtJob.previewPageInfo[i].pageNumber = i + 1;
								curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
							}
						} else {
							// 第一张为空白页，第二张为未满的nup页
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 2];
							curPrtJob.previewPageInfo[0] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[0].sequences = new PageSequence[1];
							curPrtJob.previewPageInfo[0].pageNumber = 1;

							curPrtJob.previewPageInfo[1] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[1].sequences = new PageSequence[mod];
							curPrtJob.previewPageInfo[1].pageNumber = 2;

							for (int i = 2; i <= pageNum + 1; i++) {
								curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
								curPrtJob.previewPageInfo[i].pageNumber = i + 1;
								curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
							}
						}
						tempIndex = 1;
					} else {
						if (curPrtJob.printEmulator != PrtDrv.PNG && curPrtJob.duplexMode == 2 && (curPrtJob.duplexOrder == 0 || curPrtJob.duplexOrder == 1) && (pageNum) % 2 != 0) {
							widthIsOdd = true;
						}

						if (!widthIsOdd) {
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum];
							for (int i = 0; i < pageNum; i++) {

								curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
								curPrtJob.previewPageInfo[i].pageNumber = i + 1;
								curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
							}
						} else {
							// 第一张为空白页
							curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
							curPrtJob.previewPageInfo[0] = new PreviewPageInfo(PrtManage.this);
							curPrtJob.previewPageInfo[0].sequences = new PageSequence[1];
							curPrtJob.previewPageInfo[0].pageNumber = 1;

							for (int i = 1; i < pageNum + 1; i++) {
								curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
								curPrtJob.previewPageInfo[i].pageNumber = i + 1;
								curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
							}
						}
						tempIndex = 0;
					}

					// 将array排序到previewPageInfo中去
					for (int i = 1; i <= pageNum; i++) {
						for (int j = 0; j < curPrtJob.nUp; j++) {

							AddSequence(newArray[curPrtJob.nUp * i - j - 1], curPrtJob.previewPageInfo[pageNum - i + tempIndex + (widthIsOdd ? 1 : 0)], curPrtJob.nUp - j);
						}
					}

					if (mod != 0) {// 不满一张的剩余页
						if (curPrtJob.printEmulator != PrtDrv.PNG) {
							AddSequence(-1, null, 0);
						}
						for (int i = 0; i < mod; i++) {

							AddSequence(newArray[count - i - 1], curPrtJob.previewPageInfo[widthIsOdd ? 1 : 0], mod - i);

						}
					}

					if (widthIsOdd) {
						// 补一张空白页
						AddSequence(BLANK_PAGE_ID, curPrtJob.previewPageInfo[0], 1);
					}
				}
			}
		} else if (curPrtJob.pageArray != null) {
			// Chosen pages in given order: sheets are filled from the filtered array, with any
			// partial sheet last. For example, {3,5,8} with nUp 2 gives {3,5} and {8}.
			int mod;

			// 确定有效数
			int[] newArray = null;

			int count = 0;
			for (int i = 0; i < curPrtJob.pageArray.length; i++) {
				if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
					count++;
				}
			}
			if (count == curPrtJob.pageArray.length) {
				newArray = curPrtJob.pageArray;
			} else if (count != 0) {
				newArray = new int[count];
				int index = 0;
				for (int i = 0; i < curPrtJob.pageArray.length; i++) {
					if (curPrtJob.pageArray[i] > 0 && curPrtJob.pageArray[i] <= curPrtJob.totalPageCount) {
						newArray[index] = curPrtJob.pageArray[i];
						index++;
					}
				}

			}

			if (newArray != null) {
				mod = count % curPrtJob.nUp;
				int pageNum = count / curPrtJob.nUp;

				if (mod != 0) {
					curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
					// 最后一张未满的nup页
					int mdIndex = curPrtJob.previewPageInfo.length - 1;
					curPrtJob.previewPageInfo[mdIndex] = new PreviewPageInfo(PrtManage.this);
					curPrtJob.previewPageInfo[mdIndex].sequences = new PageSequence[mod];
					curPrtJob.previewPageInfo[mdIndex].pageNumber = mdIndex + 1;

					for (int i = 0; i < pageNum; i++) {

						curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[i].pageNumber = i + 1;
						curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
					}

					int countOfwidth = mod;// 最后几行 的序号
					for (int i = 0; i < mod; i++) {
						AddSequence(newArray[count - 1 - i], curPrtJob.previewPageInfo[mdIndex], countOfwidth--);
					}
				} else {
					curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum];

					for (int i = 0; i < pageNum; i++) {

						curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
						curPrtJob.previewPageInfo[i].pageNumber = i + 1;
						curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
					}
				}

				// 将array排序到previewPageInfo中去
				for (int i = pageNum; i > 0; i--) {
					for (int j = 0; j < curPrtJob.nUp; j++) {

						AddSequence(newArray[curPrtJob.nUp * i - j - 1], curPrtJob.previewPageInfo[i - 1], curPrtJob.nUp - j);
					}
				}
			}
		} else {
			// All pages in order. Pushing from the highest page down makes the walk run 1, 2, ...
			// with the partial sheet last; its short group is flushed by GetNextRenderPage when
			// the list ends.
			int mod = totlePage % curPrtJob.nUp;
			int pageNum = totlePage / curPrtJob.nUp;

			if (mod != 0) {

				curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum + 1];
				// 最后一张未满的nup页
				int mdIndex = curPrtJob.previewPageInfo.length - 1;
				curPrtJob.previewPageInfo[mdIndex] = new PreviewPageInfo(PrtManage.this);
				curPrtJob.previewPageInfo[mdIndex].sequences = new PageSequence[mod];
				curPrtJob.previewPageInfo[mdIndex].pageNumber = mdIndex + 1;

				for (int i = 0; i < pageNum; i++) {

					curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
					curPrtJob.previewPageInfo[i].pageNumber = i + 1;
					curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
				}

				int countOfwidth = mod;// 最后几行 的序号
				int index = totlePage;
				for (int i = 0; i < mod; i++) {

					AddSequence(index--, curPrtJob.previewPageInfo[mdIndex], countOfwidth--);

				}
			} else {
				curPrtJob.previewPageInfo = new PreviewPageInfo[pageNum];

				for (int i = 0; i < pageNum; i++) {

					curPrtJob.previewPageInfo[i] = new PreviewPageInfo(PrtManage.this);
					curPrtJob.previewPageInfo[i].pageNumber = i + 1;
					curPrtJob.previewPageInfo[i].sequences = new PageSequence[curPrtJob.nUp];
				}
			}

			for (int i = pageNum; i > 0; i--) {
				for (int j = 0; j < curPrtJob.nUp; j++) {

					AddSequence(curPrtJob.nUp * i - j, curPrtJob.previewPageInfo[i - 1], curPrtJob.nUp - j);
				}
			}
		}

		// Counts sheets, including added blank sheets, rather than source pages. It is passed to
		// the driver header and used by CheckPreviewPage to spot the last sheet.
		if (curPrtJob.previewPageInfo != null) {
			curPrtJob.printPageCount = curPrtJob.previewPageInfo.length;
		} else {
			curPrtJob.printPageCount = 0;
		}
	}

	/**
	 * With pre-parsing on, picks a sheet to render ahead of time and starts at its first missing
	 * slot. isNew forces a new pick even while a pre-parse is running; when no sheet is left, the
	 * pre-parsing flag is cleared.
	 */
	private void StartPreParsing(boolean isNew) {
		int preParsingPageNum;
		if (this.isPreParsingOpened) {
			if (!isNew && curPrtJob.isPreParsing) {
				return;
			}
			preParsingPageNum = GetPreParsingPageNum(this.curPrtJob.previewCurrentPage, this.curPrtJob.isPreParsing);
			if (preParsingPageNum != 0) {
				this.curPrtJob.isPreParsing = true;

				// CheckPreviewPage outputs the chosen sheet at once if all its slots already hold
				// files.
				this.curPrtJob.sequence = CheckPreviewPage(this.curPrtJob.previewPageInfo[preParsingPageNum - 1].sequences[0]);

				UpdateLoadingDlgMsg("Printing Page " + curPrtJob.sequence.previewInfo.pageNumber + " ...");
				lastDisplayPageNum = curPrtJob.sequence.previewInfo.pageNumber;
				curPrtJob.isBusy = true;
				RequestDestPage(curPrtJob.sequence.pageIndex);
			} else {
				this.curPrtJob.isPreParsing = false;
			}
		}
	}

	/**
	 * Sets up a job and starts it. It rejects unsupported emulators and a failed connect, applies
	 * the four-page limit, and works out pixel sizes from page size, quality and N-up. It
	 * normalises counts and collation, then asks the callback for the page count and posts the
	 * result to mainHandler. It returns true once that request has been made.
	 */
	public boolean StartPrintJob(PrtJobInfo info) {

		if (curPrtJob != null) {
			Log.i("StartPrintJob", "curPrtJob != null, Have a Printing Job!!!!");
		}
		
		// The previous job, if any, is replaced without being stopped; only a log line notes it.
		isDestory = false;
		curPrtJob = info;
		
		if (curPrtJob == null) {
			return false;
		}

		// Only PCL3GUI, PCL5, PCL6, GDIL, ESCPR and SPL are accepted; anything else is rejected
		// before the socket is opened.
		if (curPrtJob.printEmulator != PrtDrv.PCL3GUI &&
				curPrtJob.printEmulator != PrtDrv.PCL5 &&
				curPrtJob.printEmulator != PrtDrv.PCL6 &&
				curPrtJob.printEmulator != PrtDrv.GDIL && 
				curPrtJob.printEmulator != PrtDrv.ESCPR && 
				curPrtJob.printEmulator != PrtDrv.SPL) {
			Log.i("StartPrintJob", "Not Support Language,Only Support PCL3GUI,PCL5,PCL6,FX-GDI,ESCPR,SPL!!");
			return false;
		}

		if (isLimitVersion) {
			if (curPrtJob.pageArray == null) {
				curPrtJob.pageArray = new int[4];
				curPrtJob.pageArray[0] = 1;
				curPrtJob.pageArray[1] = 2;
				curPrtJob.pageArray[2] = 3;
				curPrtJob.pageArray[3] = 4;
			} else if (curPrtJob.pageArray.length > 4) {
				int page1, page2, page3, page4;

				page1 = curPrtJob.pageArray[0];
				page2 = curPrtJob.pageArray[1];
				page3 = curPrtJob.pageArray[2];
				page4 = curPrtJob.pageArray[3];

				curPrtJob.pageArray = new int[4];
				curPrtJob.pageArray[0] = page1;
				curPrtJob.pageArray[1] = page2;
				curPrtJob.pageArray[2] = page3;
				curPrtJob.pageArray[3] = page4;
			}
		}

		Log.i("1111", "curPrtJob.port = " + curPrtJob.port + ",curPrtJob.ip = " + curPrtJob.ip);
		socket.setport(curPrtJob.port);
		// 首先连接socket
		if (curPrtJob.ip == null || socket.Connect(curPrtJob.ip, AppSocket.CONNECT_TIMEOUT) != AppSocket.OK) {
			ToastFunc(ERROR_IP_CONNECT);
			curPrtJob = null;
			return false;
		}

		// nup_orientation 1 swaps width and height in both the pixel and physical sizes.
		if (curPrtJob.nup_orientation != 1) {
			curPrtJob.pixelWH[0] = printDriver.DefaultPagePixelSize[curPrtJob.pageSize].width;
			curPrtJob.pixelWH[1] = printDriver.DefaultPagePixelSize[curPrtJob.pageSize].height;
			curPrtJob.physicalWH[0] = printDriver.DefaultPhysicalSize[curPrtJob.pageSize].width;
			curPrtJob.physicalWH[1] = printDriver.DefaultPhysicalSize[curPrtJob.pageSize].height;
		} else {
			curPrtJob.pixelWH[0] = printDriver.DefaultPagePixelSize[curPrtJob.pageSize].height;
			curPrtJob.pixelWH[1] = printDriver.DefaultPagePixelSize[curPrtJob.pageSize].width;
			curPrtJob.physicalWH[0] = printDriver.DefaultPhysicalSize[curPrtJob.pageSize].height;
			curPrtJob.physicalWH[1] = printDriver.DefaultPhysicalSize[curPrtJob.pageSize].width;
		}

		double ks = 1;

		// ks scales the pixel size by quality. ESCPR has its own scale and rewrites DRAFT, HIGH
		// and RES300 quality to RES120, RES240 and RES360; unlisted values keep ks 1.
		if (curPrtJob.printEmulator != PrtDrv.ESCPR) {
			switch (curPrtJob.quality) {
			case PrtDrv.NOMRAL_QUALITY:
				ks = 1.5;
				break;
			case PrtDrv.HIGH_QUALITY:
				ks = 2;
				break;
			case PrtDrv.RES300_QUALITY:
				ks = 3;
				break;
			case PrtDrv.RES400_QUALITY:
				ks = 4;
				break;
			case PrtDrv.RES600_QUALITY:
				ks = 6;
				break;
			default:
				break;
			}
		} else {

			switch (curPrtJob.quality) {
			case PrtDrv.DRAFT_QUALITY:
				ks = 1.2;
				curPrtJob.quality = PrtDrv.RES120_QUALITY;
				break;
			case PrtDrv.HIGH_QUALITY:
				ks = 2.4;
				curPrtJob.quality = PrtDrv.RES240_QUALITY;
				break;
			case PrtDrv.RES300_QUALITY:
				ks = 3.6;
				curPrtJob.quality = PrtDrv.RES360_QUALITY;
				break;
			default:
				break;
			}
		}

		boolean isNUp = false;

		if (curPrtJob.nUp != 1) {
			isNUp = true;
		}

		// Each N-up cell is rendered at its share of the sheet, scaled by ks. For nUp 2 in
		// portrait the cell is ks*H/2 wide by ks*W tall; with W 100, H 200 and ks 2: kx 2, ky 1,
		// giving 200x200. nUp 4 halves both sides, and nUp 16 quarters them.
		if (isNUp) {

			double kx = 1;
			double ky = 1;
			switch (curPrtJob.nUp) {
			case 2:
				if (curPrtJob.nup_orientation != 1) {
					kx = ks * curPrtJob.pixelWH[1] / 2 / curPrtJob.pixelWH[0];
					ky = ks * curPrtJob.pixelWH[0] / curPrtJob.pixelWH[1];
				} else {
					kx = ks;
					ky = ks / 2;
				}

				break;
			case 4:
				kx = ks / 2;
				ky = ks / 2;
				break;
			case 8:
				if (curPrtJob.nup_orientation != 1) {
					// For nUp 8 in portrait the cell is ks*H/4 wide by ks*W/2 tall.
					kx = ks * curPrtJob.pixelWH[1] / 4 / curPrtJob.pixelWH[0];
					ky = ks * curPrtJob.pixelWH[0] / curPrtJob.pixelWH[1] / 2;
				} else {
					kx = ks / 2;
					ky = ks / 4;
				}
				break;
			case 16:
				kx = ks / 4;
				ky = ks / 4;
				break;
			default:
				kx = ks;
				ky = ks;
				break;
			}
			curPrtJob.pixelWH[0] = (int) (kx * curPrtJob.pixelWH[0]);
			curPrtJob.pixelWH[1] = (int) (ky * curPrtJob.pixelWH[1]);
		} else {
			curPrtJob.pixelWH[0] = (int) (ks * curPrtJob.pixelWH[0]);
			curPrtJob.pixelWH[1] = (int) (ks * curPrtJob.pixelWH[1]);
		}

		// Normalised after the size step, where an nUp of 0 or less used the default case kx = ky
		// = ks, the same as nUp 1.
		if (curPrtJob.nUp <= 0) {
			curPrtJob.nUp = 1;
		}

		if (curPrtJob.copy <= 0) {
			curPrtJob.copy = 1;
		}

		// One slot per cell; RegistePagePath fills these and the output thread reads them.
		curPrtJob.nUpPagePath = new String[curPrtJob.nUp];

		PRT_LOG("StartPrintJob", ",physicalWH[0] = " + curPrtJob.physicalWH[0] + ",physicalWH[1] = " + curPrtJob.physicalWH[1] + ",pixelWH[0] = " + curPrtJob.pixelWH[0] + ",pixelWH[1] = " + curPrtJob.pixelWH[1]);

		// Collated copies become repeats of the whole job: copy 3 with isCollate gives
		// collateCount 3 and copy 1. For PCL3GUI, collateCount above 1 makes OutputPrintHeader
		// keep a collate file.
		if (curPrtJob.isCollate) {
			curPrtJob.collateCount = curPrtJob.copy;
			curPrtJob.copy = 1;
		} else {
			curPrtJob.collateCount = 1;
		}

		if (curPrtJob.duplexMode != 0) {
			if (curPrtJob.copy != 1 || curPrtJob.collateCount != 1) {
				Assert(true);
			}
			// Booklet imposition forces nup_order 0.
			if (curPrtJob.duplexOrder == 2 || curPrtJob.duplexOrder == 3) {
				curPrtJob.nup_order = 0;
			}
		}
		
		// Per-job flags are reset so nothing carries over from a job object used before.
		curPrtJob.rangeEror = false;
		curPrtJob.isPrintFirstPage = false;
		curPrtJob.isBusy = true;
		SetLoadingStatus("Initial Doc...");

		if (curPrtJob.printDoc != null) {
			Assert(true);
		} else {
			Assert(curPrtJob.mRequireCallback == null);
			// The callback reports the page count for the physical size and orientation. A
			// positive count is posted as message 1; otherwise message 3 with arg1 -21 is posted
			// after 500 ms, which ends the document.
			int result = curPrtJob.mRequireCallback.RequireDocTotalPageNumberCallback(curPrtJob.physicalWH, curPrtJob.nup_orientation);
			if (result > 0) {
				PostMsg(mainHandler, 1, result, null, 0);
			} else {
				PostMsg(mainHandler, 3, -21, null, 500);
			}
		}

		return true;
	}

	/**
	 * Stops the job. With an output thread started, only that thread's destroy flag is set. With
	 * no thread but a job, the document is ended through DocExit. With neither, the dialog is
	 * dismissed, the socket closed, and the exit callback called.
	 */
	public void ExitPrintJob() {
		isDestory = true;
		if (outputDataThread == null) {
			if (curPrtJob != null) {
				DocExit();
			} else {
				if( mPrtManageDlgCallBack != null)mPrtManageDlgCallBack.onLoadingDlgDismiss();
				if( socket != null)socket.Close();
				if (mPrtExitCallback != null) {
					mPrtExitCallback.onManageExit();
				}
			}
		} else {
			outputDataThread.SetDestoryFlag(true);
		}
	}
}
