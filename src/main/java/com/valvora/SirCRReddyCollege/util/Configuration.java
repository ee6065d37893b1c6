/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valvora.SirCRReddyCollege.util;

public class Configuration 
{
}
