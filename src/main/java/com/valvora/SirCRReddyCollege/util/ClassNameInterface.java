/*
 * Declares two callbacks: one takes no arguments, the other a username and an email string.
 */
package com.valvora.SirCRReddyCollege.util;

public interface ClassNameInterface {

	public void classnameset();
	public void withparam(String username,String useremail);
}
