/*
 * Loads one font from the app assets on first request and caches it in a static table, so later
 * calls return the same Typeface object.
 */
package dormevel.nbaquiz.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypeFaceAdapter {
	public static final String TYPEFACE = "showcard-gothic.ttf";

	/**
	 * Keyed by font file name; only the TYPEFACE entry is ever stored.
	 */
	private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>(
			4);

	public static Typeface getTypeFace(Context context) {
		Typeface tempTypeface = sTypeFaces.get(TYPEFACE);

		if (tempTypeface == null) {
			tempTypeface =Typeface.createFromAsset(context
					.getAssets(), TYPEFACE);
			sTypeFaces.put(TYPEFACE, tempTypeface);
		}

		return tempTypeface;
	}
}
