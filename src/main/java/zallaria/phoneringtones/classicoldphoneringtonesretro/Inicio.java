/*
 * Runs once per process before any activity and prepares state that the screens share. It
 * completes the store links in Constantes with the package name and initialises Backendless. When
 * a network is up, it also registers the device for push messages. It then builds the Analytics
 * tracker and two interstitial ad objects in static fields, which BaseActivity later loads and
 * shows.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import zallaria.backendlessmodel.ConfiguracionAdsAppTonosDeTelefonoAntiguo;
import zallaria.backendlessmodel.ConfiguracionAppTonosDeTelefonoAntiguo;
import zallaria.utils.Constantes;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Inicio extends Application {

    /**
     * Static counters that start at zero and last as long as the process; nothing in this class
     * changes them.
     */
    public static int numeroDeTransicionesDePantallaMainToReproductor = 0;
    public static int numeroDeTransicionesDePantallaReproductorToMain = 0;

    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    public static ConfiguracionAdsAppTonosDeTelefonoAntiguo configuracionAdsAppTonosDeTelefonoAntiguo = new ConfiguracionAdsAppTonosDeTelefonoAntiguo(true, "desc", 5, 8,true);

    public static ConfiguracionAppTonosDeTelefonoAntiguo configuracionAppTonosDeTelefonoAntiguo = new ConfiguracionAppTonosDeTelefonoAntiguo(true, "desc", "loud.alarm.ringtones", 8);

    /**
     * Main interstitial, created in onCreate and loaded and shown by BaseActivity; being static,
     * it outlives any single activity.
     */
    public static InterstitialAd interstitial;

    /**
     * Second interstitial on the same ad unit, kept separate so the exit ad's load and listener do
     * not touch the main one.
     */
    public static InterstitialAd interstitialSalida;

    @Override
    public void onCreate() {
        Log.i("Iniciando la app","¡¡¡atencion!!!!!!! se está iniciando la app");

        Constantes.PAQUETE_MANIFEST = getApplicationContext().getPackageName();
        // These links are appended to rather than assigned, so this must run only once per
        // process. Application.onCreate runs once, and a new process starts again from the initial
        // static values.
        Constantes.ENLACE_MARKET_COMPARTIR_APP +=Constantes.PAQUETE_MANIFEST;
        Constantes.ENLACE_MARKET_PUNTUAR_APP +=Constantes.PAQUETE_MANIFEST;

        // Backendless has to be initialised before the registration call below uses it.
        Backendless.initApp(this, Constantes.BACKENDLESS_APPLICATION_ID, Constantes.BACKENDLESS_SECRET_KEY, Constantes.BACKENDLESS_APP_VERSION);

        if(checkNetworkConnection()){
            Calendar c = new GregorianCalendar(2099, 1, 11);
            Date fechaExpiracion = c.getTime();

            // Registers for push with no channel and a fixed expiration date. The outcome is only
            // logged, so a failure leaves the app running without push.
            Backendless.Messaging.registerDevice(Constantes.BACKENDLESS_GOOGLE_CONSOLE_NUMERO_PROYECTO, null, fechaExpiracion, new AsyncCallback<Void>() {
                @Override
                public void handleResponse(Void aVoid) {
                    Log.i("backendless","Se ha registrado un dispositivo");
                }

                @Override
                public void handleFault(BackendlessFault backendlessFault) {
                    Log.e("backendless", "Error al registrar un dispositivo: " + backendlessFault.getMessage());
                }
            });

        }

        analytics = GoogleAnalytics.getInstance(Inicio.this);
        // Queued hits are dispatched every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        // The tracker has to exist before any activity calls BaseActivity.enviarEventoAnalytics,
        // which dereferences it.
        tracker = analytics.newTracker(Constantes.ANALYTICS_ID);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        interstitial = new InterstitialAd(Inicio.this);
        interstitial.setAdUnitId(Constantes.ADMOB_INTERSTICIAL);

        interstitialSalida = new InterstitialAd(Inicio.this);
        interstitialSalida.setAdUnitId(Constantes.ADMOB_INTERSTICIAL);

        super.onCreate();
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null NetworkInfo counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

}
