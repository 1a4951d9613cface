/*
 * Configures the document library once its config interface reports ready. The callback reads the
 * viewer's screen size and density and derives buffer, cache and wander-threshold sizes from them.
 * It then writes key mappings, paths, market URLs and feature flags into viewer.config, and last
 * chooses a library locale from the device default locale. The viewer passed to the constructor
 * supplies the display, the config object and the package manager, so all three must be usable
 * when onConfigReady runs. Locale choice tries exact locale matches first, then language prefixes,
 * and falls back to UK English.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.content.Intent;
import android.os.Build;

import com.renvaren.tgv.lib.TGVKey;
import com.renvaren.tgv.lib.TGVLog;
import com.renvaren.tgv.lib.config.DefaultConfigListener;
import com.renvaren.tgv.lib.config.RenvarenConfigKey;
import com.renvaren.tgv.lib.locale.TGVLocale;
import com.renvaren.tgv.lib.locale.TGVLocaleId;

import java.util.Locale;

/**
 * This object implements the onConfigReady() callback and uses it to configure 
 * TGV through the config interface.
 */
final class ViewerConfigurator extends DefaultConfigListener
{
	/**
	 * Viewer whose display, config and package manager the callback reads; the constructor sets it
	 * and this class never reassigns it.
	 */
	private RenvarenViewer viewer;

	/**
	 * Only stores the viewer; nothing is written to the config until the library calls
	 * onConfigReady.
	 */
	ViewerConfigurator(RenvarenViewer newViewer)
	{
		this.viewer = newViewer;
	}

	/**
	 * Each call writes every value below again, except the camera flag, which is only ever written
	 * as 0. Dots per mm average the two screen DPIs and divide by 25.4: xdpi 300 and ydpi 320 give
	 * 310 / 25.4 = 12.2.
	 */
	@Override
	public final void onConfigReady()
	{
		/**
		 * mm per inch scalar
		 */
		double SCALE_MMS_PER_INCH = 25.4;
		
		/**
		 * Convert DPI to DPMM (dots per mm)
		 */
		double DPMM = ((viewer.display.screenGetXdpi() + viewer.display.screenGetYdpi()) / 2.0) / SCALE_MMS_PER_INCH;
		
		TGVLog.debug("DocViewer", "Device Build Version: " + Build.VERSION.RELEASE);
		
		// Width and height feed both the page buffer and the two cache sizes, so a change in how
		// they are read changes all three values.
		int viewportHeight = viewer.display.screenGetHeight();
		int viewportWidth = viewer.display.screenGetWidth();
		
		// Allocate enough memory to keep a backing store of the entire screen
		int dispmanPageBuffer = viewportWidth * viewportHeight * 2;
		
		TGVLog.debug("Config", "Config Vals screenWidth:" + viewportWidth + "screenHeight: " + viewportHeight);
		
		// The buffer size is width times height times two, computed in int with no range check: a
		// 480 by 800 screen gives 768000.
		viewer.config.setIntValue(RenvarenConfigKey.DispmanPageBufferSize, dispmanPageBuffer);

		// Set library specific configuration values
		// The high quality image cache is twice the screen resolution

        viewer.config.setIntValue(RenvarenConfigKey.Renvaren_HQCacheWidth, viewportWidth * 2);
        // Doubling each side gives four times the pixel count: a 480 by 800 screen gets a 960 by
        // 1600 cache.
        viewer.config.setIntValue(RenvarenConfigKey.Renvaren_HQCacheHeight, viewportHeight * 2);

		// Sets the cursor wander threshold to three millimetres, converted to pixels.
        viewer.config.setIntValue(RenvarenConfigKey.RenvarenInt_wanderThreshold, (int)(DPMM * 3.0));
        // The threshold set above is truncated toward zero: at 320 dpi, 320 / 25.4 = 12.6 dots per
        // mm, and 12.6 * 3.0 = 37.8 is stored as 37 pixels.
        TGVLog.debug("Config", "RenvarenInt_wanderThreshold in mm :"+3.0);
        // The pixel value is recomputed here rather than read back, so both expressions have to
        // change together for the log to match the stored value.
        TGVLog.debug("Config", "RenvarenInt_wanderThreshold in pixel is :"+(int) (DPMM * 3.0));
        //End Wander Threshold


		// Keyboard Configuration:
		// Define the key ids for UI Functions (ASCII codes of the digit keys)
		//Set key mappings for Zoom functions
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_zoomInKey, 51);

