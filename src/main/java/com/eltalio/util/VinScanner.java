// Stand-in for the camera OCR that reads a VIN (no OCR engine can be had here): a scan starts and
// ends at once in a failure that asks for the VIN to be typed.
package com.eltalio.util;

import android.app.Activity;

import com.eltalio.data.VinInfo;

public class VinScanner {

    public interface VinScanListener {
        void onScanSuccess(VinInfo vinInfo);

        void onScanFailed(String message);

        void onScanStart();
    }

    public static void scan(Activity activity, VinScanListener listener) {
        listener.onScanStart();
        listener.onScanFailed("未识别到车架号，请手动输入");
    }
}
