/*
 * Holds one print job's settings and run state. PrtManage, PrtMessageHandler and CollatePageTask
 * all read and change it while the job runs. The public bytes and ints carry the user's print
 * options. The package-private fields track page order, rendering progress and the outcome of the
 * job.
 */
package com.eg.anprint.PrtManage;

import java.io.FileOutputStream;

public class PrtJobInfo {
	/**
	 * The current node in the page order. Message 8 moves it to next until it becomes null.
	 */
	PageSequence sequence;
	PreviewPageInfo[] previewPageInfo = null;
	int previewCurrentPage;
	public PrtDocInterface printDoc;
	/**
	 * Set from arg1 of message 1 or 4 before the page order is sorted.
	 */
	int totalPageCount;
	/**
	 * A value of zero after sorting is reported as ERROR_PRINT_RANGE, and the job then ends.
	 */
	int printPageCount;
	public int[] pageArray;
	int pageArrayPos;
	int[] physicalWH = new int[2];
	int[] pixelWH = new int[2];
	/**
	 * When set, message 3 skips the finish toast.
	 */
	boolean rangeEror;
	/**
	 * The handler clears indexes 0 to nUp - 1, so this array must hold at least nUp entries while
	 * output runs.
	 */
	String[] nUpPagePath = null;
	int waitingPageNum;
	/**
	 * CollatePageTask makes collateCount - 1 extra passes over the spool file.
	 */
	int collateCount;
	/**
	 * When this is non-null, the end of output goes to the collate step instead of DocExit.
	 */
	FileOutputStream pcl3GuiCollateStream = null;
	
	public DocRequireInterface mRequireCallback = null;
	
	// JOB setting information
	public byte colorMode = 1;         // Color Mode
	public byte printEmulator = 2;         // Printer Language
	public byte quality = 2;
	public byte pageSize = 0;           // Paper Size
	public int copy = 1;                   // Copy Number
	public String ip;
	public int port = AppSocket.APPSOCKPORT;
	public byte mirror = 0;
	public String watermarkPNGFile;
	public int watermarkFactor = 50;
	public boolean isCollate = false;                   // Collation
	public byte duplex = 2;
	public boolean isOrder = true;
	
	public byte nUp = 1;
	public byte nup_order = 0;                    // NUp Printing Order
	public byte nup_border = 0;
	public byte nup_orientation = 0;
	
	public byte isFitto = 1;
	
	public boolean isFirstPage = false;    
	
	/**
	 * Cleared when a PNG page is rendered and again when the document closes.
	 */
	boolean isBusy;
	boolean isPreParsing;
	boolean isCancel;
	public byte duplexMode = 0;
	public byte duplexOrder = 0;
	public boolean isPrintFront = false;
	
	public String backgroundPNGFile;
	public int backGroundAlphaFactor = 50;
	boolean isPrintFirstPage;
	final PrtManage manager;
	
	/**
	 * The constructor assigns the same defaults as the field initializers, so a changed default
	 * has to be changed in both places.
	 */
	public PrtJobInfo( PrtManage  manager ) {
		isFirstPage = false;     
		this.manager =  manager;
	
		// JOB setting information
		colorMode = 1;         // Color Mode
		printEmulator = 2;         // Printer Language
		quality = 2;
		pageSize = 0;           // Paper Size
		copy = 1;	               // Copy Number
		port = AppSocket.APPSOCKPORT;
		mirror = 0;
		watermarkFactor = 50;
		isCollate = false;                   // Collation
		duplex = 2;
		isOrder = true;
	
		nUp = 1;
		nup_order = 0;                    // NUp Printing Order
		nup_border = 0;
		nup_orientation = 0;
	
		isFitto = 1;
	
		isFirstPage = false;    

		duplexMode = 0;
		isPrintFront = false;
		duplexOrder = 0;
		backGroundAlphaFactor = 50;
	}
}
