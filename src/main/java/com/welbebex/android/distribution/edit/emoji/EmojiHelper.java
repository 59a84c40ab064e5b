package com.welbebex.android.distribution.edit.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji of the text editor's picker, by category. A raw value is the emoji's code points in
 * hex, joined by '-' ("1F600"); toDisplayText turns it into the emoji's text.
 */
public class EmojiHelper {

	private static EmojiHelper instance;
	private final Map<String, List<String>> categories = new LinkedHashMap<String, List<String>>();

	private EmojiHelper() {
		categories.put("people", range(0x1F600, 0x1F637));
		categories.put("nature", range(0x1F330, 0x1F34F));
		categories.put("objects", range(0x1F380, 0x1F393));
		categories.put("places", range(0x1F3E0, 0x1F3F0));
		categories.put("symbols", range(0x2764, 0x2764));
	}

	public static synchronized EmojiHelper getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiHelper();
		}
		return instance;
	}

	private static List<String> range(int from, int to) {
		List<String> list = new ArrayList<String>();
		for (int c = from; c <= to; c++) {
			list.add(Integer.toHexString(c).toUpperCase());
		}
		return list;
	}

	public Map<String, List<String>> getCategories() {
		return categories;
	}

	public String toDisplayText(String raw) {
		StringBuilder text = new StringBuilder();
		for (String code : raw.split("-")) {
			text.appendCodePoint(Integer.parseInt(code, 16));
		}
		return text.toString();
	}
}
