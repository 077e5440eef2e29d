/*
 * Stand-in for a part of the Android host that Robolectric lacks: Robolectric replaces TabHost with a
 * fake that never shows a tab's content. This shadow (registered in robolectric.properties) lets the
 * platform's own TabHost and TabSpec run, with LocalActivityHost starting the tabs' activities.
 */
package stub;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
