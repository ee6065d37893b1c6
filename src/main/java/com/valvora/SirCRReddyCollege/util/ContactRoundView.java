/*
 * TextView that paints a filled circle with a colored ring behind its text, sized to the larger of
 * its width and height. The colors and ring thickness come from the three setters and are read in
 * draw. Until those setters run, the colors are 0, which is transparent, and there is no ring.
 */
package com.valvora.SirCRReddyCollege.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView") 
public class ContactRoundView extends TextView 
{  
    private float strokeWidth ;  
    int solidColor;  
    int strokeColor;  
     
    public ContactRoundView(Context context,AttributeSet attrs,int defStyle) {     
        super(context, attrs, defStyle);     
    }      
    public ContactRoundView(Context context,AttributeSet attrs) {     
        super(context, attrs);     
    }      
    public ContactRoundView(Context context) {     
        super(context);     
    }  
     
    @Override 
    public void draw(Canvas canvas) {     

        Paint paint1 = new Paint();  
        paint1.setColor(solidColor);  
        paint1.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint paint2 = new Paint();  
        paint2.setColor(strokeColor);  
        paint2.setFlags(Paint.ANTI_ALIAS_FLAG);
     
        int h = this.getHeight();
        int w = this.getWidth();  
     
        // Example: height 40 and width 60 give diameter 60 and radius 30, so both circles are
        // centered at (30,30).
        int diameter = ((h>w)?h:w);   
        int radius = diameter/2;  
         
        // Resizing inside draw asks for a new layout, which leads to another draw, so it is done
        // only when the requested size changes.
        if (this.getMinHeight() != diameter || this.getMinWidth() != diameter) {
            this.setHeight(diameter);
            this.setWidth(diameter);
        }
         
        canvas.drawCircle(radius, radius, radius, paint2); 
        // The solid circle is drawn second and smaller by strokeWidth, which leaves a ring of the
        // stroke color; super.draw runs last so the text sits on top.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint1);
        super.draw(canvas);     
    } 
     
     
    public void setStrokeWidth(int dp) { 
        // Converts dp to pixels: 2 dp at density 2.0 gives a 4 px ring.
        float scale = getContext().getResources().getDisplayMetrics().density; 
        strokeWidth = (float) dp*scale;  
    } 
     
    public void setStrokeColor(String colorString) { 
    	strokeColor = Color.parseColor(colorString);
    } 

    public void setSolidColor(int Color) {
        solidColor = Color;
    } 
}
