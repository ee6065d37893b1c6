/*
 * Declares a single callback that receives a Boolean named validation.
 */
package com.valvora.SirCRReddyCollege.util;

public interface CallfromButtonClick {

	public void positivebt(Boolean validation);
}
