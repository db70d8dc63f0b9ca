/*
 * Formats money and plain decimals for display through two static formatters built by
 * initFormatters. initFormatters must run once before formatCurrency, formatCurrencyAmount,
 * formatDecimal or formatPrice; until then the fields are null and those calls throw
 * NullPointerException. formatPrice turns the special amounts 0 and -1 into localized strings and
 * sends every other amount to the currency formatter.
 */
package com.norrevik.posmobilemanager.util;

import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CurrencyFormatter
{
  /**
   * Keys are the powers of 1000 from 10^3 to 10^18, each paired with its letter, and the TreeMap
   * keeps them in ascending order.
   */
  private static final NavigableMap<Long, String> magnitudeSuffixes;
  static {
    magnitudeSuffixes = new TreeMap<Long, String>();
    magnitudeSuffixes.put(1000L, "K");
    magnitudeSuffixes.put(1000 * 1000L, "M");
    magnitudeSuffixes.put(1000 * 1000 * 1000L, "G");
    magnitudeSuffixes.put(1000 * 1000 * 1000 * 1000L, "T");
    magnitudeSuffixes.put(1000L * 1000 * 1000 * 1000 * 1000, "P");
    magnitudeSuffixes.put(1000L * 1000 * 1000 * 1000 * 1000 * 1000, "E");
  }
	
  private static NumberFormat currencyFormat;
  private static DecimalFormat decimalFormat;

  public static String formatCurrency(double value)
  {
    return currencyFormat.format(value);
  }

  public static void initFormatters()
  {
    // Newer SDKs get a language/country/variant Locale. Older ones get language and country.
    if (Utilities.isPostKitKat())
    {
      currencyFormat = NumberFormat.getCurrencyInstance(new Locale("vi", "vn", "VN"));
    }
    else {
      currencyFormat = NumberFormat.getCurrencyInstance(new Locale("vi", "VN"));
    }
    decimalFormat = new DecimalFormat();
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    // With these symbols a grouped value such as 1234.5 prints as 1.234,5.
    symbols.setDecimalSeparator(',');
    symbols.setGroupingSeparator('.');
    decimalFormat.setDecimalFormatSymbols(symbols);
  }

  public static String formatCurrencyAmount(double amount)
  {
    return currencyFormat.format(amount);
  }

  public static String formatDecimal(double value)
  {
    return decimalFormat.format(value);
  }

  public static String formatPrice(double price)
  {
    String strPrice;
    // These are exact comparisons: 0.0 maps to the R.string.mien_phi text and -1.0 to
    // R.string.ship_lien_he, while any other value, such as 15000, goes through formatCurrency.
    if (price == 0.0D) {
      strPrice = ApplicationIpos.getInstance().getString(R.string.mien_phi);
    } else {
      if (price == -1.0D)
        strPrice = ApplicationIpos.getInstance().getString(R.string.ship_lien_he);
      else
        strPrice = formatCurrency(price);
    }
    return strPrice;
  }
}
