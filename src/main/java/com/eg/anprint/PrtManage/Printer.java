/*
 * Finds network printers over SNMP and fills one PrinterInfo per device with its address, names,
 * status, port data, colour and duplex support, and an emulation type. Both searches choose the
 * emulation type the same way. When bit 0 of isPCLSupported is set, the marker technology picks
 * LaserJet or inkjet PCL. Otherwise ParseDeviceID reads the CMD: list of the device ID. Each
 * search replaces item and totalCount as a whole.
 */
package com.eg.anprint.PrtManage;

import android.util.Log;

import com.eg.android.NetSearch.SNMP;

public class Printer {

	/**
	 * item is null whenever totalCount is not positive, so callers should check totalCount before
	 * indexing.
	 */
	public PrinterInfo[] item = null;
	public int totalCount = 0;
	private SNMP sn = new SNMP();
	public static final int UNKNOWN = 0;
	public static final int LASERJET_PCL_SUPPORTED = 1;
	public static final int INKJET_PCL_SUPPORTED = 2;
	public static final int ESCAPE_PR_SUPPORTED = 3;
	public static final int FXGDI_PR_SUPPORTED = 4;
	public static final int PCL5E_SUPPORTED = 5;
	public static final int SAMSUNG_SPL_SUPPORTED = 6;
	/**
	 * For HBPL devices, MakeModel must equal one of these entries exactly, including case, to get
	 * FXGDI_PR_SUPPORTED.
	 */
	public final String[] FXGDI_SUP_NAME = {"DocuPrint CM205 f", "DocuPrint CM205 fw", 
			"DocuPrint M105 f", "DocuPrint M205 f", "DocuPrint M205 fw", "WorkCentre 6015N",
			"WorkCentre 6015NI", "WorkCentre 3045NI", "AcuLaser CX17NF", "LP-M620F", 
			"AcuLaser CX17WF", "AcuLaser MX14NF", "LP-M120F", "DocuPrint CM200 fw", 
			"MultiWriter 5650F", "DocuPrint M200 fw", "MultiWriter 5100F"};

	// Derives the emulation type from the CMD: entry of the device ID
	private int ParseDeviceID(String deviceID, String model, int markernTech) {
		int type = UNKNOWN;

		// A null or very short ID falls back to UNKNOWN, as does an ID with no CMD: key or no
		// semicolon after that key.
		if (deviceID == null || deviceID.length() < 2) {
			return type;
		}

		String test = "CMD:";
		int i = deviceID.indexOf(test);
		if (i == -1) {
			return type;
		}

		// For "MFG:X;CMD:PCL6,PJL;MDL:Y;", the text after CMD: is cut at the first semicolon,
		// which gives "PCL6,PJL".
		String test2 = deviceID.substring(i + test.length());
		i = test2.indexOf(";");
		if (i == -1) {
			return type;
		}

		String cmdStr = test2.substring(0, i);

		// The first match wins, so the order matters. "PCLXL,PCL5E" gives LASERJET_PCL_SUPPORTED,
		// and "PCL3GUI" contains PCL3 and gives the inkjet type. "PCL," catches plain PCL when a
		// comma follows it.
		if (cmdStr.indexOf("PCL6") != -1) {
			type = LASERJET_PCL_SUPPORTED;
		} else if (cmdStr.indexOf("PCLXL") != -1) {
			type = LASERJET_PCL_SUPPORTED;
		} else if (cmdStr.indexOf("PCL3") != -1) {
			type = INKJET_PCL_SUPPORTED;
		} else if (cmdStr.indexOf("PCL5E") != -1) {
			type = PCL5E_SUPPORTED;
		} else if (cmdStr.indexOf("PCL,") != -1) {
			type = PCL5E_SUPPORTED;
		} else if (cmdStr.indexOf("ESCPR") != -1) {
			type = ESCAPE_PR_SUPPORTED;
		} else if (cmdStr.indexOf("HBPL") != -1) {
			// HBPL returns at once: FXGDI only for a listed model, otherwise UNKNOWN, without
			// trying the SPL check.
			for (String name : FXGDI_SUP_NAME) {
				if (name.equals(model)) {
					return FXGDI_PR_SUPPORTED;
				}
			}
			return UNKNOWN;
		} else if (cmdStr.indexOf("SPL") != -1) {
			type = SAMSUNG_SPL_SUPPORTED;
		}
		
		return type;
	}

