package com.eg.android.NetSearch;

import android.util.Log;

/**
 * Thin Java front for the native SNMP library; every query method except FindNetPrinter takes the
 * printer's IP address as a string.
 */
public class SNMP {
	
	private static final String LOG_TAG = "SNMP Module";
	public static final int electrophotographicOther = 5;
	public static final int CUPS_TC_langPCL = 1;
	public static final int electrophotographicLED = 3;
	public static final int electrophotographicLaser = 4;
	/**
	 * Marker technology codes from GetMarkerTechSupported; the codes between 5 and 12 have no
	 * constant here.
	 */
	public static final int inkjetAqueous = 12;
	public static final int inkjetSolid = 13;
	public static final int inkjetOther = 14;
	
  /**
   * A load failure is only logged, so the class still initializes; each native method then throws
   * UnsatisfiedLinkError on its first call.
   */
  static
  {
  	try {
  		Log.i(LOG_TAG, "Loading libsnmp.so...");
  		System.loadLibrary("snmp");
    }
    catch (UnsatisfiedLinkError ule) {
    	Log.d(LOG_TAG, "Failed to load libsnmp.so", ule);
    }
  }
	
	/**
	 * The result holders are non-static inner classes, so every instance is tied to an enclosing
	 * SNMP object, including ones the native code creates.
	 */
	public class EGPort9100Info {
		int printerLanguage;
		boolean isMultibyteSupported;
	}
	
	public class EGPRINTERINFO {
  	public String printerName;
  	public String ipAddress;
  	public String ip;
  	public String sysName;
  	public String sysDescrition;
  	public String MakeModel;
  	public String deviceId;
  	public String location;

  	public EGPRINTERINFO(String ip, String sysName, String sysDescrition, String MakeModel, String deviceId, String location) {
  		this.ip = ip;
  		this.sysName = sysName;
  		this.sysDescrition = sysDescrition;
  		this.MakeModel = MakeModel;
  		this.deviceId = deviceId;
  		this.location = location;
  	}
  }
	
	/**
	 * Printer status snapshot filled by GetPrinterStatus; the three int arrays hold marker data.
	 */
	public class EGPRINTERSTS {
		public int printerLanguageMask;
		public boolean isPrinterErrorState;
		public boolean isCoverOpen;
		public boolean duplexSupported;
		public boolean isPrinterOnLine;
		public int markerColorants;
		public int markerTechSupported;
		public int printerErrorStateMask;
		public int color[];
		public int remain[];
		public int total[];
	}
	
  /**
   * FindNetPrinter<br>
   * Find the all network printers.<br>
   * 
   * @return int
   */
  public native int FindNetPrinter();
  /**
   * GetPrinterInfo<br>
   * Get printer information by index of FindNetPrinter().<br>
   * 
   * @param index
   * @return EGPRINTERINFO
   */
  public native EGPRINTERINFO GetPrinterInfo(int index);
  /**
   * GetMarkerTechSupported<br>
   * Get markerTechSupported.<br>
   * 
   * @param ipAddress
   * @return int<br>
   * SEE:<br>
   * public static final int electrophotographicOther = 5;<br>
   * public static final int inkjetAqueous = 12;<br>
   * public static final int inkjetSolid = 13;<br>
   * public static final int inkjetOther = 14;<br>
   */
  public native int GetMarkerTechSupported(String ipAddress);
  /**
   * isPCLSupported<br>
   * Is PCL supported?.<br>
   * 
   * @param ipAddress
   * @return int
   */
  public native int isPCLSupported(String ipAddress);
  /**
   * isDuplexSupported<br>
   * Is Duplex supported?.<br>
   * 
   * @param ipAddress
   * @return int
   */
  public native int isDuplexSupported(String ipAddress);
  /**
   * isColorSupported<br>
   * Is Color supported?.<br>
   * 
   * @param ipAddress
   * @return int
   */
  public native int isColorSupported(String ipAddress);
  /**
   * get9100PortInfo<br>
   * Get 9100 Port supported infomation.<br>
   * 
   * @param ipAddress
   * @return EGPort9100Info
   */
  public native EGPort9100Info get9100PortInfo(String ipAddress);
  /**
   * GetPrinterStatus<br>
   * Get printer status.<br>
   * 
   * @param ipAddress
   * @return EGPRINTERSTS
   */
  public native EGPRINTERSTS GetPrinterStatus(String ipAddress);
  /**
   * GetDeviceID<br>
   * Get Device ID.<br>
   * 
   * @param ipAddress
   * @return Device ID string
   */
  public native String GetDeviceID(String ipAddress);
  /**
   * GetSystemName<br>
   * Get System Name.<br>
   * 
   * @param ipAddress
   * @return System Name string
   */
  public native String GetSystemName(String ipAddress);
  /**
   * GetDeviceLocation<br>
   * Get Device Location.<br>
   * 
   * @param ipAddress
   * @return Device Location string
   */
  public native String GetDeviceLocation(String ipAddress);
  /**
   * GetMakeModel<br>
   * Get Make Model.<br>
   * 
   * @param ipAddress
   * @return Make Model string
   */
  public native String GetMakeModel(String ipAddress);
  /**
   * GetSystemDescription<br>
   * Get System Description.<br>
   * 
   * @param ipAddress
   * @return System Description string
   */
  public native String GetSystemDescription(String ipAddress);
	
}
