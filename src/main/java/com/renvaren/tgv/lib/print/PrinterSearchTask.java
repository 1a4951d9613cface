/*
 * Searches for printers through AnPrint on an AsyncTask worker thread and delivers the results on
 * the UI thread to the PrintInterface's result listener. doInBackground searches either one
 * address or every printer and turns each AnPrint entry into a PrinterInfo with a Renvaren
 * emulation code. onPostExecute then passes the array on. The listener is cleared after one
 * delivery, so it has to be set again before the next search or print can report to it.
 */
package com.renvaren.tgv.lib.print;

import android.os.AsyncTask;

import com.eg.anprint.PrtManage.Printer;
import com.renvaren.tgv.lib.TGVLog;

final class PrinterSearchTask extends AsyncTask<String, Object, PrintInterface.PrinterInfo[]> {

	private PrintInterface printInterface;
	PrinterSearchTask(PrintInterface pi) {
		super();
		printInterface = pi;
	}

	private void deliverResults(PrintInterface.PrinterInfo[] printers) {
		// With no listener the results are dropped. A null array means nothing was found.
		if (printInterface.listener != null) {
			printInterface.listener.onPrintersFound(printers);
			printInterface.listener = null;
		}
	}

	private PrintInterface.PrinterInfo[] searchPrinters(String... params) {

		Printer allprinters;

		TGVLog.debug("Print Interface: AnPrint", "search");

		// A null first address searches every printer, and any later parameters are ignored.
		if ((params != null) && (params[0] != null))  {
			allprinters = printInterface.printManager.SearchSpecificPrinter(params[0]);
		} else {
			allprinters = printInterface.printManager.SearchAllPrinter();
		}

		PrintInterface.PrinterInfo[] printers = null;
		// A null result or a totalCount of zero leaves printers null rather than an empty array.
		if ((allprinters != null)
				&&(allprinters.totalCount > 0))  {
			printers = new PrintInterface.PrinterInfo[allprinters.totalCount];

			for (int i = 0; i < allprinters.totalCount; i++)  {
				printers[i] = new PrintInterface.PrinterInfo(printInterface);
				printers[i].identifier   		= allprinters.item[i].ip;
				printers[i].name    				= allprinters.item[i].sysName;
				printers[i].description 		= allprinters.item[i].sysDescrition;
				printers[i].colour					= allprinters.item[i].isColorSupported;
				// Convert the AnPrint emulator code to a Renvaren emulation code
				switch(allprinters.item[i].emulator) {
				case Printer.LASERJET_PCL_SUPPORTED:
					printers[i].emulation = 2;
					break;
				case Printer.INKJET_PCL_SUPPORTED:
					printers[i].emulation = 1;
					break;
				case Printer.ESCAPE_PR_SUPPORTED:
					printers[i].emulation = 16;
					break;
				case Printer.FXGDI_PR_SUPPORTED:
					printers[i].emulation = 8;
					break;
				case Printer.PCL5E_SUPPORTED:
					printers[i].emulation = 4;
					break;
				case Printer.SAMSUNG_SPL_SUPPORTED:
					printers[i].emulation = 32;
					break;
				default:
					printers[i].emulation = 0;
				}
			}
		}

		return printers;
	}

	@Override
	protected final PrintInterface.PrinterInfo[] doInBackground(String... params) {
		return searchPrinters(params);
	}

	@Override
	protected final void onPostExecute(PrintInterface.PrinterInfo[] result) {
		deliverResults(result);
	}
}
