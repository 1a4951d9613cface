package com.renvaren.tgv.lib;

/**
 * This represents all the TGVErrors the user can see.
 *
 */
public enum TGVError implements TGVEnum {
  /** Document Agent Match Failed.*/
  DOCUMENT_AGENT_MATCH_FAILED(nativeEnumAgentMatchFailed()),
  /** Document Agent Match Failed, No data read.*/
  DOCUMENT_AGENT_MATCH_FAILED_NO_DATA(nativeEnumAgentMatchFailedNoData()),
  /** Document Translation Failed.*/
  DOCUMENT_TRANSLATION_FAILED(nativeEnumDocumentTranslationFailed()),
  /** Document Internal Error.*/
  DOCUMENT_INTERNAL_ERROR(nativeEnumInternalError()),
  /** Document Password protected.*/
  DOCUMENT_PASSWORD_PROTECTED(nativeEnumDocumentPasswordProtected()),
  /** Document Unsupported character set.*/
  DOCUMENT_UNSUPPORTED_CHARSET(nativeEnumUnsupportedCharset()),
  /** Engine Lib out of memory.*/
  OUT_OF_MEMORY(nativeEnumOutOfMemory()),
  /** Settings Path Undefined.*/
  SETTINGS_PATH_UNDEFINED(nativeEnumSettingsPathUndefined()),
  /** Unsupported JavaScript pop up.*/
  UNSUPPORTED_JSPOPUP(nativeEnumUnsupportedJSPopup()),
  /** The file is too large to upload.*/
  UPLOAD_FILE_TOO_LARGE(nativeEnumUploadFileTooLarge());

  /** Java Value of the Enum.*/
  private final int value;

  /**
   * TGVError Enumeration Constructor.
   *
   * Initialises the internal int (enum) value.
   *
   * @param newValue The Int value.
   */
  TGVError(final int newValue) {
    // Every value comes from a native call while the enum class initialises, so the native library
    // must be loaded before TGVError or TGVErrorMap is first touched. The values must be distinct,
    // or TGVErrorMap keeps only the constant declared later.
    value = newValue;
  }

  /**
   * Accessor implementation.
   *
   * @return the enum value.
   */
  @Override
  public final int getValue() {
    // Native error codes are turned back into constants by looking this value up in TGVErrorMap,
    // never by ordinal.
    return value;
  }

  /**
   * Enumerated Java value of DocumentAgentMatchFailed.
   *
   * @return the enumerated TGVError value
   */
 private static native int nativeEnumAgentMatchFailed();

  /**
   * Enumerated Java value of DocumentAgentMatchFailedNoData.
   *
   * @return the enumerated TGVError value
   */
 private static native int nativeEnumAgentMatchFailedNoData();

  /**
   * Enumerated Java value of DocumentPasswordProtected.
   *
   * @return the enumerated TGVError value
   */
 private static native int nativeEnumDocumentPasswordProtected();

  /**
   * Enumerated Java value of DocumentTranslationFailed.
   *
   * @return the enumerated TGVError value
   */
  private static native int nativeEnumDocumentTranslationFailed();

  /**
   * Enumerated Java value of DocumentInternalError.
   *
   * @return the enumerated TGVError value
   */
  private static native int nativeEnumInternalError();

  /**
   * Enumerated Java value of OutOfMemory.
   *
   * @return the enumerated TGVError value
   */
  private static native int nativeEnumOutOfMemory();

  /**
   * Enumerated Java value of SettingsPathUndefined.
   *
   * @return the enumerated TGVError value
   */
  private static native int nativeEnumSettingsPathUndefined();

  /**
   * Enumerated Java value of DocumentUnsupportedCharset.
   *
   * @return the enumerated TGVError value
   */
 private static native int nativeEnumUnsupportedCharset();

 /**
  * Enumerated Java value of UnsupportedJavaScriptPopup.
  *
  * @return the enumerated TGVError value
  */
  private static native int nativeEnumUnsupportedJSPopup();

  /**
   * Enumerated Java value of UploadFileTooLarge.
   *
   * @return the enumerated TGVError value
   */
  private static native int nativeEnumUploadFileTooLarge();

}
