package com.gardevel.totalselfie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

@SuppressLint("CommitPrefEdits")
public class Dibujar extends View {
	String pos;
	Rect area;
	SharedPreferences mPref;
	SharedPreferences.Editor editor;

	@SuppressLint("CommitPrefEdits")
	public Dibujar(Context context) {
		super(context);
		try {
			// The same "Preferencias" file whose "posicion" key
			// CameraPreview reads when deciding to vibrate.
			mPref = context.getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
			editor = mPref.edit();
		} catch (Exception e) {
			Log.e("ERROR Constr. Dibujar", "" + e.getMessage());
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// The default "Sin Area" matches no branch, so nothing is drawn until a position is
			// saved.
			pos = mPref.getString("posicion", "Sin Area");
			// Area izquierda inferior
			if (pos.equals("Inferior Izquierda")) {
				// Se establece un rectangulo el cual el rostro sea contenido.
				area = new Rect(getWidth() * 3 / 100, getHeight() * 40 / 100,
						getWidth() * 60 / 100, getHeight() * 97 / 100);
				Paint area1 = new Paint();
				area1.setColor(Color.WHITE);
				area1.setStrokeWidth(4f);
				// Alpha 20 out of 255 keeps the filled rectangle mostly transparent over the
				// preview; setColor must come first because it resets alpha to opaque.
				area1.setAlpha(20);
				canvas.drawRect(area, area1);
			}
			// Area izquierda superior
			else if (pos.equals("Superior Izquierda")) {
				// Se establece un rectangulo el cual el rostro sea contenido.
				area = new Rect(getWidth() * 3 / 100, getHeight() * 3 / 100,
						getWidth() * 60 / 100, getHeight() * 60 / 100);
				Paint area1 = new Paint();
				area1.setColor(Color.WHITE);
				area1.setStrokeWidth(4f);
				area1.setAlpha(20);
				canvas.drawRect(area, area1);
			}
			// Area derecha inferior
			else if (pos.equals("Inferior Derecha")) {
				// Se establece un rectangulo el cual el rostro sea contenido.
				area = new Rect(getWidth() * 40 / 100, getHeight() * 40 / 100,
						getWidth() * 97 / 100, getHeight() * 97 / 100);
				Paint area1 = new Paint();
				area1.setColor(Color.WHITE);
				area1.setStrokeWidth(4f);
				area1.setAlpha(20);
				// Se dibuja el rectangulo
				canvas.drawRect(area, area1);
			}
			// Area derecha superior
			else if (pos.equals("Superior Derecha")) {
				// Se establece un rectangulo el cual el rostro sea contenido.
				area = new Rect(getWidth() * 40 / 100, getHeight() * 3 / 100,
						getWidth() * 97 / 100, getHeight() * 60 / 100);
				Paint area1 = new Paint();
				area1.setColor(Color.WHITE);
				area1.setStrokeWidth(4f);
				area1.setAlpha(20);
				// Se dibuja el rectangulo
				canvas.drawRect(area, area1);
			}
			// Area para el centro
			else if (pos.equals("Centro")) {
				// Se establece un rectangulo el cual el rostro sea contenido.
				area = new Rect(getWidth() * 15 / 100, getHeight() * 10 / 100,
						getWidth() * 85 / 100, getHeight() * 75 / 100);
				Paint area1 = new Paint();
				area1.setColor(Color.WHITE);
				area1.setStrokeWidth(4f);
				area1.setAlpha(20);
				// Se dibuja el rectangulo
				canvas.drawRect(area, area1);
			}
		} catch (Exception e) {
			Log.e("ERROR onDraw", "" + e.getMessage());
		}
	}
}
