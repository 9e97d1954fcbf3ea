/*
 * Shows an update prompt as a translucent full-screen activity, built from an UpdateInfo found in
 * the intent extras under "info". onCreate sets the theme, installs an UpdateDialog as the content
 * view, then binds the info. If there is no info, the activity finishes at once. Both buttons
 * report to the shared static CallbackHolder.callback, clear it and close the activity, and the
 * show time is stored under "sp_key_last_show_time".
 */
package com.solvefen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.ui.CallbackHolder;
import com.solvefen.ui.UpdateDialog;
import com.solvefen.util.Browser;
import com.solvefen.util.Prefs;

public class UpdateActivity extends Activity {
	private UpdateDialog updateDialog;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the window is created translucent and
		// without a title bar.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		updateDialog = new UpdateDialog(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		setFinishOnTouchOutside(false);
		setContentView(updateDialog, layoutParams);
		bindUpdateInfo();
	}

	private void bindUpdateInfo() {
		Bundle bundle = getIntent().getExtras();
		final UpdateInfo mUpdateInfo = bundle == null ? null : (UpdateInfo) bundle
				.getParcelable("info");
		if (mUpdateInfo != null) {
			updateDialog.setBtnBgColor(mUpdateInfo.getButtonColor());
			updateDialog.setUpdateMsg(mUpdateInfo.getUpdateMsg());
			updateDialog.setTitle(mUpdateInfo.getTitle());
			updateDialog.setLogoResId(mUpdateInfo.getLogoLayoutId());
			// For a force update the cancel button is relabelled Exit, and the cancel listener
			// then reports onExitClicked instead of onLaterClicked.
			if (mUpdateInfo.isForceUpdate())
				updateDialog.setCancelText("Exit");
			updateDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (CallbackHolder.callback != null) {
							if (mUpdateInfo.isForceUpdate())
								CallbackHolder.callback.onExitClicked();
							else
								CallbackHolder.callback.onLaterClicked();
							// The shared callback is cleared after reporting so that it is not
							// notified again.
							CallbackHolder.callback = null;
						}
						closeActivity();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			updateDialog.setSureListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CallbackHolder.callback != null)
						CallbackHolder.callback.onUpdateClicked();
					Browser.open(UpdateActivity.this, mUpdateInfo.getLink(), true);
					CallbackHolder.callback = null;
					closeActivity();
				}
			});
			Prefs.put(this, "sp_key_last_show_time", System.currentTimeMillis());
			if (CallbackHolder.callback != null)
				CallbackHolder.callback.onShowed();
		} else
			closeActivity();
	}

	final void closeActivity() {
		this.finish();
		this.overridePendingTransition(0, 0);
	}

	/**
	 * Back presses are ignored and touch-outside is disabled, so the dialog closes only through
	 * its two buttons.
	 */
	@Override
	public void onBackPressed() {

	}
}
