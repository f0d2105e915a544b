/*
 * Checks that NavigationAdapter builds each row from its item and its position. Each row must show
 * the item's title in the typeface given to the adapter and the item's icon. Its background must
 * be the fondos entry at the same index, tried over six rows, one per background.
 */
package com.gardevel.totalselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationAdapterTest {

	@Test
	public void cadaRenglonMuestraTituloFuenteIconoYFondoDeSuPosicion() {
		Activity actividad = Robolectric.buildActivity(Activity.class).setup().get();
		// The order here is the background order the adapter must use for positions 0 to 5.
		int[] fondos = { R.drawable.verde_degradado, R.drawable.cyan_degradado,
				R.drawable.rojo_degradado, R.drawable.beige_degradoado,
				R.drawable.azul_degradado, R.drawable.amarillo_degradado };
		ArrayList<item_object> itms = new ArrayList<item_object>();
		for (int i = 0; i < fondos.length; i++) {
			itms.add(new item_object("Area " + i, R.drawable.icono_area));
		}
		NavigationAdapter adaptador = new NavigationAdapter(actividad, itms, Typeface.MONOSPACE);

		for (int i = 0; i < fondos.length; i++) {
			// A null convertView and parent make the adapter build a fresh row each time.
			View fila = adaptador.getView(i, null, null);
			TextView titulo = (TextView) fila.findViewById(R.id.txt_icono);
			ImageView icono = (ImageView) fila.findViewById(R.id.icono);
			assertEquals("Area " + i, titulo.getText().toString());
			assertSame(Typeface.MONOSPACE, titulo.getTypeface());
			// The shadow records which resource id a drawable came from, so icon and background
			// are compared by id.
			assertEquals(R.drawable.icono_area, shadowOf(icono.getDrawable()).getCreatedFromResId());
			assertEquals(fondos[i], shadowOf(fila.getBackground()).getCreatedFromResId());
		}
	}
}
