// Stand-in for MuPDF's ReaderView: only its shared zoom factor is used (1 = not zoomed).
package com.artifex.mupdfdemo;

public class ReaderView {

    public static float mScale = 1.0f;
}
