/*
 * Gives every test class the same starting point and shared helpers. The @Before method takes the
 * Robolectric Application and puts Inicio's two counters and both backend settings objects back to
 * known values. The helpers set the network, drain the main looper, search the log, check the
 * latest dialog and read started Intents. abrirReproductor chains abrirLista, pulsarFila and a
 * player built from the resulting Intent, so opening a player always goes through a row click on a
 * fresh list.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import zallaria.backendlessmodel.ConfiguracionAdsAppTonosDeTelefonoAntiguo;
import zallaria.backendlessmodel.ConfiguracionAppTonosDeTelefonoAntiguo;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the device's network, the app's static state, and the way into the player. */
@RunWith(RobolectricTestRunner.class)
public abstract class BasePrueba {

    protected Application app;

    @Before
    public void prepararEstado() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields between tests: each starts from Inicio's own values.
        Inicio.numeroDeTransicionesDePantallaMainToReproductor = 0;
        Inicio.numeroDeTransicionesDePantallaReproductorToMain = 0;
        // Thresholds of 5 list-to-player and 8 player-to-list transitions, with the exit ad on;
        // the tests that change these values pass them in this argument order.
        Inicio.configuracionAdsAppTonosDeTelefonoAntiguo = new ConfiguracionAdsAppTonosDeTelefonoAntiguo(true, "desc", 5, 8, true);
        // Store id loud.alarm.ringtones for the more-sounds link, and 8 uses allowed before the
        // rate prompt.
        Inicio.configuracionAppTonosDeTelefonoAntiguo = new ConfiguracionAppTonosDeTelefonoAntiguo(true, "desc", "loud.alarm.ringtones", 8);
    }

    protected void red(boolean conectada) {
        ConnectivityManager gestor = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network simulates being offline; otherwise a connected Wi-Fi network is
        // reported.
        shadowOf(gestor).setActiveNetworkInfo(conectada ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void procesarMensajes() {
        // Runs every task already queued on the main looper, such as posted callbacks, before the
        // test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches every log entry recorded so far, or since the last ShadowLog.clear, for the text as
     * a substring.
     */
    protected static boolean logContiene(String texto) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(texto)) {
                return true;
            }
        }
        return false;
    }

    protected static boolean dialogoVisible() {
        // Only the most recently created dialog is checked, so an older dialog that is still
        // showing is not seen.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo != null && dialogo.isShowing();
    }

    protected Intent siguienteActividad() {
        // Takes the oldest started Intent off Robolectric's queue, so each Intent is returned only
        // once; null when none is waiting.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The splash starts the next screen from a worker thread after its wait. */
    protected Intent esperarSiguienteActividad() throws InterruptedException {
        Intent siguiente;
        // Polls every 50 ms for up to ten seconds of real time, draining the looper each pass so
        // posted work can run; returns null at the deadline.
        long limite = System.currentTimeMillis() + 10000;
        while ((siguiente = siguienteActividad()) == null && System.currentTimeMillis() < limite) {
            Thread.sleep(50);
            procesarMensajes();
        }
        return siguiente;
    }

    protected MainActivity abrirLista() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Intent pulsarFila(MainActivity lista, int fila) {
        // Passes the row as both position and id; the Intent returned is the one that the row
        // click started.
        lista.listView.performItemClick(null, fila, fila);
        return siguienteActividad();
    }

    protected ReproductorActivity abrirReproductor(int fila) {
        // Each call builds a fresh list and player, so each adds one list-to-player transition and
        // one use toward the rate prompt.
        return Robolectric.buildActivity(ReproductorActivity.class, pulsarFila(abrirLista(), fila)).setup().get();
    }
}
