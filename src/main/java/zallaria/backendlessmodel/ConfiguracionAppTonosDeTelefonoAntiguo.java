/*
 * Holds the app-level settings read from Backendless; PresentacionActivityController keeps only
 * the first stored record in Inicio.configuracionAppTonosDeTelefonoAntiguo, where the main screen
 * reads it.
 */
package zallaria.backendlessmodel;

public class ConfiguracionAppTonosDeTelefonoAntiguo {
    private boolean activo;
    private String descripcion;
    /**
     * Appended as-is to Constantes.ENLACE_MARKET_GENERICO to form the URI opened by the
     * more-sounds button, with no separator added between the two parts.
     */
    private String idApp;
    private int numPartidasPermitidasSinVotar;


    public ConfiguracionAppTonosDeTelefonoAntiguo() {
    }

    public ConfiguracionAppTonosDeTelefonoAntiguo(boolean activo, String descripcion, String idApp, int numPartidasPermitidasSinVotar) {
        this.activo = activo;
        this.descripcion = descripcion;
        this.idApp = idApp;
        this.numPartidasPermitidasSinVotar = numPartidasPermitidasSinVotar;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getIdApp() {
        return idApp;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }

    public int getNumPartidasPermitidasSinVotar() {
        return numPartidasPermitidasSinVotar;
    }

    public void setNumPartidasPermitidasSinVotar(int numPartidasPermitidasSinVotar) {
        this.numPartidasPermitidasSinVotar = numPartidasPermitidasSinVotar;
    }
}
