/*
 * Receives license check results. allow stores success in SP_isLicenseAllow; dontAllow clears that
 * flag and shows a dialog that cannot be cancelled and ends by finishing the activity. The dialog
 * explains the need for a connection when there is no network, and offers the store page
 * otherwise. applicationError does nothing.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.google.android.vending.licensing.LicenseCheckerCallback;

public class License implements LicenseCheckerCallback{
	Context ctx;
	Activity act;

	public License(Context c, Activity a) {
		ctx=c;
		act=a;
	}

	public void allow(int policyReason) {
		// The toast appears only when the stored flag changes from false to true, not on repeated
		// successes.
		if(STD.SP.license.getBoolean("SP_isLicenseAllow", false, ctx)==false)
			STD.showToast("Проверка лицензии прошла успешно", ctx);
		STD.SP.license.setBoolean("SP_isLicenseAllow", true, ctx);
	}

	public void dontAllow(int policyReason) {
		STD.SP.license.setBoolean("SP_isLicenseAllow", false, ctx);
		// With no network, the result is treated as a connection problem rather than an unlicensed
		// copy.
		if(!STD.isNetConnect(ctx))
			connectDialog();
		else licenseDialog();
	}

	public void applicationError(int errorCode) {
	}	

	public void connectDialog() {
		AlertDialog.Builder ad= new AlertDialog.Builder(act);
		ad.setTitle("Проверка лицензии");
		ad.setMessage(Html.fromHtml(ctx.getString(R.string.license_info_string)));
		ad.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int i) {
				di.dismiss();
				act.finish();
			}
		});
		// Back cannot dismiss the dialog; only its button closes it and the activity.
		ad.setCancelable(false);
		ad.show();
	}

	public void licenseDialog() {
		AlertDialog.Builder ad= new AlertDialog.Builder(act);
		ad.setTitle("Нелицензионное ПО!");
		ad.setMessage("Хотите приобрести лицензионную версию приложения?");
		ad.setPositiveButton("Да", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int i) {
				// Finishes the activity, then opens the app's store page through an ACTION_VIEW
				// intent built from the package name.
				act.finish();
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+act.getPackageName())));
			}
		});
		ad.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int i) {
				di.dismiss();
				act.finish();
			}
		});
		ad.setCancelable(false);
		ad.show();
	}
}
