package com.renvaren.tgv.lib.screen;

import java.util.EventObject;

/**
 * <p>
 * The page change event.
 * </p>
 */
public final class TGVScreenPageChangeEvent extends EventObject {

  /**
   * <p>
   * The type of page change.
   * </p>
   */
  private final TGVScreenPageChangeType pageChangeType;

  /**
   * <p>
   * The page number.
   * </p>
   */
  private final int page;

  /**
   * When TGVScreen builds this event, the type has already been resolved from its native code.
   * Unknown codes throw before construction, so the type is non-null.
   */
  TGVScreenPageChangeEvent(Object source, TGVScreenPageChangeType pageChangeType, int page) {
    super(source);
    this.pageChangeType = pageChangeType;
    this.page = page;
  }

  /**
   * <p>
   * The type of page change.
   * </p>
   */
  private TGVScreenPageChangeType getPageChangeType() {
    return this.pageChangeType;
  }

  /**
   * <p>
   * The page number.
   * </p>
   */
  private int getPage() {
    return this.page;
  }
}
