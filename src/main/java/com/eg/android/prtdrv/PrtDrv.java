/*
 * Wraps the native print driver. A static block loads the library, byte constants name the values
 * its parameters take, and each public Drv method passes its arguments unchanged to a native
 * method. DrvOpenPrintDevice takes a job's settings, DrvSetNupParameters the n-up layout,
 * DrvOutputPage renders page images into an output file and returns one of the int error values,
 * and DrvClosePrintDevice takes a tail file. Two tables give a pixel size and a physical size for
 * each page size code.
 */
package com.eg.android.prtdrv;

/**
 * PrtDrv class.<br>
 * 
 * <pre>
 *    Create PrtDrv class for printing.
 * </pre>
 * 
 */
public class PrtDrv {
	static {
     // Nothing catches a load failure here, so an UnsatisfiedLinkError makes class initialization
     // fail and PrtDrv cannot be used.
     System.loadLibrary("prtdrv");
  }
	/*NUP mode*/
	public static final byte NUP_PORTRAIT = 0;
	public static final byte NUP_LANDSCAPE = 1;
	/*NUP order*/
	public static final byte NUP_TO_RIGHT_TO_DOWN = 0;
	public static final byte NUP_TO_DOWN_TO_RIGHT = 1;
	public static final byte NUP_TO_LEFT_TO_DOWN = 2;
	public static final byte NUP_TO_DOWN_TO_LEFT = 3;
	
  /*duplex mode*/
  public static final byte DUPLEX_OFF = 0x00;
  public static final byte DUPLEX_UP = 0x01;
  public static final byte SIMPLEX = 0x02;
  
  /*printer language type and page size*/
  public static final byte PCL3GUI = 0x00;
  public static final byte PCL5 = 0x01;
  public static final byte PCL6 = 0x02;
  public static final byte POSTSCRIPT = 0x03;  
  public static final byte PNG = 0x04;
  /**
   * Codes overlap across groups: LEGAL and PNG are both 0x04, B5 and GDIL 0x05, EXECUTIVE and
   * ESCPR 0x06. Which meaning applies depends on whether the byte is passed as pageSize or as
   * emulation.
   */
  public static final byte LEGAL = 0x04;
  
  /*printer language type and page size*/
  public static final byte GDIL = 0x05;
  public static final byte B5 = 0x05;
  public static final byte EXECUTIVE = 0x06;
  public static final byte ESCPR = 0x06;

  
  /* page size */
  public static final byte A4 = (byte)0x00;      
  public static final byte A3 = (byte)0x01;      
  public static final byte A5 = (byte)0x02;
  
  public static final byte LETTER = (byte)0x03;      
  /**
   * SPL and PIC_3 share 0x07.
   */
  public static final byte SPL = (byte)0x07;      
  public static final byte PIC_3 = (byte)0x07;      
  public static final byte PIC_4 = (byte)0x08;      
  public static final byte PIC_5 = (byte)0x09;      
  public static final byte PIC_7 = (byte)0x0A;      
  public static final byte PIC_10 = (byte)0x0B;	
  
  /* color mode */
  public static final byte MONO_MODE = 0;
  public static final byte COLOR_MODE = 1;
  
  /* print quailty */
  public static final byte DRAFT_QUALITY = 0x00;
  public static final byte NOMRAL_QUALITY = 0x01;
  public static final byte HIGH_QUALITY = 0x02;
  public static final byte RES300_QUALITY = 0x03;
  public static final byte RES400_QUALITY = 0x04;
  public static final byte RES600_QUALITY = 0x05;  
  
  public static final byte RES120_QUALITY = 0x06;
  public static final byte RES240_QUALITY = 0x07;
  public static final byte RES360_QUALITY= 0x08;
  public static final byte TWO_UP = 0x02;
  public static final byte FOUR_UP = 0x04;
  
  /* nUp */
  public static final byte ONE_UP = 0x01;
  /**
   * An n-up value is the count of pages per sheet itself, so SIXTEEN_UP is 0x10, which is 16.
   */
  public static final byte SIXTEEN_UP = 0x10;
  public static final byte EIGHT_UP = 0x08;
  
  /* duplex mode */
  public static final byte DUPLEX_LEFT = 0x00;
  /**
   * DUPLEX_AUTO and DUPLEX_BOOKLET_LEFT share 2, so the output thread treats a duplexMode of 2 as
   * auto duplex when it decides duplexNonFlip.
   */
  public static final byte DUPLEX_MANUAL = 0x01;
  public static final byte DUPLEX_AUTO = 0x02;
  public static final byte DUPLEX_BOOKLET_LEFT = 0x02;
  public static final byte DUPLEX_BOOKLET_RIGHT = 0x03;
  
  public static final byte ON = 0x01;
  public static final byte OFF = 0x00;
  
  /*Orientation type*/
  public static final byte HORIZONTAL_BINDING = (byte)0x00;
  public static final byte VERTICAL_BINDING = (byte)0x01;
  
