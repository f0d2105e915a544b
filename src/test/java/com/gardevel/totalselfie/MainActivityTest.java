/*
 * Robolectric tests that run MainActivity through permission, layout, area choice, face detection,
 * picture taking and destruction. They read its package-level fields directly. Reflection sets
 * CameraPreview's private mHolder and reads Camera's private mFaceListener. iniciarConPermiso
 * grants the camera before setup, so onCreate goes straight to iniciar. The picture test registers
 * ProveedorMedios under the media authority to catch the scan request.
 */
package com.gardevel.totalselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity iniciarConPermiso() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void inicioPidePermisoYLuegoMuestraPreviewAreaYLista() {
		// No permission has been granted yet, so setup runs onCreate, which only requests
		// permissions and leaves mCamera null.
		ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity actividad = controlador.get();
		assertNull(actividad.mCamera);
		assertTrue(Arrays.asList(shadowOf(actividad).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.CAMERA));

		shadowOf(actividad.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The callback is called directly with the first entry granted, which is the only entry
		// the activity checks.
		actividad.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_GRANTED });
		Camera camara = actividad.mCamera;
		assertNotNull(camara);
		assertEquals(90, shadowOf(camara).getDisplayOrientation());
		assertSame(actividad.getSharedPreferences("Preferencias", 0), actividad.mPreview.mPref);
		assertTrue(actividad.mPreview.isShown());
		assertTrue(actividad.mDibujar.isShown());
		// A shared parent shows that the preview and the overlay sit in the same FrameLayout.
		assertSame(actividad.mPreview.getParent(), actividad.mDibujar.getParent());
		String[] areas = { "Centro", "Superior Izquierda", "Superior Derecha",
				"Inferior Izquierda", "Inferior Derecha" };
		assertEquals(areas.length, actividad.mLista.getCount());
		for (int i = 0; i < areas.length; i++) {
			assertEquals(areas[i], ((item_object) actividad.mLista.getItemAtPosition(i)).getTitulo());
		}

		// destroy() runs onDestroy, which must release the camera.
		controlador.destroy();
		assertTrue(shadowOf(camara).isReleased());
	}

	@Test
	public void elegirAreaGuardaPosicionYDibujaSuRectangulo() {
		MainActivity actividad = iniciarConPermiso();
		Dibujar dibujar = actividad.mDibujar;
		dibujar.draw(new Canvas());
		// With no "posicion" saved yet, drawing produces no area.
		assertNull(dibujar.area);

		ListView lista = actividad.mLista;
		// Position 2 in the fixed list is "Superior Derecha".
		lista.performItemClick(lista.getChildAt(2), 2, 2);
		assertEquals("Superior Derecha", actividad.getSharedPreferences("Preferencias", 0)
				.getString("posicion", null));
		dibujar.draw(new Canvas());
		int w = dibujar.getWidth();
		int h = dibujar.getHeight();
		assertTrue(w > 0 && h > 0);
		// Integer percentages of the view size. For example, with w=480 and h=800 the expected
		// rectangle is (192, 24, 465, 480); 480*97/100 truncates 465.6 to 465.
		assertEquals(new Rect(w * 40 / 100, h * 3 / 100, w * 97 / 100, h * 60 / 100), dibujar.area);
	}

	@Test
	public void caraDentroDelAreaVibra40ms() throws Exception {
		MainActivity actividad = iniciarConPermiso();
		// Robolectric no da Surface al holder del SurfaceView: se le da una como haria el sistema
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return new Surface(new SurfaceTexture(0));
			}
		};
		// The holder is injected and surfaceChanged is called with 480x640; after that the face
		// listener is on the camera and can be read back.
		Field campo = CameraPreview.class.getDeclaredField("mHolder");
		campo.setAccessible(true);
		campo.set(actividad.mPreview, holder);
		actividad.mPreview.surfaceChanged(holder, 0, 480, 640);
		Field oyente = Camera.class.getDeclaredField("mFaceListener");
		oyente.setAccessible(true);
		Camera.FaceDetectionListener caras = (Camera.FaceDetectionListener) oyente.get(actividad.mCamera);
		ShadowVibrator vibrador = shadowOf((Vibrator) actividad.getSystemService(Context.VIBRATOR_SERVICE));
		SharedPreferences pref = actividad.getSharedPreferences("Preferencias", 0);
		// The target area must be saved before any faces are reported.
		pref.edit().putString("posicion", "Superior Derecha").commit();

		// None of these four calls may vibrate: a face with the "Front" camera, a face elsewhere
		// with "Back", three faces, and two faces with one outside.
		pref.edit().putString("Camara", "Front").commit();
		caras.onFaceDetection(new Camera.Face[] { cara(-500, -500, 0, 0) }, actividad.mCamera);
		pref.edit().putString("Camara", "Back").commit();
		caras.onFaceDetection(new Camera.Face[] { cara(100, -500, 300, 0) }, actividad.mCamera);
		caras.onFaceDetection(new Camera.Face[] { cara(-500, -500, 0, 0), cara(-500, -500, 0, 0),
				cara(-500, -500, 0, 0) }, actividad.mCamera);
		caras.onFaceDetection(new Camera.Face[] { cara(-500, -500, 0, 0), cara(100, -500, 300, 0) },
				actividad.mCamera);
		assertEquals(0, vibrador.getMilliseconds());

		// One face at (-500,-500,0,0), with the "Back" camera and "Superior Derecha", vibrates for
		// 40 ms.
		caras.onFaceDetection(new Camera.Face[] { cara(-500, -500, 0, 0) }, actividad.mCamera);
		assertEquals(40, vibrador.getMilliseconds());
		// Clearing the shadow's record means the next 40 proves a new vibration.
		ShadowVibrator.reset();
		// Two faces are accepted here, unlike the earlier pair whose second face was
		// (100,-500,300,0).
		caras.onFaceDetection(new Camera.Face[] { cara(-500, -500, 0, 0), cara(-500, 0, 0, 300) },
				actividad.mCamera);
		assertEquals(40, vibrador.getMilliseconds());
	}

	/**
	 * Only rect is set; the other Face fields keep their defaults.
	 */
	private static Camera.Face cara(int izquierda, int arriba, int derecha, int abajo) {
		Camera.Face cara = new Camera.Face();
		cara.rect = new Rect(izquierda, arriba, derecha, abajo);
		return cara;
	}

	@Test
	public void tocarPreviewGuardaJpegLoEscaneaYReanudaPreview() throws Exception {
		// Registered before the activity starts, so the scan that EscaneaImagenes requests reaches
		// call().
		ProveedorMedios medios = Robolectric.setupContentProvider(ProveedorMedios.class,
				MediaStore.AUTHORITY);
		MainActivity actividad = iniciarConPermiso();
		// The preview is stopped first, so the final isPreviewing check proves the picture
		// callback restarted it.
		actividad.mCamera.stopPreview();
		// The file checks right after the click expect the picture callback to have run by then.
		actividad.mPreview.performClick();

		File[] fotos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.listFiles();
		// Exactly one file is expected, the one just written.
		assertEquals(1, fotos.length);
		assertTrue(fotos[0].getName().endsWith(".jpg"));
		// Waits up to 10 seconds, since the scan request may arrive on another thread.
		assertTrue(medios.escaneado.await(10, TimeUnit.SECONDS));
		assertEquals(fotos[0].getCanonicalPath(), medios.ruta);
		assertTrue(shadowOf(actividad.mCamera).isPreviewing());
	}

	// El proveedor "media" del sistema, que Robolectric no tiene: anota la ruta que se pide escanear
	public static class ProveedorMedios extends ContentProvider {
		String ruta;
		/**
		 * Count of 1: the first call() releases the waiting test.
		 */
		CountDownLatch escaneado = new CountDownLatch(1);

		/**
		 * Records the path passed as arg and answers with an empty Bundle.
		 */
		@Override
		public Bundle call(String metodo, String arg, Bundle extras) {
			ruta = arg;
			escaneado.countDown();
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues valores) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues valores, String s, String[] a) {
			return 0;
		}
	}
}
