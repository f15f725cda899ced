/*
 * Runs the start-up screen's work. mostrarDialogoCookies shows a notice once, tracked by
 * isFirstRun in the localPreferences shared preferences, and then hands off to
 * tiempoParaCambiarDeActivity. That method waits on a background thread before finishing this
 * activity and starting the given intent. obtenerInformacionDeBBDD starts two independent
 * asynchronous Backendless queries, and their callbacks copy the first record of each into static
 * fields of Inicio, where MainActivityController reads them. Nothing here waits for those queries,
 * so the screen may change before or after they answer.
 */
package zallaria.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import zallaria.backendlessmodel.ConfiguracionAdsAppTonosDeTelefonoAntiguo;
import zallaria.backendlessmodel.ConfiguracionAppTonosDeTelefonoAntiguo;
import zallaria.phoneringtones.classicoldphoneringtonesretro.Inicio;
import zallaria.phoneringtones.classicoldphoneringtonesretro.R;
import zallaria.utils.BaseActivity;

import com.backendless.Backendless;
import com.backendless.BackendlessCollection;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;

import java.util.List;

public class PresentacionActivityController extends BaseActivity {

    /**
     * Must be set before mostrarDialogoCookies runs on a first launch, because the message
     * TextView is built from it.
     */
    public Context contextoPresentacionActivity;

    public void mostrarDialogoCookies(final Intent intent, final int tiempoPresentacion) {
        final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
        if (settings.getBoolean("isFirstRun", true)) {
            TextView message = new TextView(contextoPresentacionActivity);
            message.setPadding(10, 5, 10, 5);
            message.setText(R.string.cookies_mensaje);

            // se pone la configuracion necesaria para que el enlace se pueda pinchar
            message.setMovementMethod(LinkMovementMethod.getInstance());
            // The dialog is not cancelable, so back or an outside tap cannot dismiss it. Only the
            // button writes the flag and starts the timed switch.
            new AlertDialog.Builder(this).setTitle("Cookies").setCancelable(false)
                    .setView(message)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setNeutralButton(R.string.cookies_mensaje_cerrar, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously before the delay starts, so the next
                            // launch reads false and skips the dialog. A launch that never reaches
                            // the button shows the dialog again.
                            settings.edit().putBoolean("isFirstRun", false).commit();

                            // After the dialog the wait is a fixed 3500 ms, and tiempoPresentacion
                            // is ignored.
                            tiempoParaCambiarDeActivity(intent, 3500);
                        }
                    }).show();
        } else { //Si no es la primera ejecución entra directamente

            tiempoParaCambiarDeActivity(intent, tiempoPresentacion);
        }
    }


    /**
     * Sleeps on a new thread, so the UI thread is not blocked. The finally block runs even if the
     * sleep is interrupted, so the switch still happens, only earlier.
     */
    public void tiempoParaCambiarDeActivity(final Intent intent, final int tiempoPresentacion) {
        Thread timer = new Thread() {
            public void run() {

                try {
                    // tiempo de espera antes de cambiar de activity
                    sleep(tiempoPresentacion);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    finish();
                    startActivity(intent);
                }
            }
        };
        timer.start();
    }

    public void obtenerInformacionDeBBDD() {
        // The two queries start one after the other but may answer in any order. Each callback
        // touches only its own Inicio field.
        obtenerConfiguracionAdsBackendless();
        obtenerConfiguracionAppBackendless();
    }

    public void obtenerConfiguracionAdsBackendless() {
        Backendless.Persistence.of(ConfiguracionAdsAppTonosDeTelefonoAntiguo.class).find(new AsyncCallback<BackendlessCollection<ConfiguracionAdsAppTonosDeTelefonoAntiguo>>() {
            @Override
            public void handleResponse(BackendlessCollection<ConfiguracionAdsAppTonosDeTelefonoAntiguo> configuraciones) {
                Log.i("backendless data", "Se ha recuperado info de configuracion ads!!");
                List<ConfiguracionAdsAppTonosDeTelefonoAntiguo> lista = configuraciones.getData();
                // solo se usa el primer registro guardado en BBDD
                if (lista != null && lista.size() > 0) {
                    // A null or empty result leaves
                    // Inicio.configuracionAdsAppTonosDeTelefonoAntiguo as it was, and the ad
                    // thresholds used on the main screen then come from that earlier value.
                    Inicio.configuracionAdsAppTonosDeTelefonoAntiguo = lista.get(0);
                    Log.i("Transicion", "Transicion Main to Reproductor:" + Inicio.configuracionAdsAppTonosDeTelefonoAntiguo
                            .getMainToReproductorParaMostrarIntersticialAdmob());
                    Log.i("Transicion", "Transicion Reproductor to Main:" + Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.getReproductorToMainParaMostrarIntersticialAdmob());
                    Log.i("MostrarAdSalida", "Mostrar instersticial de salida:" + Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.isMostrarAdSalida());
                }
            }

            @Override
            public void handleFault(BackendlessFault fault) {
                // A fault is only logged, with no retry, and Inicio keeps its previous value,
                // which MainActivityController still reads.
                Log.e("backendless data", "ERROR  recuperando info de configuracion ads... " + fault.getMessage());

            }
        });
    }

    public void obtenerConfiguracionAppBackendless() {
        Backendless.Persistence.of(ConfiguracionAppTonosDeTelefonoAntiguo.class).find(new AsyncCallback<BackendlessCollection<ConfiguracionAppTonosDeTelefonoAntiguo>>() {
            @Override
            public void handleResponse(BackendlessCollection<ConfiguracionAppTonosDeTelefonoAntiguo> configuraciones) {
                Log.i("backendless data", "Se ha recuperado info de configuracion app!!");
                List<ConfiguracionAppTonosDeTelefonoAntiguo> lista = configuraciones.getData();
                // solo se usa el primer registro guardado en BBDD
                if (lista != null && lista.size() > 0) {
                    // The same rule as the ads query applies: null or empty data changes nothing.
                    // This record's idApp is what the more-sounds link appends.
                    Inicio.configuracionAppTonosDeTelefonoAntiguo = lista.get(0);
                    Log.i("valores de backendless", "Se ha obtenido el idApp:" + Inicio.configuracionAppTonosDeTelefonoAntiguo.getIdApp());
                    Log.i("valores de backendless", "Se ha obtenido numero partidas permitidas sin votar: " + Inicio.configuracionAppTonosDeTelefonoAntiguo
                            .getNumPartidasPermitidasSinVotar());
                }
            }

            @Override
            public void handleFault(BackendlessFault fault) {
                Log.e("backendless data", "ERROR  recuperando info de configuracion app... " + fault.getMessage());

            }
        });
    }

}
