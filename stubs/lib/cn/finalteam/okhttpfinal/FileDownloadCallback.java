/* Stand-in for okhttpfinal's FileDownloadCallback (not served by any registry): HttpRequest.download calls these on the main thread. */
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {

    public void onStart() {
    }

    /** progress in percent, networkSpeed in bytes per second. */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
