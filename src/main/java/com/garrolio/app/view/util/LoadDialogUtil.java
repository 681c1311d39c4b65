/*
 * Shows a loading message that the back key cannot close, and closes it again; the caller keeps
 * the dialog that showDialog returns and later passes it to cancel.
 */
package com.garrolio.app.view.util;

import android.app.AlertDialog;
import android.content.Context;

import com.benke.EnterpriseApplicationTabForzhmsw.R;

/**
 * The "loading" dialog.
 */
public class LoadDialogUtil {
	private final Context context;

	public LoadDialogUtil(Context context) {
		this.context = context;
	}

	public AlertDialog showDialog() {
		return new AlertDialog.Builder(context).setMessage(R.string.loading).setCancelable(false).show();
	}

	public static void cancel(AlertDialog dialog) {
		// A null dialog or one no longer showing is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
