/*
 * Base class for the app's activities, bundling connectivity and EU checks, window setup,
 * Analytics events, AdMob banner and interstitial handling, and a rate-the-app prompt. Ads and the
 * tracker are the static objects built in Inicio.onCreate, so these helpers rely on the
 * Application having run first. The banner flow keeps one field, set by mostrarBannerInferiorAdmob
 * and read later by the listener from listenerAdmobCustomizado. The rating prompt stores a call
 * count and a rated flag in SharedPreferences.
 */
package zallaria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import zallaria.phoneringtones.classicoldphoneringtonesretro.Inicio;
import zallaria.phoneringtones.classicoldphoneringtonesretro.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

public class BaseActivity extends AppCompatActivity {


    /**
     * Banner container looked up in mostrarBannerInferiorAdmob. The ad listener reads it when an
     * ad arrives, so that method must run first.
     */
    private LinearLayout bannerLayout;

    /**
     * Comprueba si existe una conexion de red o no
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Comprueba por la SIM, la red y la zona horaria si el usuario puede ser de la UE.
     * Si alguna comprobacion falla o la zona horaria no es concluyente, se considera de la UE.
     */
    public boolean isEU(Activity act) {
        // ret starts false and is only ever set to true, so the three checks below combine as an
        // OR: one positive check is enough.
        boolean ret = false;
        try {
            // Check Country by SIM
            TelephonyManager tm = (TelephonyManager) act.getSystemService(Activity.TELEPHONY_SERVICE);
            String countrySim = tm.getSimCountryIso();
            // Only a two-letter code is accepted. EUCountry.contains ignores case, so "es" and
            // "ES" both match.
            if ((null != countrySim) && (2 == countrySim.length()) && (EUCountry.contains(countrySim.toUpperCase()))) {
                Log.i("Union Europea","is EU User (sim)");
                ret = true;
            }
        } catch (Exception e) {
            ret = true;
        }

        try {
            // Check Country by Network
            TelephonyManager tm = (TelephonyManager) act.getSystemService(Activity.TELEPHONY_SERVICE);

            // CDMA phones and phones with no radio skip this check, so for them only the SIM and
            // time zone decide.
            if ((TelephonyManager.PHONE_TYPE_CDMA != tm.getPhoneType()) && (TelephonyManager.PHONE_TYPE_NONE != tm.getPhoneType())) {
                // Just for GSM network (not for CDMA)
                String networkCountry = tm.getNetworkCountryIso();
                if ((null != networkCountry) && (2 == networkCountry.length()) && (EUCountry.contains(networkCountry.toUpperCase()))) {
                    Log.i("Union Europea", "is EU User (network)");
                    ret = true;
                }
            }
        } catch (Exception e) {
            ret = true;
        }

        try {
            // Check Country by Timezone
            String TimeZone = java.util.TimeZone.getDefault().getID();
            // Any time zone ID shorter than 10 characters counts as EU. For example, "UTC" (3
            // characters) gives true, while "America/New_York" (16 characters) falls through to
            // the next test.
            if (TimeZone.length() < 10) {
                ret = true;
            }else
            {
                // Longer IDs count as EU when they contain "euro" in any case, as in
                // "Europe/Madrid".
                if(TimeZone.toLowerCase().contains("euro")){
                    ret = true;
                    Log.i("Union Europea","is EU User (time)");
                }
            }


        }  catch (Exception e) {
            ret = true;
        }
        if (!ret){
            Log.i("Union Europea","NOT is EU User!!!!");
        }
        return ret;
    }

    /**
     * Codes compared against the SIM and network country ISO codes; a code counts only if it
     * equals one of these constant names.
     */
    private static enum EUCountry {AT, BE, BG, HR, CY, CZ, DK, EE, FI, FR, DE, GR, HU, IE, IT, LV, LT, LU, MT, NL, PL, PT, RO, SK, SI, ES, SE, GB, GF,
        PF, TF, EL, UK, ME, IS, AL, RS, TR, MK;

