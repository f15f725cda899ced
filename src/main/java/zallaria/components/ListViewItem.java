/*
 * Describes one row of the sound list: the title that ListViewAdapter draws and the raw resource
 * id that MainActivityController passes to ReproductorActivity as RES_ID.
 */
package zallaria.components;

public class ListViewItem {

    private int imagen;
    private String tituloCancion;
    private int resId;

    public ListViewItem(int imagen, String tituloCancion, int resId) {
        this.imagen = imagen;
        this.tituloCancion = tituloCancion;
        this.resId = resId;
    }

    /**
     * The form MainActivityController uses for every row; imagen is left at its default of 0.
     */
    public ListViewItem(String tituloCancion, int resId) {
        this.tituloCancion = tituloCancion;
        this.resId = resId;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getTituloCancion() {
        return tituloCancion;
    }

    public void setTituloCancion(String tituloCancion) {
        this.tituloCancion = tituloCancion;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
