package com.renvaren.tgv.lib.request;

/**
 * A value class representing a category for an Excel cell.
 * 
 * When selecting formula for cell content being edited
 */
public final class FormulaCategory
{
  /**
   * The category name.
   */
  private String categoryName;

  /**
   * The formula name.
   */
  private String[] names;

  /**
   * The description for the formula.
   */
  private String[] descriptions;

  /**
   * Create a new FormulaCategory for the specified details.
   * 
   * @param categoryName The category name.
   * @param names The names of the choices.
   * @param description The descriptions of the choices.
   */
  public FormulaCategory(String categoryName, String[] names, String[] description)
  {
    // Initialise the values.
    this.categoryName = categoryName;
    // The arrays are kept by reference, so later changes by the caller show through the getters. A
    // null names array makes `getName` and `getCount` throw `NullPointerException`.
    this.names = names;
    descriptions = description;
  }

  /**
   * Obtain the category name.
   * 
   * @return The category name.
   */
  public final String getCategoryName()
  {
    return categoryName;
  }

  /**
   * Obtain the name of the specified formula.
   * 
   * @param index The index.
   * @return The name.
   */
  public final String getName(int index)
  {
    // An index at or past the end returns null. A negative index still throws
    // `ArrayIndexOutOfBoundsException`.
    return index < names.length ? names[index] : null;
  }

  /**
   * Obtain the number of formulae in this category.
   * 
   * @return The count.
   */
  public final int getCount()
  {
    return names.length;
  }

  /**
   * Obtain the description of the specified formula.
   * 
   * @param index The index.
   * @return The description.
   */
  public final String getDescription(int index)
  {
    // Checked against the descriptions array's own length, which need not equal `names.length`.
    return index < descriptions.length ? descriptions[index] : null;
  }

}
