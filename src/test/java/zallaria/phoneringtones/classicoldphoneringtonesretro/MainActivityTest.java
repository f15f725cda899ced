/*
 * Checks the list screen against the app's real resources: its rows and titles, the banner, and
 * the Intents started by a row, share and more sounds. It also checks how back leaves with and
 * without the exit ad, and when the two transition counters go back to zero. Each test builds its
 * own MainActivity through BasePrueba, whose reset gives counters and thresholds known starting
 * values.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import zallaria.backendlessmodel.ConfiguracionAdsAppTonosDeTelefonoAntiguo;
import zallaria.backendlessmodel.ConfiguracionAppTonosDeTelefonoAntiguo;
import zallaria.components.ListViewItem;
import zallaria.utils.Constantes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list and its buttons, leaving, pacing (SCOPE jobs 4, 5, 10 to 13, 15, 16). */
public class MainActivityTest extends BasePrueba {

    @Test
    public void laListaMuestraLos54TonosYElBannerSeOcultaSinAnuncio() {
        MainActivity lista = abrirLista();
        ListAdapter adaptador = lista.listView.getAdapter();
        // 54 rows: position 0 is Retro Ringtone and the last, position 53, is Old Phone Ringtone
        // 26.
        assertEquals(54, adaptador.getCount());
        View fila = adaptador.getView(0, null, lista.listView);
        assertEquals("Retro Ringtone", ((TextView) fila.findViewById(R.id.textView_cancion)).getText().toString());
        assertEquals("Old Phone Ringtone 26", ((ListViewItem) adaptador.getItem(53)).getTituloCancion());

        // Lets the banner's queued ad result run. With no ad served, the banner container is gone
        // but still holds its AdView.
        procesarMensajes();
        LinearLayout banner = lista.findViewById(R.id.linearLayoutBanner);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void pulsarUnaFilaAbreElReproductorConSuTituloYSonido() {
        // Position 3 carries the title classic Sound and the raw sound
        // clasic_old_phone_ringtones_8 as extras. The click counts one list-to-player transition
        // up from the reset value of 0.
        Intent reproductor = pulsarFila(abrirLista(), 3);
        assertEquals(ReproductorActivity.class.getName(), reproductor.getComponent().getClassName());
        assertEquals("classic Sound", reproductor.getStringExtra("TITULO_CANCION"));
        assertEquals(R.raw.clasic_old_phone_ringtones_8, reproductor.getIntExtra("RES_ID", 0));
        assertEquals(1, Inicio.numeroDeTransicionesDePantallaMainToReproductor);
        // Analytics events are logged as accion: with the action, then valor: with the title.
        assertTrue(logContiene("accion:sonidoPulsado valor:classic Sound"));

        // Built from the same Intent, the player shows the title it received.
        ReproductorActivity abierto = Robolectric.buildActivity(ReproductorActivity.class, reproductor).setup().get();
        assertEquals("classic Sound", abierto.textViewTitulo.getText().toString());
    }

    @Test
    public void compartirOfreceLosTresTextosYElEnlaceDeLaStore() {
        MainActivity lista = abrirLista();
        lista.imageViewShare.performClick();
        Intent selector = siguienteActividad();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        // The expected text is the three share strings joined with no separator, followed by the
        // store link.
        assertEquals(lista.getString(R.string.texto_compartir_general1) + lista.getString(R.string.texto_compartir_general2)
                        + lista.getString(R.string.texto_compartir_general3) + Constantes.ENLACE_MARKET_COMPARTIR_APP,
                compartir.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logContiene("accion:sharePulsado"));
    }

    @Test
    public void masSonidosAbreLaStoreConElIdAppDelBackend() {
        // Set before the list is built, so the more-sounds link uses otra.app.
        Inicio.configuracionAppTonosDeTelefonoAntiguo = new ConfiguracionAppTonosDeTelefonoAntiguo(true, "desc", "otra.app", 8);
        abrirLista().imageViewMoreSounds.performClick();
        Intent store = siguienteActividad();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=otra.app", store.getDataString());
        assertTrue(logContiene("accion:moreSoundsPulsado"));
    }

    @Test
    public void atrasSaleAlMomentoSinConexionOSinAnuncioDeSalidaYSiNoTrasFallarOCerrarseElAnuncio() {
        // Offline, back finishes at once without waiting for an ad.
        red(false);
        MainActivity sinConexion = abrirLista();
        sinConexion.onBackPressed();
        assertTrue(sinConexion.isFinishing());

        red(true);
        // Online with the exit ad turned off, back also finishes at once.
        Inicio.configuracionAdsAppTonosDeTelefonoAntiguo = new ConfiguracionAdsAppTonosDeTelefonoAntiguo(true, "desc", 5, 8, false);
        MainActivity sinAnuncio = abrirLista();
        sinAnuncio.onBackPressed();
        assertTrue(sinAnuncio.isFinishing());

        Inicio.configuracionAdsAppTonosDeTelefonoAntiguo = new ConfiguracionAdsAppTonosDeTelefonoAntiguo(true, "desc", 5, 8, true);
        MainActivity conAnuncio = abrirLista();
        // Online with the exit ad on, the list is not finishing yet; it finishes once queued
        // messages, here the ad's failure, have run.
        conAnuncio.onBackPressed();
        assertFalse(conAnuncio.isFinishing());
        procesarMensajes();
        assertTrue(conAnuncio.isFinishing());

        final AdListener[] anuncioSalida = new AdListener[1];
        // Replaces the exit interstitial with one that keeps the listener instead of using it. The
        // test can then report loaded and closed by hand, and closing finishes the list.
        Inicio.interstitialSalida = new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override
            public void setAdListener(AdListener adListener) {
                anuncioSalida[0] = adListener;
            }
        };
        MainActivity anuncioCerrado = abrirLista();
        anuncioCerrado.onBackPressed();
        anuncioSalida[0].onAdLoaded();
        anuncioSalida[0].onAdClosed();
        assertTrue(anuncioCerrado.isFinishing());
    }

    @Test
    public void losContadoresSeReinicianAlLlegarASuUmbral() {
        // Thresholds of 2 list-to-player and 3 player-to-list transitions.
        Inicio.configuracionAdsAppTonosDeTelefonoAntiguo = new ConfiguracionAdsAppTonosDeTelefonoAntiguo(true, "desc", 2, 3, true);
        abrirReproductor(0);
        assertEquals(1, Inicio.numeroDeTransicionesDePantallaMainToReproductor);
        // The second opening reaches 2, which resets the counter to 0.
        abrirReproductor(0);
        assertEquals(0, Inicio.numeroDeTransicionesDePantallaMainToReproductor);

        ActivityController<MainActivity> lista = Robolectric.buildActivity(MainActivity.class).setup();
        Inicio.numeroDeTransicionesDePantallaReproductorToMain = 2;
        // On resume, a counter of 2 is below 3 and is kept; at 3 it is reset.
        lista.pause().resume();
        assertEquals(2, Inicio.numeroDeTransicionesDePantallaReproductorToMain);
        Inicio.numeroDeTransicionesDePantallaReproductorToMain = 3;
        lista.pause().resume();
        assertEquals(0, Inicio.numeroDeTransicionesDePantallaReproductorToMain);
    }
}
