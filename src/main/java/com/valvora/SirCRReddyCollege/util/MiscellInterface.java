/*
 * Callback that passes one boolean and one int position.
 */
package com.valvora.SirCRReddyCollege.util;

public interface MiscellInterface {
    void AdapterMethod(boolean value, int position);
}
