/*
 * Supplies a list of item_object entries to a list view, building each row from the items layout
 * with the entry's title in the given typeface and its icon. Item ids are simply positions. Rows
 * at positions 0 to 5 get fixed gradient backgrounds, and later rows keep the layout's own
 * background.
 */
package com.gardevel.totalselfie;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationAdapter extends BaseAdapter {

	private Activity activity;
	ArrayList<item_object> arrayitms;
	Typeface fuente;

	public NavigationAdapter(Activity _activity, ArrayList<item_object> _arryitm,
			Typeface _fuente) {
		this.activity = _activity;
		arrayitms = _arryitm;
		fuente = _fuente;
	}
	
	public Object getItem(int position) {
		return arrayitms.get(position);
	}

	public int getCount() {
		return arrayitms.size();
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();

		Fila fila = new Fila();

		item_object itm = arrayitms.get(position);

		// The passed-in convertView is replaced, not reused, so every call inflates a new row.
		convertView = inflator.inflate(R.layout.items, null);

		fila.titulo_itm = convertView.findViewById(R.id.txt_icono);
		fila.titulo_itm.setText(itm.getTitulo());
		fila.titulo_itm.setTypeface(fuente);

		fila.icono = convertView.findViewById(R.id.icono);
		fila.icono.setImageResource(itm.getIcono());

		convertView.setTag(fila);
		
		// Colours follow the position, not the entry, so reordering the list changes which entry
		// gets which background.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.verde_degradado);
		} else if (position == 1) {
			convertView.setBackgroundResource(R.drawable.cyan_degradado);
		} else if (position == 2) {
			convertView.setBackgroundResource(R.drawable.rojo_degradado);
		} else if (position == 3) {
			convertView.setBackgroundResource(R.drawable.beige_degradoado);
		} else if (position == 4) {
			convertView.setBackgroundResource(R.drawable.azul_degradado);
		}else if (position == 5) {
			convertView.setBackgroundResource(R.drawable.amarillo_degradado);
		}
		return convertView;
	}

	/**
	 * Holds the two child views of one row, and is stored as that row's tag.
	 */
	public static class Fila {
		TextView titulo_itm;
		ImageView icono;
	}
}
