// Stand-in for AndroidPdfViewer's Constants: the pinch zoom limits.
package com.github.barteksc.pdfviewer.util;

public class Constants {

    public static class Pinch {
        public static float MINIMUM_ZOOM = 1;
        public static float MAXIMUM_ZOOM = 10;
    }
}
