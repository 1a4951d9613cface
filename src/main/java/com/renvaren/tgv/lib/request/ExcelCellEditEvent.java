package com.renvaren.tgv.lib.request;

/**
 * This class represents a specific case of a {@link RequestEvent}, which contain the specific information to edit a cell
 * of a given excel document.
 */
public final class ExcelCellEditEvent extends RequestEvent
{
  /**
   * The original value of the cell.
   */
  private final String originalValue;

  /**
   * The new value of the cell.
   */
  private String value;

  /**
   * The sheet name that holds the cell.
   */
  private final String sheetName;

  /**
   * Indicator of whether the cell is locked for editing or not.
   */
  private final boolean locked;

  /**
   * The available choices
   */
  private final FormulaCategory[] choices;

  /**
   * The category for the Cell.
   */
  private final TGVRequestExcelCellCategory category;

  /**
   * The index for the Cell.
   */
  private final int index;

  /**
   * Create a new ExcelCellEditEvent event.
   * 
   * @param source The source of the event.
   * @param token The token identifying the associated request.
   * @param originalValue the original value of the cell.
   * @param sheetName The sheet that holds the cell.
   * @param index The index for the cell.
   * @param locked Whether or not locked pr not
   * @param availableChoices available choices
   * @param category The category for the Cell.
   */
  ExcelCellEditEvent(Object source, RequestToken token, String originalValue, String sheetName, int index,
      boolean locked, Object[] availableChoices, TGVRequestExcelCellCategory category)
  {
    // Initialise the instance.
    super(source, token);

    // Store the specified originalValue and set the value to the originalValue.
    this.originalValue = originalValue;
    // The value starts as the original, so an event the listener leaves untouched sends the
    // original back.
    this.value = originalValue;

    // Initialise the sheetName field.
    this.sheetName = sheetName;

    // Initialise the index field.
    this.index = index;

    // Initialise locked field
    this.locked = locked;

    // Initialise the category field
    this.category = category;

    // Initialise the choices
    choices = new FormulaCategory[availableChoices.length];
    // Populate the choices
    if (choices != null)
    {
      // The choice array must not be null, or `availableChoices.length` above throws
      // `NullPointerException`. Every element must be a `FormulaCategory` or null, otherwise
      // `arraycopy` throws `ArrayStoreException` partway. The event keeps its own array, so later
      // changes to the caller's array do not show here. For example, three choices give a new
      // three-slot array holding the same three objects.
      System.arraycopy(availableChoices, 0, choices, 0, availableChoices.length);
    }
  }

  /**
   * The third party apps can update the value of the cell.
   * 
   * @param result The result of the cell to store.
   */
  public final void setValue(String result)
  {
    // Set the value for the current cell.
    value = result;
  }

  /**
   * Obtain the original value of the cell.
   * 
   * @return The original value of the cell.
   */
  public final String getOriginalValue()
  {
    // Get the value of the cell.
    return originalValue;
  }

  /**
   * Obtain the sheet name that holds the cell.
   * 
   * @return The sheet name.
   */
  public final String getSheetName()
  {
    // Get the sheet name that holds the cell.
    return sheetName;
  }

  /**
   * Obtain the index of the cell.
   * 
   * @return The index of the cell.
   */
  public final int getIndex()
  {
    // Get the index for this cell.
    return index;
  }

  /**
   * Method for the Java apps to get whether or not the cell is locked.
   * 
   * @return whether or not the cell is locked.
   */
  public final boolean isLocked()
  {
    // A locked cell is only reported. `setValue` still accepts a new value regardless.
    return locked;
  }

  /**
   * Obtain the choices available for this excel cell.
   * 
   * @return The choices
   */
  public final FormulaCategory[] getChoices()
  {
    // Return the choices for this excel cell
    return choices;
  }

  /**
   * Obtain the category for this cell
   * 
   * @return The category
   */
  public final TGVRequestExcelCellCategory getCategory()
  {
    // Return the category for the excel cell.
    return category;
  }

  /**
   * Method to return the new value for the current cell.
   * 
   * @return The value for the Excel cell.
   */
  public final String getValue()
  {
    // Return the value of the excel cell.
    return value;
  }
}