		// 49 is the code of '1', so zoom out sits on key 1 while zoom in, set above with 51, sits
		// on key 3.
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_zoomOutKey, 49);

		// Set key mapping for Navigation
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_previousPageKey, 52);

		// Previous page (52) and next page (54) are the keys '4' and '6', on either side of '5'.
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_nextPageKey, 54);

		// 53 is '5', so fit page sits between the previous and next page keys.
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_fitPageKey, 53);

		// 55 is '7', so the first page is on key 7.
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_firstPageKey, 55);

		// 57 is '9', pairing the last page with the first page on '7'.
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_lastPageKey, 57);

		// Panning uses the library's own TGVKey values instead of character codes, one per
		// direction for up, down, left and right.
		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_panUpKey, TGVKey.UP.getValue());

		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_panDownKey, TGVKey.DOWN.getValue());

		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_panLeftKey, TGVKey.LEFT.getValue());

		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_panRightKey,TGVKey.RIGHT.getValue());

		// Base path for resources
		viewer.config.setStringValue(RenvarenConfigKey.Renvaren_resourcePath, "file://localhost");

		// Settings are kept in the application's private data directory
		viewer.config.setStringValue(RenvarenConfigKey.Renvaren_settingsPath, "/data/data/"+viewer.getPackageName()+"/");

		// Folder for user documents
 		viewer.config.setStringValue(RenvarenConfigKey.Renvaren_userDocumentsFolder, RenvarenViewer.getDocumentsDirectory().getAbsolutePath());

        // Enable inline text entry
 		viewer.config.setIntValue(RenvarenConfigKey.Renvaren_inlineTextEntry,1);

	    // Application wide config values
  		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_emailSupported,1);

  		// Set to 1 on every device; no check of the hardware is made here.
  		viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_hasMenuButton,1);

  		// The same URL is opened when the buy button of TryoutDialog is pressed.
  		viewer.config.setStringValue(RenvarenConfigKey.RenvarenConfig_appMarketUrl, RenvarenViewer.getFullVersionMarketUrl());

  		viewer.config.setStringValue(RenvarenConfigKey.RenvarenConfig_appMarketRateUrl, "market://details?id=" + viewer.getPackageName());

		// Disable camera support when no activity can capture images
  		final Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
 		// resolveActivity returns null when no installed activity handles ACTION_IMAGE_CAPTURE;
 		// only then is the flag set to 0, otherwise the key keeps whatever value the config
 		// already holds.
 		if (viewer.getPackageManager().resolveActivity(takePictureIntent, 0) == null)
 		 {
  			 TGVLog.debug("DocViewerApp", "Device Has No Camera");
  			 viewer.config.setIntValue(RenvarenConfigKey.RenvarenConfig_cameraSupported, 0);
 		 }

        /** Lib related locale set up **/

 		//Set up our app locale versus the device locale
	    TGVLocale locale = TGVLocale.getInstance();

	    // The default locale is read once; equals compares language, country and variant, so en_GB
	    // matches Locale.UK, while en_AU matches none of the tests and reaches the UK English
	    // fallback.
	    final Locale deviceLocale = Locale.getDefault();
	    TGVLog.debug("DocViewer", "setLocale():" + deviceLocale.toString());

	    // Locale.ENGLISH has no country, so a bare en locale is also treated as UK English here.
	    if(deviceLocale.equals(Locale.UK) || deviceLocale.equals(Locale.ENGLISH))
	    {
	    	locale.setLocale(TGVLocaleId.ENGLISH_UNITED_KINGDOM);
	    }
	    else if(deviceLocale.equals(Locale.CANADA_FRENCH))
	    {
	    	// This test has to stay above the fr_ prefix test further down, which would otherwise
	    	// turn fr_CA into FRENCH_FRANCE.
	    	locale.setLocale(TGVLocaleId.FRENCH_CANADA);
	    }
    	else if(deviceLocale.equals(Locale.FRANCE) || deviceLocale.equals(Locale.FRENCH))
    	{
    		locale.setLocale(TGVLocaleId.FRENCH_FRANCE);
    	}
	    else if(deviceLocale.equals(Locale.CHINA) || deviceLocale.equals(Locale.CHINESE)
	    		|| deviceLocale.equals(Locale.SIMPLIFIED_CHINESE) || deviceLocale.equals(Locale.PRC))
	    {
	    	// CHINA, SIMPLIFIED_CHINESE and PRC all denote zh_CN, and CHINESE is bare zh.
	    	locale.setLocale(TGVLocaleId.CHINESE_CHINA);
	    }
	    else if(deviceLocale.equals(Locale.TRADITIONAL_CHINESE))
	    {
	    	// TRADITIONAL_CHINESE is zh_TW; zh_HK matches neither this nor the test above and
	    	// reaches the zh_ prefix test, which picks CHINESE_CHINA.
	    	locale.setLocale(TGVLocaleId.CHINESE_TAIWAN);
	    }
	    else if(deviceLocale.equals(Locale.GERMAN) || deviceLocale.equals(Locale.GERMANY))
	    {
	    	// de_AT or de_CH miss this exact test and are caught by the de_ prefix test, which
	    	// also picks GERMAN_GERMANY.
	    	locale.setLocale(TGVLocaleId.GERMAN_GERMANY);
	    }
	    else if (deviceLocale.equals(Locale.ITALIAN) || deviceLocale.equals(Locale.ITALY))
	    {
	    	// it_CH is not equal to ITALY and is picked up later by the it_ prefix test, with the
	    	// same result.
	    	locale.setLocale(TGVLocaleId.ITALIAN_ITALY);
	    }
	    else if(deviceLocale.equals(Locale.JAPAN)|| deviceLocale.equals(Locale.JAPANESE))
	    {
	    	locale.setLocale(TGVLocaleId.JAPANESE_JAPAN);
	    }
	    else if(deviceLocale.equals(Locale.KOREA)|| deviceLocale.equals(Locale.KOREAN))
	    {
	    	locale.setLocale(TGVLocaleId.KOREAN_KOREA);
	    }
	    else if(deviceLocale.equals(Locale.US))
	    {
	    	// Only en_US itself matches; en_CA has no English prefix test below and ends at the UK
	    	// English fallback.
	    	locale.setLocale(TGVLocaleId.ENGLISH_UNITED_STATES);
	    }
	    else if (deviceLocale.toString().equals("pl_PL")) {
	    	// From here on matching compares toString text. Most exact tests pick the same id as
	    	// the prefix test for their language further down; only pt_BR, es_CO and es_DO pick a
	    	// different one, so those must stay above the prefix tests.
	    	locale.setLocale(TGVLocaleId.POLISH_POLAND);
	    }
	    else if (deviceLocale.toString().equals("ru_RU")) {
	    	locale.setLocale(TGVLocaleId.RUSSIAN_RUSSIA);
	    }
	    else if (deviceLocale.toString().equals("tr_TR")) {
	    	locale.setLocale(TGVLocaleId.TURKISH_TURKEY);
	    }
	    else if (deviceLocale.toString().equals("pt_PT")) {
	    	locale.setLocale(TGVLocaleId.PORTUGUESE_PORTUGAL);
	    }
	    else if (deviceLocale.toString().equals("es_ES")) {
	    	locale.setLocale(TGVLocaleId.SPANISH_SPAIN);
	    }
	    else if (deviceLocale.toString().equals("ar_AR")) {
	    	locale.setLocale(TGVLocaleId.ARABIC);
	    }
	    else if (deviceLocale.toString().equals("bn_IN")) {
	    	// bn_IN here and any other bn_ locale at the prefix test both map to the BEGALI_INDIA
	    	// id.
	    	locale.setLocale(TGVLocaleId.BEGALI_INDIA);
	    }
	    else if (deviceLocale.toString().equals("hr_HR")) {
	    	locale.setLocale(TGVLocaleId.CROATIAN_CROATIA);
	    }
	    else if (deviceLocale.toString().equals("cs_CZ")) {
	    	locale.setLocale(TGVLocaleId.CZECH_CZECH_REPUBLIC);
	    }
	    else if (deviceLocale.toString().equals("da_DK")) {
	    	locale.setLocale(TGVLocaleId.DANISH_DENMARK);
	    }
	    else if (deviceLocale.toString().equals("nl_NL")) {
	    	locale.setLocale(TGVLocaleId.DUTCH_THE_NETHERLANDS);
	    }
	    else if (deviceLocale.toString().equals("fi_FI")) {
	    	locale.setLocale(TGVLocaleId.FINNISH_FINLAND);
	    }
	    else if (deviceLocale.toString().equals("el_GR")) {
	    	locale.setLocale(TGVLocaleId.GREEK_GREECE);
	    }
	    else if (deviceLocale.toString().equals("gu_IN")) {
	    	locale.setLocale(TGVLocaleId.GUJARATI_INDIA);
	    }
	    else if (deviceLocale.toString().equals("he_IL")) {
	    	locale.setLocale(TGVLocaleId.HEBREW_ISRAEL);
	    }
	    else if (deviceLocale.toString().equals("hi_IN")) {
	    	locale.setLocale(TGVLocaleId.HINDI_INDIA);
	    }
	    else if (deviceLocale.toString().equals("hu_HU")) {
	    	locale.setLocale(TGVLocaleId.HUNGARIAN_HUNGARY);
	    }
	    else if (deviceLocale.toString().equals("kn_IN")) {
	    	locale.setLocale(TGVLocaleId.KANNADA_INDIA);
	    }
	    else if (deviceLocale.toString().equals("ml_IN")) {
	    	locale.setLocale(TGVLocaleId.MALAYALAM_INDIA);
	    }
	    else if (deviceLocale.toString().equals("mr_IN")) {
	    	locale.setLocale(TGVLocaleId.MARATHI_INDIA);
	    }
	    else if (deviceLocale.toString().equals("no_NO")) {
	    	locale.setLocale(TGVLocaleId.NORWEGIAN);
	    }
	    else if (deviceLocale.toString().equals("pt_BR")) {
	    	// Must precede the pt_ prefix test, which maps every other Portuguese locale, for
	    	// example pt_AO, to PORTUGUESE_PORTUGAL.
	    	locale.setLocale(TGVLocaleId.PORTUGUESE_BRAZIL);
	    }
	    else if (deviceLocale.toString().equals("pa_IN")) {
	    	locale.setLocale(TGVLocaleId.PUNJABI_INDIA);
	    }
	    else if (deviceLocale.toString().equals("ro_RO")) {
	    	locale.setLocale(TGVLocaleId.ROMANIAN_ROMANIA);
	    }
	    else if (deviceLocale.toString().equals("sk_SK")) {
	    	locale.setLocale(TGVLocaleId.SLOVAK_SLOVAKIA);
	    }
	    else if (deviceLocale.toString().equals("es_CO")) {
	    	// es_CO and es_DO get their own ids; any other Spanish region, say es_MX, reaches the
	    	// es_ prefix test and gets SPANISH_SPAIN.
	    	locale.setLocale(TGVLocaleId.SPANISH_COLOMBIA);
	    }
	    else if (deviceLocale.toString().equals("es_DO")) {
	    	locale.setLocale(TGVLocaleId.SPANISH_DOMINICAN_REPUBLIC);
	    }
	    else if (deviceLocale.toString().equals("sv_SE")) {
	    	locale.setLocale(TGVLocaleId.SWEDISH_SWEDEN);
	    }
	    else if (deviceLocale.toString().equals("ta_IN")) {
	    	locale.setLocale(TGVLocaleId.TAMIL_INDIA);
	    }
	    else if (deviceLocale.toString().equals("te_IN")) {
	    	locale.setLocale(TGVLocaleId.TELUGU_INDIA);
	    }
	    else if (deviceLocale.toString().equals("th_TH")) {
	    	locale.setLocale(TGVLocaleId.THAI_THAILAND);
	    }
	    else if (deviceLocale.toString().equals("uk_UA")) {
	    	locale.setLocale(TGVLocaleId.UKRAINIAN_UKRAINE);
	    }
	    else if (deviceLocale.toString().equals("vi_VN")) {
	    	locale.setLocale(TGVLocaleId.VIETNAMESE_VIETNAM);
	    }
	    else if (deviceLocale.toString().startsWith("pl_")) {
	    	// Prefix tests require the underscore, so a language-only locale such as pl, whose
	    	// toString is just the code, matches none of them and falls back to UK English.
	    	locale.setLocale(TGVLocaleId.POLISH_POLAND);
	    }
	    else if (deviceLocale.toString().startsWith("ru_")) {
	    	locale.setLocale(TGVLocaleId.RUSSIAN_RUSSIA);
	    }
	    else if (deviceLocale.toString().startsWith("tr_")) {
	    	locale.setLocale(TGVLocaleId.TURKISH_TURKEY);
	    }
	    else if (deviceLocale.toString().startsWith("pt_")) {
	    	locale.setLocale(TGVLocaleId.PORTUGUESE_PORTUGAL);
	    }
	    else if (deviceLocale.toString().startsWith("es_")) {
	    	locale.setLocale(TGVLocaleId.SPANISH_SPAIN);
	    }
	    else if (deviceLocale.toString().startsWith("fr_")) {
	    	// fr_BE or fr_CH end here as FRENCH_FRANCE; fr_CA never gets this far because of its
	    	// exact test above.
	    	locale.setLocale(TGVLocaleId.FRENCH_FRANCE);
	    }
	    else if (deviceLocale.toString().startsWith("it_")) {
	    	locale.setLocale(TGVLocaleId.ITALIAN_ITALY);
	    }
	    else if (deviceLocale.toString().startsWith("ar_")) {
	    	locale.setLocale(TGVLocaleId.ARABIC);
	    }
	    else if (deviceLocale.toString().startsWith("bn_")) {
	    	locale.setLocale(TGVLocaleId.BEGALI_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("hr_")) {
	    	locale.setLocale(TGVLocaleId.CROATIAN_CROATIA);
	    }
	    else if (deviceLocale.toString().startsWith("cs_")) {
	    	locale.setLocale(TGVLocaleId.CZECH_CZECH_REPUBLIC);
	    }
	    else if (deviceLocale.toString().startsWith("da_")) {
	    	locale.setLocale(TGVLocaleId.DANISH_DENMARK);
	    }
	    else if (deviceLocale.toString().startsWith("de_")) {
	    	locale.setLocale(TGVLocaleId.GERMAN_GERMANY);
	    }
	    else if (deviceLocale.toString().startsWith("nl_")) {
	    	locale.setLocale(TGVLocaleId.DUTCH_THE_NETHERLANDS);
	    }
	    else if (deviceLocale.toString().startsWith("fi_")) {
	    	locale.setLocale(TGVLocaleId.FINNISH_FINLAND);
	    }
	    else if (deviceLocale.toString().startsWith("el_")) {
	    	locale.setLocale(TGVLocaleId.GREEK_GREECE);
	    }
	    else if (deviceLocale.toString().startsWith("gu_")) {
	    	locale.setLocale(TGVLocaleId.GUJARATI_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("he_")) {
	    	locale.setLocale(TGVLocaleId.HEBREW_ISRAEL);
	    }
	    else if (deviceLocale.toString().startsWith("hi_")) {
	    	locale.setLocale(TGVLocaleId.HINDI_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("hu_")) {
	    	locale.setLocale(TGVLocaleId.HUNGARIAN_HUNGARY);
	    }
	    else if (deviceLocale.toString().startsWith("ja_")) {
	    	// The ja_ and ko_ prefixes catch regioned Japanese and Korean locales other than ja_JP
	    	// and ko_KR, which the Locale tests above already handled.
	    	locale.setLocale(TGVLocaleId.JAPANESE_JAPAN);
	    }
	    else if (deviceLocale.toString().startsWith("ko_")) {
	    	locale.setLocale(TGVLocaleId.KOREAN_KOREA);
	    }
	    else if (deviceLocale.toString().startsWith("kn_")) {
	    	locale.setLocale(TGVLocaleId.KANNADA_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("ml_")) {
	    	locale.setLocale(TGVLocaleId.MALAYALAM_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("mr_")) {
	    	locale.setLocale(TGVLocaleId.MARATHI_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("no_")) {
	    	locale.setLocale(TGVLocaleId.NORWEGIAN);
	    }
	    else if (deviceLocale.toString().startsWith("pa_")) {
	    	locale.setLocale(TGVLocaleId.PUNJABI_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("ro_")) {
	    	locale.setLocale(TGVLocaleId.ROMANIAN_ROMANIA);
	    }
	    else if (deviceLocale.toString().startsWith("sk_")) {
	    	locale.setLocale(TGVLocaleId.SLOVAK_SLOVAKIA);
	    }
	    else if (deviceLocale.toString().startsWith("sv_")) {
	    	locale.setLocale(TGVLocaleId.SWEDISH_SWEDEN);
	    }
	    else if (deviceLocale.toString().startsWith("ta_")) {
	    	locale.setLocale(TGVLocaleId.TAMIL_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("te_")) {
	    	locale.setLocale(TGVLocaleId.TELUGU_INDIA);
	    }
	    else if (deviceLocale.toString().startsWith("th_")) {
	    	locale.setLocale(TGVLocaleId.THAI_THAILAND);
	    }
	    else if (deviceLocale.toString().startsWith("uk_")) {
	    	locale.setLocale(TGVLocaleId.UKRAINIAN_UKRAINE);
	    }
		else if (deviceLocale.toString().startsWith("vi_")) {
	    	locale.setLocale(TGVLocaleId.VIETNAMESE_VIETNAM);
	    }
		else if (deviceLocale.toString().startsWith("zh_")) {
	    	// Any Chinese locale not handled above, such as zh_HK or zh_SG, is mapped to
	    	// CHINESE_CHINA here.
	    	locale.setLocale(TGVLocaleId.CHINESE_CHINA);
	    }
	    else
	    {
	    	// Fallback to UK english if we mismatch or aren't sure
	    	locale.setLocale(TGVLocaleId.ENGLISH_UNITED_KINGDOM);
	    }

 		/** End Lib related locale set up **/
	};
}
