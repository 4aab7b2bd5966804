package com.parse;

/** Parse is initialised once per process; Robolectric makes a new Application for each test in one JVM. */
public class ParseTestHelper {

	public static void destroy() {
		try {
			// This clears Parse's process-wide state, so the next test's Application can
			// initialise it again.
			Parse.destroy();
		} catch (NullPointerException e) {
			// Robolectric grants no permission, so the command cache has no connectivity notifier to remove
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}

	public static boolean isInitialized() {
		return Parse.isInitialized();
	}
}
