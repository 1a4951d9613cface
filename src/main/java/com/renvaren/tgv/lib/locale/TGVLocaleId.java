/*
 * Lists the locales TGVLocale.setLocale accepts, each paired with a lowercase language-region code
 * string that is passed to native code unchanged. Constants that share a language differ only by
 * region, for example "pt-br" for PORTUGUESE_BRAZIL and "pt-pt" for PORTUGUESE_PORTUGAL.
 */
package com.renvaren.tgv.lib.locale;

public enum TGVLocaleId
{
  ARABIC									("ar-ar"),
  BEGALI_INDIA							("bn-in"),
  CHINESE_CHINA							("zh-cn"),
  CHINESE_TAIWAN							("zh-tw"),
  CROATIAN_CROATIA						("hr-hr"),
  CZECH_CZECH_REPUBLIC					("cs-cz"),
  DANISH_DENMARK							("da-dk"),
  DUTCH_THE_NETHERLANDS					("nl-nl"),
  ENGLISH_UNITED_KINGDOM					("en-gb"),
  ENGLISH_UNITED_STATES					("en-us"),
  FINNISH_FINLAND							("fi-fi"),
  FRENCH_CANADA							("fr-ca"),
  FRENCH_FRANCE							("fr-fr"),
  GERMAN_GERMANY							("de-de"),
  GREEK_GREECE							("el-gr"),
  GUJARATI_INDIA							("gu-in"),
  HEBREW_ISRAEL							("he-il"),
  HINDI_INDIA								("hi-in"),
  HUNGARIAN_HUNGARY						("hu-hu"),
  ITALIAN_ITALY							("it-it"),
  JAPANESE_JAPAN							("ja-jp"),
  KANNADA_INDIA							("kn-in"),
  KOREAN_KOREA							("ko-kr"),
  MALAYALAM_INDIA							("ml-in"),
  MARATHI_INDIA							("mr-in"),
  NORWEGIAN								("no-no"),
  ORIYA_INDIA								("or-in"),
  POLISH_POLAND							("pl-pl"),
  PORTUGUESE_BRAZIL						("pt-br"),
  PORTUGUESE_PORTUGAL						("pt-pt"),
  PUNJABI_INDIA							("pa-in"),
  ROMANIAN_ROMANIA						("ro-ro"),
  RUSSIAN_RUSSIA							("ru-ru"),
  SLOVAK_SLOVAKIA							("sk-sk"),
  SPANISH_COLOMBIA						("es-co"),
  SPANISH_DOMINICAN_REPUBLIC				("es-do"),
  SPANISH_SPAIN							("es-es"),
  SWEDISH_SWEDEN							("sv-se"),
  TAMIL_INDIA								("ta-in"),
  TELUGU_INDIA							("te-in"),
  THAI_THAILAND							("th-th"),
  TURKISH_TURKEY							("tr-tr"),
  UKRAINIAN_UKRAINE						("uk-ua"),
  VIETNAMESE_VIETNAM						("vi-vn");
  
  private final String code;

  /**
   * Each code is fixed at declaration and stored exactly as written, with no check on its format.
   */
  private TGVLocaleId(String localeCode)
  {
    this.code = localeCode;
  }
  
  /**
   * TGVLocale.setLocale reads this string to select the native locale, so changing a code here
   * changes what native code receives.
   */
  public final String getCode()
  {
    return code;
  }
}
