/*
 * Declares one no-argument callback with no result, for callers to implement.
 */
package com.valvora.SirCRReddyCollege.adapter;

public interface ICallback {
	public void callback();
}
