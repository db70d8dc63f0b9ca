/*
 * Shows a long toast built from R.layout.toast_layout, taking either a string resource id or
 * literal text. Both overloads build, position and time the view the same way.
 */
package com.norrevik.posmobilemanager.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevik.posmobilemanager.app.R;

public class ToastUtils
{
  public static void showToast(Context context, int strId)
  {
    LayoutInflater inflater = (LayoutInflater)context
      .getSystemService("layout_inflater");

    // The layout is inflated with no parent, so the layout params on its root element are not
    // applied.
    View layout = inflater.inflate(R.layout.toast_layout, null);

    TextView text = layout.findViewById(R.id.text);
    // This overload resolves the int as a string resource id, not as a number to print.
    text.setText(strId);

    Toast toast = new Toast(context);
    toast.setView(layout);
    // Centred and shifted 250 px down.
    toast.setGravity(Gravity.CENTER, 0, 250);
    toast.setDuration(Toast.LENGTH_LONG);

    toast.show();
  }

  public static void showToast(Context context, String strText)
  {
    LayoutInflater inflater = (LayoutInflater)context
      .getSystemService("layout_inflater");

    View layout = inflater.inflate(R.layout.toast_layout, null);

    TextView text = layout.findViewById(R.id.text);
    text.setText(strText);

    Toast toast = new Toast(context);
    toast.setView(layout);
    toast.setGravity(Gravity.CENTER, 0, 250);
    toast.setDuration(Toast.LENGTH_LONG);

    toast.show();
  }
}
