package com.renvaren.tgv.lib;

/**
 * TGVCommand
 *
 * TGVCommand is an enumerated var with the full set of commands that can be executed
 * on the TGVlib engine.
 *
 */
public enum TGVCommand {

  /**TGV Viewer pans up.*/
  PAN_UP(nativeEnumPanUp()),
  /**TGV Viewer pans down.*/
  PAN_DOWN(nativeEnumPanDown()),
  /**TGV Viewer pans left.*/
  PAN_LEFT(nativeEnumPanLeft()),
  /**TGV Viewer pans right.*/
  PAN_RIGHT(nativeEnumPanRight()),
  /**TGV Viewer zooms in.*/
  ZOOM_IN(nativeEnumZoomIn()),
  /**TGV Viewer rotates.*/
  ROTATE(nativeEnumRotate()),
  /**TGV Viewer zooms out.*/
  ZOOM_OUT(nativeEnumZoomOut()),
  /**TGV Viewer moves to the previous page.*/
  PREVIOUS_PAGE(nativeEnumPreviousPage()),
  /**TGV Viewer moves to the next page.*/
  NEXT_PAGE(nativeEnumNextPage()),
  /**TGV Viewer fits the page.*/
  FIT_PAGE(nativeEnumFitPage()),
  /**TGV Viewer moves to the first page.*/
  FIRST_PAGE(nativeEnumFirstPage()),
  /**TGV Viewer moves to the last page.*/
  LAST_PAGE(nativeEnumLastPage()),
  /**TGV Viewer selects an item in the doc.*/
  SELECT(nativeEnumSelect()),
  /**TGV Viewer defocuses an item.*/
  DEFOCUS(nativeEnumDefocus()),
  /**TGV Viewer fits the width to the display.*/
  FIT_WIDTH(nativeEnumFitWidth()),  
  /**TGV Viewer fits the height to the display.*/
  FIT_HEIGHT(nativeEnumFitHeight()),
  /**TGV Viewer pans up a full screen.*/
  PAN_UP_FULL_SCREEN(nativeEnumPanUpFullScreen()),
  /**TGV Viewer pans down a full screen.*/
  PAN_DOWN_FULL_SCREEN(nativeEnumPanDownFullScreen()),
  /**TGV Viewer pans left a full screen.*/
  PAN_LEFT_FULL_SCREEN(nativeEnumPanLeftFullScreen()),
  /**TGV Viewer pans right a full screen.*/
  PAN_RIGHT_FULL_SCREEN(nativeEnumPanRightFullScreen()),
  /**TGV Viewer moves back in the history stack.*/
  HISTORY_BACK(nativeEnumHistoryBack()),
  /**TGV Viewer moves forward in the history stack.*/
  HISTORY_FORWARD(nativeEnumHistoryForward()),
  /**TGV Viewer goes back.*/
  BACK(nativeEnumBack()),
  /**no commands.*/
  NONE(nativeEnumNone());

  /** enum field value.*/
  private final int value;

  /**
   * Creates the enumerated TGVCommand.
   * @param newValue field to be set for the instance
   */
  TGVCommand(final int newValue) {
    // Every value comes from a native call made while the enum class initialises. The native
    // library must therefore be loaded before TGVCommand is first used, or class initialisation
    // fails and the enum stays unusable. Declaration order differs from the order of the native
    // getters, so ordinal() bears no relation to these values.
    value = newValue;
  }

  /**
   * Returns the associated enum value.
   * @return enum value
   */
  public final int getValue() {
    // Pass this value, not ordinal(), to native code. TGVCommand does not implement TGVEnum, so it
    // cannot be stored in a TGVEnumMap; a native command value has to be matched against
    // getValue() directly.
    return value;
  }
  
  
  /** Get the pan up enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanUp();
  /** Get the pan down enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanDown();
  /** Get the pan left enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanLeft();
  /** Get the pan right enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanRight();
  /** Get the zoom in enumerated TGVCommand's Java value.*/
  private static native int nativeEnumZoomIn();
  /** Get the zoom out enumerated TGVCommand's Java value.*/
  private static native int nativeEnumZoomOut();
  /** Get the previous page enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPreviousPage();
  /** Get the next page enumerated TGVCommand's Java value.*/
  private static native int nativeEnumNextPage();
  /** Get the first page enumerated TGVCommand's Java value.*/
  private static native int nativeEnumFirstPage();
  /** Get the last page enumerated TGVCommand's Java value.*/
  private static native int nativeEnumLastPage();

  /** Get the rotate enumerated TGVCommand's Java value.*/
  private static native int nativeEnumRotate();
  /** Get the fit page enumerated TGVCommand's Java value.*/
  private static native int nativeEnumFitPage();
  /** Get the fit width enumerated TGVCommand's Java value.*/
  private static native int nativeEnumFitWidth();
  /** Get the fit height enumerated TGVCommand's Java value.*/
  private static native int nativeEnumFitHeight();
  /** Get the select enumerated TGVCommand's Java value.*/
  private static native int nativeEnumSelect();
  /** Get the defocus enumerated TGVCommand's Java value.*/
  private static native int nativeEnumDefocus();
  /** Get the history back enumerated TGVCommand's Java value.*/
  private static native int nativeEnumHistoryBack();
  /** Get the history forward enumerated TGVCommand's Java value.*/
  private static native int nativeEnumHistoryForward();
  
  /** Get the back enumerated TGVCommand's Java value.*/
  private static native int nativeEnumBack();
  /** Get the pan up full screen enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanUpFullScreen();
  /** Get the pan down full screen enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanDownFullScreen();
  /** Get the pan left full screen enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanLeftFullScreen();
  /** Get the pan right full screen enumerated TGVCommand's Java value.*/
  private static native int nativeEnumPanRightFullScreen();
  /** Get the none enumerated TGVCommand's Java value.*/
  private static native int nativeEnumNone();
}
