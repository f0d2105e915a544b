/*
 * Builds the camera screen once the camera permission is held. It opens the back camera and shows
 * its preview with the Dibujar overlay on the left three fifths of the screen, and a list of five
 * screen areas on the right two fifths. Choosing a row stores its title under "posicion" in the
 * "Preferencias" file and redraws the overlay. Tapping the preview takes a picture; mFoto writes
 * it as a JPEG to the public Pictures folder, passes it to EscaneaImagenes and restarts the
 * preview. onDestroy releases the camera opened in iniciar.
 */
package com.gardevel.totalselfie;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

// Actividad de inicio: une el preview de la camara, el area dibujada y la lista de areas
public class MainActivity extends Activity {
	/**
	 * Stays null until iniciar opens the camera, which is why onDestroy checks it before
	 * releasing.
	 */
	Camera mCamera;
	CameraPreview mPreview;
	Dibujar mDibujar;
	ListView mLista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sin el permiso de camara no se abre la camara hasta que se conceda
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			iniciar();
		} else {
			// Request code 0 is not checked when the result comes back.
			requestPermissions(new String[] { Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only the first result, the camera, decides whether to start, so denying storage does not
		// block start-up. An empty result array, as from a cancelled request, leaves the activity
		// without a content view.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			iniciar();
		}
	}

	private void iniciar() {
		try {
			// Camara trasera girada a vertical: los limites de CameraPreview lo suponen
			mCamera = Camera.open();
			mCamera.setDisplayOrientation(90);
			// CameraPreview gets the same "Preferencias" file in which list choices are saved
			// under "posicion".
			mPreview = new CameraPreview(this, mCamera,
					(Vibrator) getSystemService(VIBRATOR_SERVICE),
					getSharedPreferences("Preferencias", MODE_PRIVATE));
			mDibujar = new Dibujar(this);
			// Al tocar el preview se toma la foto
			mPreview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A failure here is only logged, so a bad tap never closes the activity.
						mCamera.takePicture(null, null, mFoto);
					} catch (Exception e) {
						Log.e("ERROR takePicture", "" + e.getMessage());
					}
				}
			});
			FrameLayout marco = new FrameLayout(this);
			marco.addView(mPreview);
			// Added after the preview so the overlay is drawn on top of it.
			marco.addView(mDibujar);

			ArrayList<item_object> areas = new ArrayList<item_object>();
			for (String titulo : new String[] { "Centro", "Superior Izquierda",
					"Superior Derecha", "Inferior Izquierda", "Inferior Derecha" }) {
				// The titles, in this order, are the exact values later stored as "posicion";
				// every row shares one icon.
				areas.add(new item_object(titulo, R.drawable.icono_area));
			}
			mLista = new ListView(this);
			mLista.setAdapter(new NavigationAdapter(this, areas, Typeface.DEFAULT_BOLD));
			// Se guarda el area elegida y se vuelve a dibujar
			mLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					item_object itm = (item_object) parent.getItemAtPosition(position);
					// commit() writes synchronously, so the invalidate that follows redraws with
					// the new area already saved.
					mDibujar.editor.putString("posicion", itm.getTitulo()).commit();
					mDibujar.invalidate();
				}
			});

			LinearLayout pantalla = new LinearLayout(this);
			// Zero width plus weights 3 and 2 splits the width 3:2. On a 1000 px wide screen, for
			// example, the preview gets 600 px and the list 400 px.
			pantalla.addView(marco, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 3));
			pantalla.addView(mLista, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 2));
			setContentView(pantalla);
		} catch (Exception e) {
			Log.e("ERROR iniciar", "" + e.getMessage());
		}
	}

	// Se guarda el JPEG en Pictures, se agrega a la galeria y se reanuda el preview
	Camera.PictureCallback mFoto = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				File carpeta = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				carpeta.mkdirs();
				// The name comes from the current time in milliseconds.
				File archivo = new File(carpeta, "IMG_" + System.currentTimeMillis() + ".jpg");
				FileOutputStream salida = new FileOutputStream(archivo);
				salida.write(data);
				salida.close();
				new EscaneaImagenes(MainActivity.this, archivo);
				// The camera stops its preview after taking a picture, so without this call the
				// next tap would have no live preview.
				camera.startPreview();
			} catch (Exception e) {
				Log.e("ERROR onPictureTaken", "" + e.getMessage());
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCamera != null) {
			// mCamera is not set back to null after release.
			mCamera.release();
		}
	}
}
