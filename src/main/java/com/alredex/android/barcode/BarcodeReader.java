/*
 * A QR-code scanner fragment whose whole view is a SurfaceView showing the back camera. The camera
 * starts only when both the camera permission is granted and the preview surface exists. Each of
 * these two events calls startCamera, so whichever comes second starts it. Detections go to the
 * listener as one barcode or as a list, and pauseScanning drops them without stopping the camera.
 * The camera stops on pause and when the surface goes, and the camera and detector are released
 * with the view.
 */
package com.alredex.android.barcode;

import android.Manifest;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.utils.PermissionListener;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview read by the vision BarcodeDetector; each detection goes to the listener unless
 * scanning is paused. The camera permission is asked through HomeActivity.requestPermissions.
 */
public class BarcodeReader extends Fragment implements SurfaceHolder.Callback {
    /**
     * Request code sent with the camera permission request.
     */
    private static final int CAMERA_REQUEST = 1001;
    private BarcodeReaderListener listener;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only in onGranted; startCamera does nothing until it is true.
     */
    private boolean permissionGranted = false;
    /**
     * volatile because receiveDetections reads it, while pauseScanning and resumeScanning write it
     * from the caller's side.
     */
    private volatile boolean scanningPaused = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(getActivity());
        surfaceView.getHolder().addCallback(this);
        // Only QR codes are looked for.
        barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(Barcode.QR_CODE).build();
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Empty detection frames are dropped. So are all frames while paused or before
                // setListener is called.
                if (scanningPaused || listener == null || barcodes.size() == 0) {
                    return;
                }
                // A single barcode goes to onScanned. Two or more are copied from the SparseArray
                // in its index order into a new list for onScannedMultiple.
                if (barcodes.size() == 1) {
                    listener.onScanned(barcodes.valueAt(0));
                } else {
                    List<Barcode> list = new ArrayList<>();
                    for (int i = 0; i < barcodes.size(); i++) {
                        list.add(barcodes.valueAt(i));
                    }
                    listener.onScannedMultiple(list);
                }
            }
        });
        // Built once per view, together with the detector, and both are released in onDestroyView.
        cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .build();
        return surfaceView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside HomeActivity no permission is asked, so permissionGranted stays false and the
        // camera never starts.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST, new PermissionListener() {
                @Override
                public void onGranted(int requestCode) {
                    // The flag is set before startCamera, which checks it; if the surface is not
                    // created yet, surfaceCreated starts the camera later.
                    permissionGranted = true;
                    startCamera();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // On denial the camera simply stays off; the listener decides what to show.
                    if (listener != null) {
                        listener.onCameraPermissionDenied();
                    }
                }
            });
        }
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    private void startCamera() {
        if (!permissionGranted || surfaceHolder == null) {
            return;
        }
        // When the detector reports it is not operational, the failure is reported as an error
        // instead of a camera being started that would find nothing.
        if (!barcodeDetector.isOperational()) {
            if (listener != null) {
                listener.onScanError("The barcode detector is not operational on this device.");
            }
            return;
        }
        try {
            cameraSource.start(surfaceHolder);
        } catch (IOException | SecurityException e) {
            if (listener != null) {
                listener.onScanError(e.getMessage());
            }
        }
    }

    public void playBeep() {
        // Each beep creates a new ToneGenerator at volume 100 on the music stream and plays a 150
        // ms tone.
        new ToneGenerator(AudioManager.STREAM_MUSIC, 100).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public void pauseScanning() {
        scanningPaused = true;
    }

    public void resumeScanning() {
        scanningPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // cameraSource is null if onCreateView never ran.
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After release this fragment cannot scan again until onCreateView builds a new camera
        // source and detector.
        cameraSource.release();
        barcodeDetector.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so that a later onGranted can start the camera on it.
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes startCamera refuse to run until a new surface is created.
        surfaceHolder = null;
        cameraSource.stop();
    }

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }
}
