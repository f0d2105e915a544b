package com.gardevel.totalselfie;

// Un renglon de la lista de areas: su titulo y el id de su icono
public class item_object {
	private String titulo;
	private int icono;

	/**
	 * icono is a drawable resource id, such as R.drawable.icono_area.
	 */
	public item_object(String titulo, int icono) {
		this.titulo = titulo;
		this.icono = icono;
	}

	public String getTitulo() {
		return titulo;
	}

	public int getIcono() {
		return icono;
	}
}
