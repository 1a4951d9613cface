/*
 * A node in the singly linked page order, followed one page at a time through next.
 */
package com.eg.anprint.PrtManage;

final class PageSequence {
	PageSequence next;
	int pageIndex;
	PreviewPageInfo previewInfo;
	String pagePath;
	private PrtManage manager;
	
	PageSequence( final PrtManage manager) {
		this.manager = manager;	
	}

}
