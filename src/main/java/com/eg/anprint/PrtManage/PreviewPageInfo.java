/*
 * One preview page: its number, its path and the PageSequence nodes linked to it.
 */
package com.eg.anprint.PrtManage;

final class PreviewPageInfo {
	int pageNumber;
	PageSequence[] sequences;
	String pagePath;
	private PrtManage manager;

	PreviewPageInfo(final PrtManage manager) {		
		this.manager = manager;
	}
	

}
