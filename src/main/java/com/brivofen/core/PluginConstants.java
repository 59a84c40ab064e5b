package com.brivofen.core;

/**
 * Constants of the NFC card-reading plugin.
 */
public final class PluginConstants {

	/** Request code under which the plugin's activity returns the card it read. */
	public static final int NFC_REQUEST_CODE = 0x4E46;

	/** Intent extra holding the caller's signed request JSON. */
	public static final String EXTRA_REQUEST = "request";

	private PluginConstants() {
	}
}
