/*
 * Constructing one shows the given text at once, in a dialog whose single OK button just closes
 * it.
 */
package com.garrolio.app.view.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows an error text in a dialog.
 */
public class ShowErrorDialog {
	public ShowErrorDialog(Context context, String error) {
		new AlertDialog.Builder(context).setMessage(error).setPositiveButton(android.R.string.ok, null).show();
	}
}
