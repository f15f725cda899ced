/*
 * Holds the ad-timing settings read from Backendless: PresentacionActivityController fetches these
 * records and keeps the first one in Inicio.configuracionAdsAppTonosDeTelefonoAntiguo, and
 * MainActivityController reads its return threshold and exit-ad flag from there.
 */
package zallaria.backendlessmodel;

public class ConfiguracionAdsAppTonosDeTelefonoAntiguo {
    private boolean activo;
    private String descripcion;
    private int mainToReproductorParaMostrarIntersticialAdmob;
    /**
     * Threshold for the return count: MainActivityController.onResume calls mostrarIntersticial
     * and resets Inicio.numeroDeTransicionesDePantallaReproductorToMain to 0 once that counter is
     * greater than or equal to this value. With 3, counters 0 to 2 do nothing and 3 triggers it. A
     * value of 0 meets the test whenever the counter is not negative.
     */
    private int reproductorToMainParaMostrarIntersticialAdmob;
    /**
     * Read in MainActivityController.onBackPressed, and only after checkNetworkConnection()
     * passes; true sends back to mostrarIntersticialSalida, and false lets the activity finish at
     * once.
     */
    private boolean mostrarAdSalida;


    public ConfiguracionAdsAppTonosDeTelefonoAntiguo() {
    }

    public ConfiguracionAdsAppTonosDeTelefonoAntiguo(boolean activo, String descripcion, int mainToReproductorParaMostrarIntersticialAdmob, int reproductorToMainParaMostrarIntersticialAdmob, boolean mostrarAdSalida) {
        this.activo = activo;
        this.descripcion = descripcion;
        this.mainToReproductorParaMostrarIntersticialAdmob = mainToReproductorParaMostrarIntersticialAdmob;
        this.reproductorToMainParaMostrarIntersticialAdmob = reproductorToMainParaMostrarIntersticialAdmob;
        this.mostrarAdSalida = mostrarAdSalida;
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

    public int getMainToReproductorParaMostrarIntersticialAdmob() {
        return mainToReproductorParaMostrarIntersticialAdmob;
    }

    public void setMainToReproductorParaMostrarIntersticialAdmob(int mainToReproductorParaMostrarIntersticialAdmob) {
        this.mainToReproductorParaMostrarIntersticialAdmob = mainToReproductorParaMostrarIntersticialAdmob;
    }

    public int getReproductorToMainParaMostrarIntersticialAdmob() {
        return reproductorToMainParaMostrarIntersticialAdmob;
    }

    public void setReproductorToMainParaMostrarIntersticialAdmob(int reproductorToMainParaMostrarIntersticialAdmob) {
        this.reproductorToMainParaMostrarIntersticialAdmob = reproductorToMainParaMostrarIntersticialAdmob;
    }

    public boolean isMostrarAdSalida() {
        return mostrarAdSalida;
    }

    public void setMostrarAdSalida(boolean mostrarAdSalida) {
        this.mostrarAdSalida = mostrarAdSalida;
    }
}
