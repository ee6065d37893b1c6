// Stand-in for MuPDF's MuPDFAlert: the result type of the reader's alert task; it carries nothing.
package com.artifex.mupdfdemo;

public class MuPDFAlert {
}
