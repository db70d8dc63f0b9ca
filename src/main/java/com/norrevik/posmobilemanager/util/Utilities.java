/*
 * Collects static helpers for the UI and the device: time and currency formatting, launching the
 * Play Store, URLs and WebViewActivity, showing and hiding the soft keyboard, underlining text,
 * and reading device, version and language details. Several helpers catch their own launch or
 * lookup errors and log them through DebugLog or print the stack trace, while getVersionCode
 * rethrows as unchecked. getDeviceId caches its result through PreferenceStore, and isPostKitKat
 * is the SDK check that CurrencyFormatter uses.
 */
package com.norrevik.posmobilemanager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norrevik.posmobilemanager.activities.WebViewActivity;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utilities
{
  /**
   * Takes epoch seconds and truncates them to whole seconds before converting. Hour and minute
   * are read in the device time zone.
   */
  public static String formatTimeOfDay(double seconds)
  {
    Calendar calendar = Calendar.getInstance();
    // The cast happens before the multiply: 3661.7 becomes 3661 s and then 3,661,000 ms, which
    // reads as 01:01 when the zone is UTC.
    calendar.setTimeInMillis((long)seconds * 1000L);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    return formatHourMinute(hour, minute);
  }

  public static String formatHourMinute(int hour, int minute)
  {
    // Values below 10 are padded with a zero, so (7, 5) gives "07:05" and (14, 30) gives "14:30".
    String strHour = hour < 10 ? "0" + hour : hour + "";
    String strMinute = minute < 10 ? "0" + minute : minute + "";

    return strHour + ":" + strMinute;
  }

  public static String formatVndCurrency(Context context, double price)
  {
    NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(new Locale("vi", "VN"));

    return defaultFormat.format(price);
  }

  private static String capitalizeWords(String s)
  {
    String result = s;
    // Null or empty input is returned unchanged. A letter is upper-cased only when it follows the
    // start or whitespace, and non-letters leave that pending, so "samsung (galaxy" becomes
    // "Samsung (Galaxy"; all other letters are left alone.
    if (!TextUtils.isEmpty(s)) {
      result = "";
      boolean capitalizeNext = true;
      for (char c : s.toCharArray()) {
        if ((capitalizeNext) && (Character.isLetter(c))) {
          result = result + Character.toUpperCase(c);
          capitalizeNext = false;
        } else {
          result = result + c;
          if (Character.isWhitespace(c))
            capitalizeNext = true;
        }
      }
    }
    return result;
  }

  public static void openPlayStore(Context context)
  {
    String packageName = context.getPackageName();
    try {
      // Tries the market: URI first and falls back to the web page only when no activity handles
      // it.
      context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException anfe) {
      context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  public static void openUrl(Context context, String url) {
    DebugLog.logDebug("Utilities.gotoUrl()", "HoangNV----> " + url);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    // Needed when context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Any launch failure is caught and only logged, and the method returns normally.
    try {
      context.startActivity(intent);
    } catch (Exception ex) {
      DebugLog.logDebug("Utilities.gotoUrl()", "HoangNV----> " + ex.getMessage());
    }
  }

  public static void hideKeyboard(View view, Activity activity) {
	  try
	  {
	    InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
	    // With a null view the current focus supplies the window token; if nothing has focus, that
	    // call throws and the catch only prints it.
	    if (view != null)
	      imm.hideSoftInputFromWindow(view
	        .getWindowToken(), 
	        InputMethodManager.HIDE_NOT_ALWAYS);
	    else
	      imm.hideSoftInputFromWindow(activity.getCurrentFocus()
	        .getWindowToken(), 
	        InputMethodManager.HIDE_NOT_ALWAYS);
	  } catch (Exception ex) {
	    ex.printStackTrace();
	  }
  }

  public static void showKeyboard(View view, Context context)
  {
    // Focus is requested first so the input method is shown for this view.
    view.requestFocus();
    InputMethodManager mgr = (InputMethodManager)context.getSystemService("input_method");

    mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
  
  public static void underlineText(TextView textview)
  {
	  // toString drops any existing spans, so the whole text ends up with only the underline.
	  String text=textview.getText().toString();
	  SpannableString underlined=new SpannableString(text);
	  underlined.setSpan(new UnderlineSpan(), 0, text.length(), 0);
	  textview.setText(underlined);
  }
  
  public static boolean isPostKitKat()
  {
	  // The check is strictly greater than KITKAT (API 19), so API 19 returns false and API 20 and
	  // above return true.
	  return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
  }
  
  public static String getDeviceName()
  {
	  String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;
	    // The prefix check is case-sensitive. When the model already starts with the manufacturer,
	    // only the model is used; otherwise the result is the capitalized manufacturer, a space,
	    // then the model.
	    if (model.startsWith(manufacturer)) {
	        return capitalizeWords(model);
	    } else {
	        return capitalizeWords(manufacturer) + " " + model;
	    }
  }
  
  public static String getDeviceId(Context context) {
	    String deviceId = "";
	    try {
	      PreferenceStore mPrefs = new PreferenceStore(context);
	      // A cached id under "GETIMEI" skips the lookup. Only a usable telephony id is saved
	      // there, so when the MAC address fallback is used, it is looked up again on every call.
	      deviceId = mPrefs.getString("GETIMEI", "");
	      if (deviceId.equals(""))
	      {
	        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");

	        deviceId = telephonyManager.getDeviceId();

	        if ((deviceId == null) || (
	          deviceId.equals("000000000000000"))) {
	          WifiManager mng = 
	            (WifiManager)context
	            .getSystemService("wifi");

	          deviceId = mng.getConnectionInfo().getMacAddress();
	          DebugLog.logDebug("Utilities.getIMEI()", "hoangnv3---->MAC " + 
	            deviceId);
	        }
	        else {
	          DebugLog.logDebug("Utilities.getIMEI()", "hoangnv3---->Imei " + deviceId);
	          mPrefs.saveString("GETIMEI", deviceId);
	        }
	      }
	    } catch (Exception ex) {
	      ex.printStackTrace();

	      // Any exception during the lookup switches to the secure android_id setting, and the ""
	      // prefix turns a null result into the text "null".
	      deviceId = "" + 
	        Settings.Secure.getString(context
	        .getContentResolver(), 
	        "android_id");
	      DebugLog.logDebug("Utilities.getIMEI()", "hoangnv3----> " + deviceId);
	    }

	    return deviceId;
	  }
  public static void openWebView(Context context, String url) {
	    DebugLog.logDebug("Utilities.gotoUrl()", "HoangNV----> " + url);
	    Intent intent = new Intent (context, WebViewActivity.class);
	    // The URL travels as the "KEY_DATA" extra, so the receiving activity has to read that same
	    // key.
	    intent.putExtra("KEY_DATA", url);
	    try {
	      context.startActivity(intent);
	    } catch (Exception ex) {
	      DebugLog.logDebug("Utilities.gotoUrl()", "HoangNV----> " + ex.getMessage());
	    }
	  }
  public static int getVersionCode(Context context) {
	    try {
	      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
	              0);
	      return pInfo.versionCode;
	    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
	      // A failed lookup of the app's own package becomes an unchecked exception instead of a
	      // returned default.
	      throw new RuntimeException("Could not get package name: " + e);
	    }
	  }
  public static String getLanguageSuffix(Context context) {
	    Configuration config = context.getResources().getConfiguration();

	    String language = config.locale.getLanguage();
	    // Only the language of the primary locale is checked: "en" gives "_EN" and every other
	    // language gives "".
	    return language.equals("en") ? "_EN" : "";
	  }
}
