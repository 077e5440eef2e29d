/*
 * Stand-in for a part of the Android host that Robolectric lacks: under Robolectric the platform's
 * LocalActivityManager cannot start activities, so a TabActivity's tabs stay empty. This shadow
 * (registered in robolectric.properties) starts each tab's activity with Robolectric's
 * ActivityController and hands its window to the TabHost, pausing and resuming it with its parent.
 */
package stub;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalActivityManager.class)
public class LocalActivityHost {
	private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
	private String currentId;
	private boolean resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		if (!id.equals(currentId)) {
			dispatchPause(false);
		}
		ActivityController<? extends Activity> c = started.get(id);
		if (c == null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			c = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
			started.put(id, c);
		}
		currentId = id;
		dispatchResume();
		return c.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return currentId == null ? null : started.get(currentId).get();
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Activity getActivity(String id) {
		return started.containsKey(id) ? started.get(id).get() : null;
	}

	@Implementation
	protected void dispatchResume() {
		if (currentId != null && !resumed) {
			started.get(currentId).resume();
			resumed = true;
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (currentId != null && resumed) {
			started.get(currentId).pause();
			resumed = false;
		}
	}

	@Implementation
	protected void dispatchStop() {
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
	}
}
