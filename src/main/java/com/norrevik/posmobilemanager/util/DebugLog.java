package com.norrevik.posmobilemanager.util;

/**
 * Callers can keep logging calls in place; no output is produced.
 */
public class DebugLog {
	// Intentionally empty: logging is disabled.
	public static void logDebug(String tag, String message) {
	}

	public static void logInfo(String tag, String message) {
	}
}