	/**
	 * Discovery results fill the list by index. An entry whose GetPrinterInfo is null keeps only
	 * its Printer link and default fields, such as emulator 0 (UNKNOWN) and a null ip.
	 */
	public void SearchAllPrinter() {
		int i = 0;
		totalCount = sn.FindNetPrinter();
		if ( totalCount > 0 ) {
			item = new PrinterInfo[totalCount];
			for (i = 0; i < totalCount; i++) {
				item[i] = new PrinterInfo(this);
				item[i].m_printerInfo = sn.GetPrinterInfo(i);
				
				if ( item[i].m_printerInfo != null) {
					item[i].ip = item[i].m_printerInfo.ip;
					item[i].sysName = item[i].m_printerInfo.sysName;
					item[i].sysDescrition = item[i].m_printerInfo.sysDescrition;
					String ip = item[i].m_printerInfo.ip;
					item[i].m_printersts = sn.GetPrinterStatus(ip);
					
					int supported = sn.isPCLSupported(ip);
					int markerTech = sn.GetMarkerTechSupported(ip);
					Log.d("Printer!!!!!!!!!!!!!!!!!!!!!!!!!!", "item[i].emulatorSupported = "+supported+",item[i].markerMarkTec = "+markerTech);
					// Laser, LED and other electrophotographic marker types map to LaserJet PCL,
					// and inkjet types map to inkjet PCL. Any other marker type becomes UNKNOWN,
					// and the device ID is not consulted in that case.
					if ( (supported & 0x01) != 0 ) {
						if ( markerTech == SNMP.electrophotographicLED || markerTech == SNMP.electrophotographicLaser || markerTech == SNMP.electrophotographicOther ) {
							item[i].emulator = LASERJET_PCL_SUPPORTED;
						} else if ( markerTech == SNMP.inkjetAqueous || markerTech == SNMP.inkjetSolid || markerTech == SNMP.inkjetOther) {
							item[i].emulator = INKJET_PCL_SUPPORTED;
						} else {
							item[i].emulator = UNKNOWN;
						}
					} else {
						item[i].emulator = ParseDeviceID(item[i].m_printerInfo.deviceId, item[i].m_printerInfo.MakeModel, markerTech);
					}
					
					// Only a result of 1 sets the flag, so any other value leaves the default of
					// false.
					if ( sn.isColorSupported(ip) == 1 ) {
						item[i].isColorSupported = true;
					}
					
					item[i].duplexSupported = sn.isDuplexSupported(ip);
					item[i].m_portinfo = sn.get9100PortInfo(ip);
				}
			}
		} else {
			item = null;
		}
	}
	
	/**
	 * Builds a one-entry list for a given address by querying each SNMP field separately, without
	 * running discovery. A null or empty ip clears the list and sets the count to 0.
	 */
	public void SearchSpecificPrinter(String ip) {
		if ( ip == null || "".equals(ip) ) {
			totalCount = 0;
			item = null;
		} else {
			totalCount = 1;
			item = new PrinterInfo[totalCount];
			item[0] = new PrinterInfo(this);
			item[0].ip = ip;
			String s_sysName = sn.GetSystemName(ip);
			String s_sysDescription = sn.GetSystemDescription(ip);
			item[0].sysName = s_sysName;
			item[0].sysDescrition = s_sysDescription;
			
			Log.d("s_sysName!!!!", "s_sysName= "+s_sysName+",s_Description = "+s_sysDescription);
			
			String s_MakeModel = sn.GetMakeModel(ip);
			String s_DeviceID = sn.GetDeviceID(ip);
			String s_Location = sn.GetDeviceLocation(ip);
			item[0].m_printerInfo = sn.new EGPRINTERINFO(ip, s_sysName, s_sysDescription, s_MakeModel, s_DeviceID, s_Location);
			if ( item[0].m_printerInfo != null) {
				
				item[0].m_printersts = sn.GetPrinterStatus(ip);
				
				int supported = sn.isPCLSupported(ip);
				int markerTech = sn.GetMarkerTechSupported(ip);
				Log.d("Printer!!!!!!!!!!!!!!!!!!!!!!!!!!", "item[i].emulatorSupported (ip);= "+supported+",item[i].markerMarkTec = "+markerTech);
				if ( (supported & 0x01) != 0 ) {
					if ( markerTech == SNMP.electrophotographicLED || markerTech == SNMP.electrophotographicLaser || markerTech == SNMP.electrophotographicOther ) {
						item[0].emulator = LASERJET_PCL_SUPPORTED;
					} else if ( markerTech == SNMP.inkjetAqueous || markerTech == SNMP.inkjetSolid || markerTech == SNMP.inkjetOther) {
						item[0].emulator = INKJET_PCL_SUPPORTED;
					} else {
						item[0].emulator = UNKNOWN;
					}
				} else {
					item[0].emulator = ParseDeviceID(item[0].m_printerInfo.deviceId, item[0].m_printerInfo.MakeModel, markerTech);
				}
				
				if ( sn.isColorSupported(ip) == 1 ) {
					item[0].isColorSupported = true;
				}
				
				item[0].duplexSupported = sn.isDuplexSupported(ip);
				item[0].m_portinfo = sn.get9100PortInfo(ip);
			}
		}
	}

}
