/*
 * Pushes locale settings into native code: a locale code string, a numeric locale id, date name
 * strings and formats, number separators and a UTC offset. Each setter forwards its arguments
 * unchanged to a native function and reports true only when that function returns 1. One instance
 * is created lazily by the synchronized getInstance.
 */
package com.renvaren.tgv.lib.locale;

public final class TGVLocale
{
  private native int  nativeSet(String localeCode);
  private native int  nativeSetDateStrings(String shortDays, String longDays, String shortMonths, String longMonths, String[] shortPeriods, String[] longPeriods, String[] longDateDMMMMYYYY, String[] longDateMMMMDDYYYY, String[] longDateYYYYMMMMDD);
  private native int  nativeSetFromLocaleId(int localeId);
  private native int  nativeSetNumberConventions(String decimalSeparator, String thousandsSeparator, String currencySymbol);
  private native int  nativeSetUtcDifference(int hours, int minutes);

  private TGVLocale()
  {
    super();
  }
  
  /**
   * Sends the TGVLocaleId's code string, such as "en-us" for ENGLISH_UNITED_STATES. A null
   * localeId throws NullPointerException before native code is reached.
   */
  public final boolean setLocale(TGVLocaleId localeId)
  {
    return nativeSet(localeId.getCode()) == 1;
  }
  
  private boolean setFromLocaleId(int localeId)
  {
    return nativeSetFromLocaleId(localeId) == 1;
  }
  
  private boolean setDateStrings(String shortDays, String longDays, String shortMonths, String longMonths, String[] shortPeriods, String[] longPeriods, String[] longDateDMMMMYYYY, String[] longDateMMMMDDYYYY, String[] longDateYYYYMMMMDD)
  {
    return nativeSetDateStrings(shortDays, longDays, shortMonths, longMonths, shortPeriods, longPeriods, longDateDMMMMYYYY, longDateMMMMDDYYYY, longDateYYYYMMMMDD) == 1;
  }

  /**
   * The shorter overloads pass null for the thousands separator and currency symbol they omit,
   * then delegate to the three-argument call.
   */
  private boolean setNumberConventions(String decimalSeparator)
  {
    return setNumberConventions(decimalSeparator, null, null);
  }
  
  private boolean setNumberConventions(String decimalSeparator, String thousandsSeparator)
  {
    return setNumberConventions(decimalSeparator, thousandsSeparator, null);
  }

  private boolean setNumberConventions(String decimalSeparator, String thousandsSeparator, String currencySymbol)
  {
    return nativeSetNumberConventions(decimalSeparator, thousandsSeparator, currencySymbol) == 1;
  }

  private boolean setUtcDifference(int hours, int minutes)
  {
    return nativeSetUtcDifference(hours, minutes) == 1;
  }

  private static TGVLocale instance = null;

  public static synchronized TGVLocale getInstance()
  {
    if (instance == null)
      instance = new TGVLocale();

    return instance;
  }
}
