package com.renvaren.tgv.lib.print;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVLog;

/**
 * Drives one print job through its callbacks. The `pageIndex` field on the spooler is the index
 * into `pages` of the page being printed. Any command that does not return `COMMAND_QUEUED`
 * ends the job with `finish(false)`.
 */
final class PrintSpoolerCallback extends PrintEventAdapter
{
  private PrintSpooler spooler;

  private int[] pages;

  private int width;

  private int height;

  private int resolution;

  PrintSpoolerCallback(PrintSpooler spooler, int[] pages, int width,
      int height,
      int resolution)
  {
    this.spooler = spooler;
    this.pages = pages;
    this.width = width;
    this.height = height;
    this.resolution = resolution;
  }

  @Override
  public final void onPageSizes()
  {
    // `spooler.pageIndex` must be below `pages.length`, or this lookup throws
    // `ArrayIndexOutOfBoundsException`.
    int page = pages[spooler.pageIndex];
    // The height is divided with integer division first. For example, width 100 and height 400
    // give 100 * 2 * 100 = 20000 bytes, and a height of 10 gives a quotient of 2.
    byte[] band = new byte[width * 2 * (height / 4)];
    String pagePath = spooler.getPagePath(page);
    TGVLog.debug("Print Spooler", "onPageSize callback");
    if (spooler.listener != null)
    {
      int progress = PrintSpooler.calculateProgress(spooler.pageIndex, pages.length, 0);
      spooler.listener.onProgress(page, progress);
    }
    // The page is passed as `page - 1`, so a stored page 1 is sent as 0.
    if (TGVCommandResult.COMMAND_QUEUED != spooler.tgvPrint.initialisePage(pagePath, page - 1, resolution, band, width, height))
    {
      spooler.finish(false);
    }
  }

  @Override
  public final void onPrintBand(PrintBandEvent printEvent)
  {
    TGVLog.debug("Print Spooler", "onBandAvailable callback");
    if (spooler.listener != null)
    {
      int page = pages[spooler.pageIndex];
      int progress = PrintSpooler.calculateProgress(spooler.pageIndex, pages.length, printEvent.getBand() + 1);
      spooler.listener.onProgress(page, progress);
    }
    if (!printEvent.isLastBand())
    {
      if (TGVCommandResult.COMMAND_QUEUED != spooler.tgvPrint.printBand(printEvent.getBand() + 1))
      {
        spooler.finish(false);
      }
    }
    else
    {
      spooler.tgvPrint.finalisePage();
    }
  }

  @Override
  public final void onInitialised()
  {
    TGVLog.debug("Print Spooler", "onInitialised callback");
    spooler.finalisePending = true;
    if (TGVCommandResult.COMMAND_QUEUED != spooler.tgvPrint.printBand(0))
    {
      spooler.finish(false);
    }
  }

  @Override
  public final void onFinalised()
  {
    TGVLog.debug("Print Spooler", "onFinalised callback");
    spooler.finalisePending = false;
    // Advancing here, and only here, moves the job to the next entry of `pages`. Once every
    // entry has been finalised, the job finishes successfully.
    spooler.pageIndex++;
    if (spooler.pageIndex >= pages.length)
    {
      spooler.finish(true);
    }
    else
    {
      if (TGVCommandResult.COMMAND_QUEUED != spooler.tgvPrint.getPageSizes())
      {
        spooler.finish(false);
      }
    }
  }
}
