/*
 * AutoCompleteTextView whose filtering ignores what the user typed: performFiltering replaces the
 * text with an empty string before calling the parent, keeping the key code. The three
 * constructors only forward to the platform ones.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView 
{

    public CustomAutoCompleteView(Context context, AttributeSet attrs,
                               int defStyle) 
    {
        super(context, attrs, defStyle);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    public CustomAutoCompleteView(Context context) 
    {
        super(context);
    }
    
    
    // Always filters with an empty string so every suggestion is shown
    @Override
	protected void performFiltering(CharSequence text, int keyCode) {
		super.performFiltering("", keyCode);
	}


}
