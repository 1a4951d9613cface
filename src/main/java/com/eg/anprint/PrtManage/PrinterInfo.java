/*
 * A per-printer record filled in by Printer searches. It holds the SNMP info, status and port-9100
 * data, plus the copied address, names, emulation constant, duplex value and colour flag.
 */
package com.eg.anprint.PrtManage;

import com.eg.android.NetSearch.SNMP.EGPRINTERINFO;
import com.eg.android.NetSearch.SNMP.EGPRINTERSTS;
import com.eg.android.NetSearch.SNMP.EGPort9100Info;

public class PrinterInfo {
	
	final Printer printer;
	
	public PrinterInfo(Printer printer) {
		this.printer = printer;
	}
	
	public EGPRINTERSTS m_printersts;
	public EGPort9100Info m_portinfo;
	public EGPRINTERINFO m_printerInfo;

	public String ip;
	public String sysName;
	public String sysDescrition;
	public int emulator;
	public int duplexSupported;
	public boolean isColorSupported;
}