        /**
         * Linear scan over all constants, comparing names without regard to case. A null or
         * unlisted code returns false.
         */
        public static boolean contains(String countryCode) {
            boolean ret = false;
            for (EUCountry eu : EUCountry.values()) {
                if (eu.name().equalsIgnoreCase(countryCode)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }
    }

    public void quitaTituloYnotificationsBar(boolean titulo,boolean notificaciones)
    {
        if(titulo)
        {
            try {
                // requestWindowFeature throws once content has been added, so callers run this
                // before setContentView. If it throws, the exception is only logged and the title
                // stays.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            catch(Exception e)
            {
                Log.e("Excepcion!!!","ha ocurrido una exception en quitaTituloYnotificationsBar:"+e.toString());
            }
        }

        if(notificaciones)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void enviarEventoAnalytics(String name, String tipo, String parametro)
    {
        Log.i("evento analytics","Se envia evento analytics: categoria:"+name+" accion:"+tipo+" valor:"+parametro);
        // Sends an event through the tracker built in Inicio.onCreate, with name as the category,
        // tipo as the action and parametro as the label.
        Inicio.tracker.send(new HitBuilders.EventBuilder(name,tipo).setLabel(parametro).build());
    }


    public void mostrarBannerInferiorAdmob() {
        // Obtain the banner container from the layout.
        bannerLayout = findViewById(R.id.linearLayoutBanner);

        // Hidden until an ad is loaded.
        bannerLayout.setVisibility(View.GONE);

        // Create the AdView.
        AdView adView = new AdView(this);
        // SMART_BANNER spans the screen width and picks its height from the screen size.
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(Constantes.ADMOB_BANNER_INFERIOR);

        // Add the AdView to the banner container.
        bannerLayout.addView(adView);

        // Fetch and fill an ad into the adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Register a listener that shows the banner once the ad is loaded.
        adView.setAdListener(listenerAdmobCustomizado());
    }

    /**
     * Starts loading the shared main interstitial without showing it. mostrarIntersticial shows it
     * later, but only if the load has finished by then.
     */
    public void cargarIntersticial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Inicio.interstitial.loadAd(adRequest);
    }


    public void mostrarIntersticial(){

		Log.i("INTERSTICIAL!","Se va a intentar mostrar intersticial");

		// Nothing happens while the ad is missing or still loading, so the calling screen can open
		// with no ad.
		if(Inicio.interstitial != null) {
            if(Inicio.interstitial.isLoaded()) {
                Inicio.interstitial.show();
            }
		}
    }

    /**
     * Starts a fresh load of the main interstitial and shows it from onAdLoaded, so the delay is
     * however long the load takes. The listener replaces any one already set on the shared object.
     */
    public void mostrarIntersticialConRetardo(){

        AdRequest adRequest = new AdRequest.Builder().build();
        Inicio.interstitial.loadAd(adRequest);

        Inicio.interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                if(Inicio.interstitial != null)
                    Inicio.interstitial.show();
            }

        });
    }

