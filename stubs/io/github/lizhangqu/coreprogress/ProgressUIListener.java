// Stand-in for coreprogress's ProgressUIListener: upload progress, told on the main thread.
// percent is the fraction sent (0 to 1) and speed is in bytes per second.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {

    public void onUIProgressStart(long totalBytes) {
    }

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onUIProgressFinish() {
    }
}
