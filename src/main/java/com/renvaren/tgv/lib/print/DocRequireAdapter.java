/*
 * Answers AnPrint's requests for the page count and each page's image path. It reads the owning
 * PrintInterface's pages, pageCount and spooler, which printPages sets beforehand.
 */
package com.renvaren.tgv.lib.print;

import com.eg.anprint.PrtManage.DocRequireInterface;

/** 
 * Callback interface providing page information to AnPrint.
 */
final class DocRequireAdapter implements DocRequireInterface {

	// outer class reference
	private PrintInterface printInterface;
	
	DocRequireAdapter(PrintInterface pi) {
		super();
		printInterface = pi;
	}

	@Override
	public final int RequireDocTotalPageNumberCallback(int[] physicalWH, int nupOrientation) {
		return printInterface.pageCount;
	}

	@Override
	public final String RequirePrintDataCallback(int[] physicalWH, int nupOrientation,
			int page, int[] pixelWH, int 
			colorMode
			) {

		// Callback page numbers start at 1, so page 1 reads pages[0].
		page -= 1;

		return printInterface.spooler.getPagePath(printInterface.pages[page]);
	}
}
