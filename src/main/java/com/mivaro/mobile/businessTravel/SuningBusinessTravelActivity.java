/*
 * Base activity group that manages dialogs and logs page visits. Dialog builders are registered
 * once and get an id equal to their registration index. displayDialog shows a dialog by that id,
 * or queues its builder while paused so that onResume can replay it. Every shown id is tracked so
 * that onDestroy can dismiss it and instance state can save and restore it. onResume stamps the
 * entry time and raises pageOrder, and onPause writes one table_pageinfo row per visit. onStart
 * and onDestroy add and remove the activity in the application's list used by exitApp.
 */
package com.mivaro.mobile.businessTravel;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.utils.DialogBuilder;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;
import com.mivaro.mobile.sdk.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SuningBusinessTravelActivity extends ActivityGroup {

	/**
	 * Static, so one counter is shared by every screen; starting at 1, the first onResume raises
	 * it to 2 before the first onPause records it.
	 */
	public static int pageOrder = 1;
	protected DialogBuilder loadingDialog;
	protected DialogBuilder alertDialog;
	private DialogBuilder exitDialog;

	/**
	 * Builders in registration order; a builder's index in this list is its dialog id.
	 */
	private List registeredDialogs = new ArrayList();
	private Map dialogIds = new HashMap();

	/**
	 * Ids currently shown; they are dismissed in onDestroy and saved per id in
	 * onSaveInstanceState.
	 */
	private Set shownDialogIds = new HashSet();
	/**
	 * Builders deferred while paused; onResume replays them and then replaces this with a fresh
	 * list.
	 */
	private List pendingDialogs;
	protected boolean paused;
	protected boolean destroyed;
	private String resumeTime;
	private String pageTitle;

	public void setTitleRes(int resId) {
		setTitleText(getResources().getString(resId));
	}
	
	public void showMessageDialog(int title, int message) {
        DialogHelper.showConfirm(this, alertDialog, getResources().getString(title), getResources().getString(message));
    }
	
	public void displayDialog(DialogBuilder builder) {
		Integer dialogId = (Integer) dialogIds.get(builder);
		if (dialogId == null) {
			throw new IllegalStateException("registerDialog must be called before displayDialog");
		}

		if (paused) {
			Logger.info(this, "Dialog (id=" + dialogId + ") was not shown as the application was paused. " + "Dialog will be shown onResume");
			pendingDialogs.add(builder);
			return;
		}

		// An activity that is finishing does not show the dialog, and the id is not marked as
		// shown.
		if (!isFinishing()) {
			showDialog(dialogId);
			shownDialogIds.add(dialogId);
		}
	}
	
	public void setTitleText(CharSequence titleString) {
		TextView title = (TextView) findViewById(R.id.title);
		if (title != null) {
			title.setText(titleString);
			// pageTitle is recorded only when the layout has an R.id.title view; otherwise onPause
			// falls back to the app name.
			pageTitle = titleString.toString();
		}
	}
	
	/**
	 * Replays deferred dialogs the same way onResume does, but leaves resumeTime and pageOrder
	 * untouched.
	 */
	protected void resumeDialogs(boolean result) {
		super.onResume();
		paused = false;
		if (pendingDialogs != null) {
			for (Iterator i = pendingDialogs.iterator(); i.hasNext();) {
				DialogBuilder builder = (DialogBuilder) i.next();
				displayDialog(builder);
			}
		}
		pendingDialogs = new ArrayList();
	}
	
	/**
	 * Dismisses only when the loading dialog's id is tracked as shown. If loadingDialog was never
	 * registered, the id is null, the set has no null entry, and nothing happens.
	 */
	public void dismissLoadingDialog() {
		Integer dialogId = (Integer)dialogIds.get(loadingDialog);
		if (shownDialogIds.contains(dialogId)) {
			dismissDialog(dialogId);
			shownDialogIds.remove(dialogId);
		}
	}
	
	public void showErrorDialog(int message) {
	    DialogHelper.showConfirm(this, alertDialog, getResources().getString(R.string.app_name), getResources().getString(message));
	}
	
	public final void registerDialog(DialogBuilder builder) {
		if (!dialogIds.containsKey(builder)) {
			// The id is the list size before adding, so the first builder gets 0 and the second
			// gets 1; a builder already registered keeps its id.
			dialogIds.put(builder, registeredDialogs.size());
			registeredDialogs.add(builder);
		}
	}
	
	public void showToast(CharSequence info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Marks the activity paused like onPause but writes no page row, so later displayDialog calls
	 * are queued.
	 */
	protected void pauseDialogs(boolean result) {
		super.onPause();
		paused = true;
	}
	
	public void showExitConfirm() {
    	String OK = getResources().getString(R.string.pub_confirm);
		String CANCEL = getResources().getString(R.string.pub_cancel);
    	
        DialogHelper.showConfirmWithButtons(this, exitDialog, getText(R.string.app_name), getText(R.string.exit_confirm), OK, CANCEL);
    }
	
	public void showLoadingRes(int message) {
	    DialogHelper.showMessage(this, loadingDialog, getResources().getString(message));
    }
	
	public void showToastRes(int resid) {
		Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
	}
	
	public void showAlert(String message) {
	    DialogHelper.showConfirm(this, alertDialog, getResources().getString(R.string.app_name), message);
	}
	
	public void showLoadingMessage(String message) {
        DialogHelper.showMessage(this, loadingDialog, message);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested right after super.onCreate and before any content view is set, as Android
		// requires for window features.
		this.requestWindowFeature (Window.FEATURE_NO_TITLE);
		alertDialog = DialogHelper.createNoOpDialog(this);
        loadingDialog = DialogHelper.createLoadingDialog(this);
        // The exit dialog pairs LogoutClickListener with BackClickListener, both bound to this
        // activity.
        exitDialog = DialogHelper.createConfirmDialog(this, new LogoutClickListener(this), new BackClickListener(this), null);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		int dialogsCount = registeredDialogs.size();
		// Modulo maps the id back into range: with 3 registered builders, id 4 picks index 1. With
		// none registered, the modulo divides by zero and throws ArithmeticException.
		int dialogIdx = id % dialogsCount;
		DialogBuilder builder = (DialogBuilder) registeredDialogs.get(dialogIdx);
		return builder.createDialog();
	}

	@Override
	protected void onDestroy() {
		if (shownDialogIds != null) {
			for (Iterator i = shownDialogIds.iterator(); i.hasNext();) {
				Integer dialogId = (Integer) i.next();
				dismissDialog(dialogId);
			}
			shownDialogIds.clear();
		}
		super.onDestroy();
		destroyed = true;
		// Drops this activity from the application's list, so exitApp no longer finishes it.
		SuningBusinessTravelApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		
        TravelDatabaseHelper databaseHelper =AppConfig.getInstance().getDatabase();
		ContentValues values = new ContentValues();
		UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
		// Login type "R" with the login name when a user is stored, "G" otherwise, matching
		// LogoutClickListener.
		if (userBean == null) {
			values.put("logintype", "G");
		} else {
			values.put("logintype", "R");
			values.put("loginname", userBean.logonId);
		}
		// A null or empty title falls back to the app name for pagename.
		if (pageTitle != null && !pageTitle.equals("")) {
			values.put("pagename", pageTitle);
		} else {
			values.put("pagename", getResources().getString(R.string.app_name));
		}
		String outDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// indate is the time stamped by the last onResume and outdate is the current time, so each
		// row spans one visit.
		values.put("indate", resumeTime);
		values.put("outdate", outDate);

		values.put("pageorder", pageOrder);
		databaseHelper.insert("table_pageinfo", values);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The id is used as the index without modulo, so it must be below the registered count.
		DialogBuilder builder = (DialogBuilder) registeredDialogs.get(id);
		builder.applyToDialog(dialog);
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		// The "dialog_visibility" + index keys match onSaveInstanceState, so the same builders
		// must be registered in the same order as when saved for the indices to line up.
		for (int i = registeredDialogs.size() - 1; i >= 0; i--) {
			DialogBuilder builder = (DialogBuilder) registeredDialogs.get(i);
			builder.restoreState(bundle, i);
			if (bundle.getBoolean("dialog_visibility" + i)) {
				shownDialogIds.add(Integer.valueOf(i));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (pendingDialogs != null) {
			for (Iterator i = pendingDialogs.iterator(); i.hasNext();) {
				DialogBuilder builder = (DialogBuilder) i.next();
				displayDialog(builder);
			}
		}
		pendingDialogs = new ArrayList();

		// Entry time for the next onPause row; pageOrder then advances so each visit gets a higher
		// number.
		resumeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		pageOrder++;
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		for (int i = registeredDialogs.size() - 1; i >= 0; i--) {
			DialogBuilder builder = (DialogBuilder) registeredDialogs.get(i);
			builder.saveState(bundle, i);
			bundle.putBoolean("dialog_visibility" + i, shownDialogIds.contains(Integer.valueOf(i)));
		}
	}

	@Override
    protected void onStart() {
        super.onStart();
        // addActivity skips duplicates, so each restart through onStart leaves a single entry.
        SuningBusinessTravelApplication.getInstance().addActivity(this);
    }

}