  /* error values */
  public static final int OK = 0;
  public static final int INVALID_PARAMETER = 1;
  public static final int INVALID_PNG_FILE = 2;
  public static final int INVALID_PNG_FILE_NAME = 3;
  public static final int MEMORY_OVERFLOW = 4;
  public static final int FILE_WRITE_ERROR = 5;
  public static final int FILE_READ_ERROR = 6;
  public static final int PNG_FILE_ERROR = 7;
  public static final int PNG_WRITE_ERROR = 8;
  public static final int UNSUPPORT_IMAGE_TYPE = 9;
  public static final int UNSUPPORT_TIFF_FILE = 10;
  public static final int UNSUPPORT_GIF_FILE = 11;
  /**
   * When DrvOutputPage returns UNKNOWN_ERROR, OutputDataThread posts message 11 and stops. With
   * any other nonzero code it still goes on to send content.prt.
   */
  public static final int UNKNOWN_ERROR = 12;
  
  
  /**
   * Entry i lines up with page size code i: A4 (0) is 210 by 297 in the physical table and 793 by
   * 1135 here, and PIC_10 (0x0B) is the last of the 12 entries.
   */
  public final PageSize[] DefaultPagePixelSize =
  {
 	  new PageSize(793,1135),new PageSize(1135,1620), new PageSize(551,785),
 	  new PageSize(816,1066), new PageSize(816,1366), new PageSize(659,784),
 	  new PageSize(691,1016),new PageSize(316,466), new PageSize(366,566),
 	  new PageSize(466,666), new PageSize(666,866), new PageSize(766,966)
 	};

  public final PageSize[] DefaultPhysicalSize =
  {
 	  new PageSize(210,297),new PageSize(297,420), new PageSize(148,210),
 	  new PageSize(216,279), new PageSize(216,356), new PageSize(182,257),
 	  new PageSize(184,267),new PageSize(89,127), new PageSize(102,152),
 	  new PageSize(127,178), new PageSize(178,228), new PageSize(203,254)
 	};
  
  /**
   * Every entry is portrait, with height > width.
   */
  public class PageSize {
		public int width;
		public int height;
		PageSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
  }
  
  public final native boolean OpenPrintDevice(byte colorMode, byte emulation, byte quality, byte mirror,
		int collateCount, byte duplex, String headerFile, String watermarkFile, int watermarkFactor,
		String backgroundFile, byte fitToPage, int backgroundAlphaFactor, String tempDir, int pageCount
  );
  
  /**
   * OutputDataThread calls this only when a group holds more than one page. It passes orientation
   * 1 when the first image is wider than it is tall, which matches NUP_LANDSCAPE.
   */
  public void DrvSetNupParameters(byte nUp, byte nupOrder, byte nupBorder, byte orientation) {
	  SetNupParameter(nUp, nupOrder, nupBorder, orientation);
  }
 public final native void SetNupParameter(byte nUp, byte nupOrder, byte nupBorder, byte orientation
 );
   
  public final native void ClosePrintDevice(String tailFile
    );

  /**
   * isEndPrint and duplexNonFlip are 0 or 1. The output thread sets duplexNonFlip to 1 only for
   * auto duplex with duplexOrder 1 on an even pageIndex, when the language is not PNG.
   */
  public final native int OutputPage( String[] pngFileArray,int pageCount, int copy,String outFile,
          byte pageSize,byte isEndPrint,byte duplexNonFlip);
  
	/**
	 * To open create the print job.
	 */
	public boolean DrvOpenPrintDevice(byte colorMode, byte emulation, byte quality, byte mirror,
			int collateCount, byte duplex, String headerFile, String watermarkFile, int watermarkFactor,
			String backgroundFile, byte fitToPage, int backgroundAlphaFactor, String tempDir, int pageCount
  ) {
		return OpenPrintDevice(colorMode, emulation, quality, mirror, collateCount, duplex, headerFile, watermarkFile, watermarkFactor, backgroundFile, fitToPage, backgroundAlphaFactor, tempDir, pageCount);
	}

	/**
	 * public void DrvClosePrintDevice( String tailFile )
	 */
	public void DrvClosePrintDevice( String tailFile ) {
		ClosePrintDevice( tailFile );
	}

	/**
	 * public int DrvOutputPage( String[] pngFileArray,int pageCount, int copy,String outFile,
          byte pageSize,byte isEndPrint,byte duplexNonFlip)
	 */
  public int DrvOutputPage( String[] pngFileArray,int pageCount, int copy,String outFile,
          byte pageSize,byte isEndPrint,byte duplexNonFlip) {
		// The caller reads the rendered data back from outFile after this returns, so a nonzero
		// code other than UNKNOWN_ERROR does not stop that send.
		return OutputPage( pngFileArray, pageCount, copy, outFile, pageSize, isEndPrint, duplexNonFlip);
  }
}
