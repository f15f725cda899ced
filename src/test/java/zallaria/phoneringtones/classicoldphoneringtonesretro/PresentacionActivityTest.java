/*
 * Exercises the app's start: Inicio's setup, the splash with backend settings read from JSON
 * tables, the first-run cookies notice, and the EU check. Each table is a file in a per-test
 * TemporaryFolder, whose path goes in the Backendless.PROPIEDAD_TABLAS system property. usuario
 * sets SIM and network country, phone type and the JVM default time zone. The property and the
 * time zone are JVM-wide, so restaurar puts both back after every test. Splash tests wait in real
 * time and take seconds each.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.backendless.Backendless;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import zallaria.backendlessmodel.ConfiguracionAdsAppTonosDeTelefonoAntiguo;
import zallaria.backendlessmodel.ConfiguracionAppTonosDeTelefonoAntiguo;
import zallaria.utils.Constantes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, splash, backend settings and the cookies notice (SCOPE jobs 1 to 3). */
public class PresentacionActivityTest extends BasePrueba {

    @Rule
    public TemporaryFolder tablas = new TemporaryFolder();

    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zonaOriginal = TimeZone.getDefault();

    @After
    public void restaurar() {
        TimeZone.setDefault(zonaOriginal);
        System.clearProperty(Backendless.PROPIEDAD_TABLAS);
    }

