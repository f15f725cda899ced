package zallaria.components;

/**
 * One ringtone entry: the title shown in the list, and the raw resource id handed to the player as
 * RES_ID.
 */
public class ListViewItem {

    private int imagen;
    private String tutloCancion;
    private int resId;

    public ListViewItem(int imagen, String tutloCancion, int resId) {
        this.imagen = imagen;
        this.tutloCancion = tutloCancion;
        this.resId = resId;
    }

    /**
     * With this constructor imagen stays 0.
     */
    public ListViewItem(String tutloCancion, int resId) {
        this.tutloCancion = tutloCancion;
        this.resId = resId;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getTutloCancion() {
        return tutloCancion;
    }

    public void setTutloCancion(String tutloCancion) {
        this.tutloCancion = tutloCancion;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
