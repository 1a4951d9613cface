/*
 * Wraps two native page-navigation calls, one that jumps to a page number and one that turns by a
 * TGVFileviewerPageTurn code. A native return of 1 maps to COMMAND_QUEUED, and any other value
 * maps to COMMAND_FAILED. A single instance is created lazily and kept in a static field.
 */
package com.renvaren.tgv.lib.fileviewer;

import com.renvaren.tgv.lib.TGVCommandResult;

public final class TGVFileviewer
{
  protected final native int nativeGotoPage(int page);
  protected final native int nativeTurnPage(int pageTurn);

  private TGVFileviewer()
  {
    super();
  }

  private TGVCommandResult gotoPage(int page)
  {
    return ( nativeGotoPage(page) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED );
  }

  private TGVCommandResult turnPage(TGVFileviewerPageTurn pageTurn)
  {
    return ( nativeTurnPage(pageTurn.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED );
  }

  private static TGVFileviewer instance = null;

  private static synchronized TGVFileviewer getInstance()
  {
    if (instance == null)
      instance = new TGVFileviewer();

    return instance;
  }
}