    private void usuario(String paisSim, String paisRed, int tipoTelefono, String zona) {
        TelephonyManager telefono = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telefono).setSimCountryIso(paisSim);
        shadowOf(telefono).setNetworkCountryIso(paisRed);
        shadowOf(telefono).setPhoneType(tipoTelefono);
        TimeZone.setDefault(TimeZone.getTimeZone(zona));
    }

    /**
     * Writes the rows as UTF-8 to nombre.json. Every call points the property at the same folder,
     * so several tables can coexist.
     */
    private void tabla(String nombre, String filas) throws Exception {
        Files.write(new File(tablas.getRoot(), nombre + ".json").toPath(), filas.getBytes("UTF-8"));
        System.setProperty(Backendless.PROPIEDAD_TABLAS, tablas.getRoot().getPath());
    }

    @Test
    public void inicioPreparaEnlacesAnaliticaIntersticialesYRegistraElDispositivoSoloOnline() {
        // Once the Application has started, its store links end with the package name, and
        // Inicio's tracker and both interstitials exist.
        assertTrue(app instanceof Inicio);
        assertTrue(Constantes.ENLACE_MARKET_COMPARTIR_APP.endsWith(app.getPackageName()));
        assertTrue(Constantes.ENLACE_MARKET_PUNTUAR_APP.endsWith(app.getPackageName()));
        assertNotNull(Inicio.tracker);
        assertNotNull(Inicio.interstitial);
        assertNotNull(Inicio.interstitialSalida);

        // Drains the start-up's queued work, then clears the log so only the next onCreate's
        // messages are searched.
        procesarMensajes();
        red(false);
        ShadowLog.clear();
        // Calling onCreate again while offline must not register the device; online, it must.
        app.onCreate();
        procesarMensajes();
        assertFalse(logContiene("Se ha registrado un dispositivo"));

        red(true);
        app.onCreate();
        procesarMensajes();
        assertTrue(logContiene("Se ha registrado un dispositivo"));
    }

    @Test
    public void presentacionOnlineGuardaLaPrimeraFilaDeCadaTablaYAbreLaListaTras7Segundos() throws Exception {
        usuario("us", "us", TelephonyManager.PHONE_TYPE_GSM, "America/New_York");
        // Two rows: only the first row's values are kept, so the list-to-player threshold becomes
        // 2 and not 9.
        tabla("ConfiguracionAdsAppTonosDeTelefonoAntiguo", "[{\"mainToReproductorParaMostrarIntersticialAdmob\": 2,"
                + " \"reproductorToMainParaMostrarIntersticialAdmob\": 6, \"mostrarAdSalida\": false},"
                + " {\"mainToReproductorParaMostrarIntersticialAdmob\": 9}]");
        tabla("ConfiguracionAppTonosDeTelefonoAntiguo", "[{\"idApp\": \"otra.app\", \"numPartidasPermitidasSinVotar\": 4}]");
        red(true);

        long inicio = System.currentTimeMillis();
        // A US user on GSM in New York, online, gets no cookies notice.
        PresentacionActivity presentacion = Robolectric.buildActivity(PresentacionActivity.class).setup().get();
        assertFalse(dialogoVisible());
        assertEquals(MainActivity.class.getName(), esperarSiguienteActividad().getComponent().getClassName());
        // The list opens no sooner than TIEMPO_PRESENTACION after the splash was built, and the
        // splash finishes itself.
        assertTrue(System.currentTimeMillis() - inicio >= Constantes.TIEMPO_PRESENTACION);
        assertTrue(presentacion.isFinishing());

        assertEquals(2, Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.getMainToReproductorParaMostrarIntersticialAdmob());
        assertEquals(6, Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.getReproductorToMainParaMostrarIntersticialAdmob());
        assertFalse(Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.isMostrarAdSalida());
        assertEquals("otra.app", Inicio.configuracionAppTonosDeTelefonoAntiguo.getIdApp());
        assertEquals(4, Inicio.configuracionAppTonosDeTelefonoAntiguo.getNumPartidasPermitidasSinVotar());
    }

    @Test
    public void unaTablaVaciaOQueFallaMantieneLosValoresYUnaEjecucionPosteriorNoMuestraCookies() throws Exception {
        usuario("es", "es", TelephonyManager.PHONE_TYPE_GSM, "Europe/Madrid");
        // Marks the app as already run, so even a user in Spain sees no notice.
        app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        // An empty table and a table never written both leave Inicio's settings objects in place,
        // checked by identity; the missing table is logged as Table not found.
        tabla("ConfiguracionAdsAppTonosDeTelefonoAntiguo", "[]");
        ConfiguracionAdsAppTonosDeTelefonoAntiguo ads = Inicio.configuracionAdsAppTonosDeTelefonoAntiguo;
        ConfiguracionAppTonosDeTelefonoAntiguo config = Inicio.configuracionAppTonosDeTelefonoAntiguo;
        red(true);

        Robolectric.buildActivity(PresentacionActivity.class).setup();
        assertFalse(dialogoVisible());
        assertNotNull(esperarSiguienteActividad());
        assertSame(ads, Inicio.configuracionAdsAppTonosDeTelefonoAntiguo);
        assertSame(config, Inicio.configuracionAppTonosDeTelefonoAntiguo);
        assertTrue(logContiene("Table not found: ConfiguracionAppTonosDeTelefonoAntiguo"));
    }

    @Test
    public void cookiesEnLaPrimeraEjecucionConEnlaceYSinCancelarAbreLaListaTras3SegundosYMedio() throws Exception {
        // Empty countries, UTC and no network on a first run: the notice appears.
        usuario("", "", TelephonyManager.PHONE_TYPE_GSM, "UTC");
        red(false);
        Robolectric.buildActivity(PresentacionActivity.class).setup();

        assertTrue(dialogoVisible());
        AlertDialog cookies = (AlertDialog) ShadowDialog.getLatestDialog();
        // The notice cannot be cancelled. Its message is the first child of the custom view and
        // holds exactly one clickable link.
        assertFalse(shadowOf(cookies).isCancelable());
        TextView mensaje = (TextView) ((ViewGroup) cookies.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertTrue(mensaje.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) mensaje.getText()).getSpans(0, mensaje.length(), URLSpan.class).length);
        long inicio = System.currentTimeMillis();
        // Timing starts at the press. The neutral button stores isFirstRun as false, and the list
        // opens at least 3500 ms later but before the full splash time.
        cookies.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        procesarMensajes();
        assertFalse(app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertNotNull(esperarSiguienteActividad());
        long espera = System.currentTimeMillis() - inicio;
        assertTrue(espera >= 3500 && espera < Constantes.TIEMPO_PRESENTACION);
    }

    @Test
    public void isEUPorSimRedOZonaHoraria() {
        // isEU is called on a list activity, with that activity as the Context.
        MainActivity actividad = abrirLista();
        int gsm = TelephonyManager.PHONE_TYPE_GSM;
        // All US gives false, while SIM country ES in capitals gives true. The three-letter esp
        // gives false, and network country fr on GSM gives true.
        usuario("us", "us", gsm, "America/New_York");
        assertFalse(actividad.isEU(actividad));
        usuario("ES", "us", gsm, "America/New_York");
        assertTrue(actividad.isEU(actividad));
        usuario("esp", "us", gsm, "America/New_York");
        assertFalse(actividad.isEU(actividad));
        usuario("us", "fr", gsm, "America/New_York");
        assertTrue(actividad.isEU(actividad));
        // The same fr network on CDMA gives false, and a US user whose zone is Europe/Lisbon or
        // GMT gives true.
        usuario("us", "fr", TelephonyManager.PHONE_TYPE_CDMA, "America/New_York");
        assertFalse(actividad.isEU(actividad));
        usuario("us", "us", gsm, "Europe/Lisbon");
        assertTrue(actividad.isEU(actividad));
        usuario("us", "us", gsm, "GMT");
        assertTrue(actividad.isEU(actividad));
    }
}