    /**
     * The activity finishes only from these callbacks, after the exit ad fails to load or is
     * closed. While the ad loads, the screen stays open.
     */
    public void mostrarIntersticialSalida(){
        AdRequest adRequest = new AdRequest.Builder().build();
        Inicio.interstitialSalida.loadAd(adRequest);

        Inicio.interstitialSalida.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                if(Inicio.interstitialSalida != null)
                    Inicio.interstitialSalida.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("Saliendo...","El intersticial no se ha cargado! saliendo...");
                finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("Saliendo...","El intersticial se ha cerrado! saliendo...");
                finish();
            }
        });
    }



    /**
     * Only onAdLoaded acts, revealing the container that mostrarBannerInferiorAdmob hid. The other
     * callbacks do nothing, so a failed load leaves the banner hidden.
     */
    public AdListener listenerAdmobCustomizado(){
        return new AdListener() {
            public void onAdLoaded() {
                // Show the banner once the ad has loaded.

                bannerLayout.setVisibility(View.VISIBLE);
            }

            public void onAdOpened() {

            }

            public void onAdFailedToLoad(int errorCode) {

            }

            public void onAdLeftApplication() {

            }

            public void onAdClosed() {

            }
        };
    }

    /**
     * Counts one use per call in nombreArchivo. Once the count reaches the limit, it asks on every
     * call until Accept stores "true" under claveTextoAppVotada. Cancel resets the count to 0,
     * which restarts the wait.
     */
    public void mostrarParaVotarAplicacion(Context contexto, String nombreArchivo, String claveTextoEnArchivoNumPartidas,String claveTextoAppVotada,int numeroPartidasPermitidasSinVotar) {
        // The same file is read here and written through contexto.
        SharedPreferences prefs = getSharedPreferences(nombreArchivo, MODE_PRIVATE);
        int num_partidas = prefs.getInt(claveTextoEnArchivoNumPartidas, 0);

        num_partidas = num_partidas + 1;
        persistirInformacionInt(contexto, nombreArchivo, claveTextoEnArchivoNumPartidas, num_partidas);

        // With a limit of 5 and a stored count of 4, the count becomes 5 and is saved before this
        // check. Then 5 >= 5 holds, and the dialog appears if the flag is absent or "false".
        if (num_partidas >= numeroPartidasPermitidasSinVotar) {
            // A missing flag reads as "false", so a fresh install is treated as not yet rated.
            String appVotada = obtenerStringAlmacenado(nombreArchivo, claveTextoAppVotada, "false");
            if ("false".equals(appVotada)){
                creaDialogoParaVotarApp(contexto,nombreArchivo,claveTextoAppVotada,claveTextoEnArchivoNumPartidas);
            }


        }
    }

    public void persistirInformacionInt(Context contexto, String nombreArchivo, String claveTexto, int valueInt) {
        SharedPreferences prefs = contexto.getSharedPreferences(nombreArchivo, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(claveTexto, valueInt);
        // commit() writes synchronously before returning, so a read right after it sees the new
        // value.
        editor.commit();
        Log.i("Guardar en persistencia", "El INT a guardar es: " + valueInt);
    }

    /**
     * Reads through this activity's own context, while the writers use the Context passed in.
     */
    public String obtenerStringAlmacenado(String nombreArchivo, String claveTextoEnArchivo, String textoDefault) {
        // Restore preferences
        SharedPreferences prefs = getSharedPreferences(nombreArchivo, MODE_PRIVATE);
        return prefs.getString(claveTextoEnArchivo, textoDefault);
    }

    /**
     * The caller supplies the file and key names, so the buttons update the same entries the
     * prompt reads.
     */
    private void creaDialogoParaVotarApp(final Context contexto,final String nombreArchivo,final String claveTextoAppVotada,final String claveTextoEnArchivoNumPartidas){
        AlertDialog.Builder alertaInformativa = new AlertDialog.Builder(this);
        alertaInformativa.setTitle(zallaria.phoneringtones.classicoldphoneringtonesretro.R.string.puntua_aplicacion);

        alertaInformativa.setMessage(zallaria.phoneringtones.classicoldphoneringtonesretro.R.string.alerta_puntua_aplicacion);
        alertaInformativa.setPositiveButton(zallaria.phoneringtones.classicoldphoneringtonesretro.R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accept stores the rated flag before opening the store link, so later calls of
                // mostrarParaVotarAplicacion skip the dialog.
                persistirInformacionString(contexto, nombreArchivo, claveTextoAppVotada, "true");
                enviarEventoAnalytics("Dialogo", "puntuarApp", "botonPulsado:Aceptar");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constantes.ENLACE_MARKET_PUNTUAR_APP));
                startActivity(intent);
            }
        });
        alertaInformativa.setNegativeButton(zallaria.phoneringtones.classicoldphoneringtonesretro.R.string.cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enviarEventoAnalytics("Dialogo", "puntuarApp", "botonPulsado:Cancelar");
                // Cancel leaves the flag unset. Resetting the count to 0 makes the prompt return
                // after another full run of calls up to the limit.
                persistirInformacionInt(contexto, nombreArchivo, claveTextoEnArchivoNumPartidas, 0);
            }
        });
        alertaInformativa.show();
    }

    public void persistirInformacionString(Context contexto, String nombreArchivo, String claveTexto, String valueTexto) {
        SharedPreferences prefs = contexto.getSharedPreferences(nombreArchivo, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(claveTexto, valueTexto);
        editor.commit();
        Log.i("Guardar en persistencia", "El texto a guardar es: " + valueTexto);
    }


}
