/*
 * Shows the live camera image on this surface and, once the surface is ready, starts the camera's
 * face detection. Each detection result is checked only when the "Camara" preference is "Back". A
 * target box is chosen from the "posicion" preference, and the phone vibrates briefly when the one
 * or two detected faces lie wholly inside that box. The caller supplies the open Camera, Vibrator
 * and preferences.
 */
package com.gardevel.totalselfie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

// Clase para crear el Preview de la camara
@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Camera mCamera;
	SharedPreferences mPref;
	Vibrator mVibrator;

	public CameraPreview(Context context, Camera camera, Vibrator vibrador,
			SharedPreferences pref) {
		super(context);
		try {
			mPref = pref;
			mVibrator = vibrador;
			mCamera = camera;
			mHolder = getHolder();
			mHolder.addCallback(this);
			// Push-buffer type is what older Android versions need for a camera preview surface;
			// newer versions ignore it.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch (Exception e) {
			Log.e("ERROR Const. CameraPreview", "" + e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches the preview as soon as the surface exists; surfaceChanged restarts it
		// afterwards with face detection added.
		try {
			// Creamos el preview de la camara
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e("ERROR surfaceCreated", "" + e.getMessage());
		}
	}

	/**
	 * Nothing is released here, so stopping and releasing the camera is left to whoever passed it
	 * in.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Si se puede dibujar se procede a crear un detector de caras
		if (mHolder.getSurface() == null) {

		} else {
			// Any exception from stopPreview is swallowed so the reattach and restart below still
			// run.
			try {
				mCamera.stopPreview();
			} catch (Exception e) {

			}

			try {
				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();
				mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {

					@Override
					public void onFaceDetection(Camera.Face[] faces, Camera camera) {
						try {
							// Face rectangles use the camera's fixed -1000 to 1000 space on each
							// axis, whatever the screen size, so the target boxes below are in
							// those units, not pixels.
							Rect marca = null;
							// SOLO PARA CAMARA TRASERA
							if (mPref.getString("Camara", "Back").equals("Back")) {
								// Zero faces, or more than two, never cause a vibration.
								if (faces.length > 0) {
									// PARA UN SOLO ROSTRO
									if (faces.length == 1) {
										String pos = mPref.getString("posicion", "Centro");
										if (pos.equals("Superior Derecha")) {
											marca = new Rect(-940, -940, 150,
													150);
										} else if (pos.equals("Superior Izquierda")) {
											marca = new Rect(-940, -150, 150,
													940);
										} else if (pos.equals("Inferior Izquierda")) {
											marca = new Rect(-150, -150, 940,
													940);
										} else if (pos.equals("Inferior Derecha")) {
											marca = new Rect(-150, -940, 940,
													150);
										}
										// Para marca de centro
										else if (pos.equals("Centro")) {
											marca = new Rect(-800, -700, 500,
													700);
										}
										// Rect.contains requires the whole face box inside marca,
										// not just an overlap.
										// SI ESTA DENTRO DE LOS LIMITES SE VIBRA EL TEL.
										if (marca.contains(faces[0].rect)) {
											// Example with Centro: marca is (-800,-700)-(500,700),
											// and a face at (-200,-300)-(100,300) lies fully
											// inside it, so the phone vibrates for 40 ms.
											mVibrator.vibrate(40);
										}
									} 
									// PARA CUANDO ESTAN DOS ROSTROS
									else if (faces.length == 2) {
										// For two faces the corner boxes reach further on one axis
										// (150 becomes 400) and the centre box is taller, leaving
										// room for both faces, which must each be contained.
										String pos = mPref.getString("posicion",
												"Centro");
										if (pos.equals("Superior Derecha")) {
											marca = new Rect(-940, -940, 150,
													400);
										} else if (pos.equals("Superior Izquierda")) {
											marca = new Rect(-940, -400, 150,
													940);
										} else if (pos.equals("Inferior Izquierda")) {
											marca = new Rect(-150, -400, 940,
													940);
										} else if (pos.equals("Inferior Derecha")) {
											marca = new Rect(-150, -940, 940,
													400);
										}
										// Para marca de centro
										else if (pos.equals("Centro")) {
											marca = new Rect(-800, -840, 500,
													840);
										}
										if (marca.contains(faces[0].rect)
												&& marca.contains(faces[1].rect)) {
											mVibrator.vibrate(40);
										}
									}
								}
							}
						} catch (Exception e) {
							Log.e("ERROR onFaceDetection", "" + e.getMessage());
						}
					}
				});
				// COMENZAR A DETECTAR LAS CARAS
				mCamera.startFaceDetection();
			} catch (Exception e) {
				// On hardware without face detection startFaceDetection throws; that is only
				// logged, and the preview may still be running.
				Log.e("ERROR surfaceChanged", "" + e.getMessage());
			}
		}

	}

}
