/*
 * setSwitch writes each value, by reflection, into the public field of the application instance
 * that has the switch's name, so a switch only takes effect if such a field exists and accepts a
 * String. The constructor replays the stored list, requestSwitches asks the server, and onResult
 * stores the new list under indexed keys and applies each entry.
 */
package com.mivaro.mobile.businessTravel.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.clientinfo.SwitchListRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.List;
import java.util.Map;

/**
 * The client's switches: each is set on the application field of its name. The ones stored in the
 * "Switch" preferences (size, switchName<i>, switchValue<i>) apply at once; the server's answer
 * replaces them there, and a failed request leaves them as they are.
 */
public final class SwitchCallback implements ResponseCallback {

	private SharedPreferences preferences;

	public SwitchCallback(Context context) {
		preferences = context.getSharedPreferences("Switch", Context.MODE_PRIVATE);
		// With nothing stored, size is 0 and the loop is skipped. With size 2, the keys read are
		// switchName0, switchValue0, switchName1 and switchValue1.
		for (int i = 0; i < preferences.getInt("size", 0); i++) {
			setSwitch(preferences.getString("switchName" + i, ""), preferences.getString("switchValue" + i, ""));
		}
	}

	public void requestSwitches() {
		new SwitchListRequest(new AdapterCallback(this)).execute();
	}

	private static void setSwitch(String name, String value) {
		try {
			// getField finds only public fields. A missing name, including "", or a field that is
			// not a String throws, and the catch below turns that into a no-op for that switch.
			SuningBusinessTravelApplication.class.getField(name).set(SuningBusinessTravelApplication.getInstance(), value);
		} catch (Exception e) {
			e.printStackTrace(); // a switch this client does not have
		}
	}

	@Override
	public void onError(int errorType, String errorMessage) {
	}

	@Override
	public void onResult(Map map) {
		List switches = ((ResponseValue) map.get("switchList")).getList();
		SharedPreferences.Editor editor = preferences.edit();
		// Size is rewritten first. If the old list had 5 entries and the new one has 3, keys 3 and
		// 4 stay stored but are never read again, because the constructor stops at size.
		editor.putInt("size", switches.size());
		for (int i = 0; i < switches.size(); i++) {
			String name = ((ResponseValue) ((Map) switches.get(i)).get("switchName")).getString();
			String value = ((ResponseValue) ((Map) switches.get(i)).get("switchValue")).getString();
			editor.putString("switchName" + i, name);
			editor.putString("switchValue" + i, value);
			// Each entry is applied to the application right away, before the list is committed.
			setSwitch(name, value);
		}
		// commit writes the list synchronously on the calling thread.
		editor.commit();
	}

}
