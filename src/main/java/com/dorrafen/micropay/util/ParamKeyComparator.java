package com.dorrafen.micropay.util;

import java.util.Comparator;
import java.util.Map;

/** Orders request parameters by name, as the gateway signature needs. */
final class ParamKeyComparator implements Comparator<Map.Entry<String, String>> {

	@Override
	public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
		return a.getKey().compareTo(b.getKey());
	}
}
