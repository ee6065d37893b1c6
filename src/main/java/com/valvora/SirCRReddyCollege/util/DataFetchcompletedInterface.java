/*
 * Declares four void methods, each taking a single boolean, for implementers to handle.
 */
package com.valvora.SirCRReddyCollege.util;

public interface DataFetchcompletedInterface 
{
	public void headingdata(boolean value);
	public void NotifMessages(boolean value);
	public void catedata(boolean value);
	public void imagedata(boolean value);
}
