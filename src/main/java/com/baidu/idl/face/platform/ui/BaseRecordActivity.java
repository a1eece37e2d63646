/*
 * Runs the front camera's preview on a TextureView and, when asked, records it with MediaRecorder
 * into one fixed file in the cache directory. Once the texture is available, the camera is opened,
 * the texture attached, then preview and time limit start through beginPreview, and only then
 * recording begins. The recorder uses the unlocked camera, so it must be stopped and the camera
 * locked again before the base class releases the camera. That is why stopPreview and the
 * texture's destroyed callback stop recording first. A passed result gets the file's path, and a
 * failed recording deletes the file.
 */
package com.baidu.idl.face.platform.ui;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.baidu.idl.face.platform.model.VisPhoInfo;
import com.baidu.idl.facelive.api.entity.LivenessResult;
import com.baidu.liantian.ac.RequestInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * A liveness page that shows the preview on a TextureView and can record it to a video, whose path
 * a passed detection's RequestInfo carries.
 */
public abstract class BaseRecordActivity extends BaseCameraActivity {

    private static final String TAG = "BaseRecordActivity";

    private MediaRecorder mRecorder;
    private boolean mRecord;
    private boolean mWaitingForTexture;

    /**
     * Shows the front camera on textureView, now or once its surface exists; with record, the
     * preview is also recorded.
     */
    protected void startPreview(TextureView textureView, boolean record) {
        mRecord = record;
        // Stays true until stopPreview, so a texture that becomes available after the detection
        // has ended does not reopen the camera.
        mWaitingForTexture = true;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mWaitingForTexture) {
                    startCamera(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                stopRecording();
                releaseCamera();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // A texture that is already available is not announced to a newly set listener, so the
        // camera starts here instead.
        if (textureView.isAvailable()) {
            startCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    protected void stopPreview() {
        mWaitingForTexture = false;
        stopRecording();
        super.stopPreview();
    }

    /** Deletes the video of an earlier detection. */
    protected void deleteVideo() {
        File video = videoFile();
        if (video.exists() && !video.delete()) {
            Log.w(TAG, "could not delete " + video);
        }
    }

    @Override
    protected LivenessResult setLivenessResult(int result, RequestInfo requestInfo,
                                               HashMap<String, VisPhoInfo> base64ImageCropMap,
                                               HashMap<String, VisPhoInfo> base64ImageSrcMap,
                                               String data, HashMap<String, Integer> actionMap) {
        // Only a passed result (1) with a RequestInfo and a written video gets the path; a timeout
        // or failure leaves its RequestInfo as it is.
        if (result == 1 && requestInfo != null && videoFile().exists()) {
            requestInfo.path = videoFile().getPath();
        }
        return super.setLivenessResult(result, requestInfo, base64ImageCropMap, base64ImageSrcMap, data, actionMap);
    }

    private File videoFile() {
        return new File(getCacheDir(), "face_liveness.mp4");
    }

    private void startCamera(SurfaceTexture surface) {
        // Returns when a camera is already held, so a second texture callback cannot open it
        // twice.
        if (mCamera != null || !openCamera()) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surface);
        } catch (IOException e) {
            Log.e(TAG, "preview texture", e);
            releaseCamera();
            return;
        }
        beginPreview();
        if (mRecord) {
            startRecording(surface);
        }
    }

    private void startRecording(SurfaceTexture surface) {
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // MediaRecorder can use the camera only while it is unlocked; every path that ends the
        // recording locks it back.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setCamera(mCamera);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setVideoSize(size.width, size.height);
            // The hint is the sensor's mounting angle, not the display orientation used for the
            // preview.
            mRecorder.setOrientationHint(info.orientation);
            mRecorder.setOutputFile(videoFile().getPath());
            mRecorder.setPreviewDisplay(new Surface(surface));
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording", e);
            // Undoes the setup: the recorder is freed, the camera is locked back for the preview,
            // and any partly written file is removed.
            mRecorder.release();
            mRecorder = null;
            mCamera.lock();
            deleteVideo();
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was written: there is no video
            deleteVideo();
        }
        mRecorder.release();
        mRecorder = null;
        if (mCamera != null) {
            mCamera.lock();
        }
    }
}
