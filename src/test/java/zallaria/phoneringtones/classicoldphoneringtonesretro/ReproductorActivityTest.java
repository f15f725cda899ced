/*
 * Checks the player screen through button presses on a ReproductorActivity opened from the list.
 * Two pieces of state tie the tests together. One is MediaStoreDelDispositivo, registered under
 * MediaStore's authority only where a test needs it, which keeps inserted rows in a static list.
 * The other is the reproductores list, which the create listener fills with every MediaPlayer in
 * creation order. The @Before method makes every sound a 600 ms clip.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zallaria.backendlessmodel.ConfiguracionAppTonosDeTelefonoAntiguo;
import zallaria.utils.Constantes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player: play, set as, download, back, and the rate prompt (SCOPE jobs 6 to 9, 14, 15). */
public class ReproductorActivityTest extends BasePrueba {

    /** The device's MediaStore: it takes the sound's row and answers its MIME type. */
    public static class MediaStoreDelDispositivo extends ContentProvider {
        /**
         * Being static, the rows are read through the class; onCreate clears them, so each
         * registration starts with none.
         */
        static final List<ContentValues> filas = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            filas.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues valores) {
            // The returned URI ends in the row count, so the first insert gives id 1.
            filas.add(valores);
            return ContentUris.withAppendedId(uri, filas.size());
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as Ogg audio.
            return "audio/ogg";
        }

        @Override
        public Cursor query(Uri uri, String[] proyeccion, String seleccion, String[] argumentos, String orden) {
            // Queries return no cursor, and updates and deletes change nothing; the player only
            // inserts.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String seleccion, String[] argumentos) {
            return 0;
        }
    }

    /**
     * Index 0 is the first player created in the test, index 1 the second.
     */
    private final List<MediaPlayer> reproductores = new ArrayList<MediaPlayer>();

    @Before
    public void prepararSonidos() {
        // The device's media player knows every sound: 600 ms each.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> reproductores.add(reproductor));
    }

    /**
     * The resource id that the button's current drawable was created from tells the play icon from
     * the stop icon.
     */
    private static int imagen(android.widget.ImageView boton) {
        return shadowOf(boton.getDrawable()).getCreatedFromResId();
    }

    /**
     * The path that copiarSonido writes for a given file name.
     */
    private static File enRingtones(String nombre) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), nombre);
    }

    @Test
    public void playReproduceElSonidoYOtraPulsacionLoPara() {
        // Row 0 is Retro Ringtone, and the banner is hidden because no ad is served.
        ReproductorActivity reproductor = abrirReproductor(0);
        assertEquals(View.GONE, reproductor.findViewById(R.id.linearLayoutBanner).getVisibility());

        reproductor.imageViewBotonPlay.performClick();
        assertTrue(reproductores.get(0).isPlaying());
        assertEquals(R.drawable.stop, imagen(reproductor.imageViewBotonPlay));
        assertTrue(logContiene("accion:playPulsado valor:Retro Ringtone"));

        // The second press stops and releases the first player, leaving it in END with the icon on
        // play.
        reproductor.imageViewBotonPlay.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reproductores.get(0)).getState());
        assertEquals(R.drawable.play, imagen(reproductor.imageViewBotonPlay));
        assertTrue(logContiene("accion:stopPulsado"));

        // A third press creates a second player. 700 ms of idle time passes its 600 ms length, so
        // completion releases it and resets the icon.
        reproductor.imageViewBotonPlay.performClick();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.play, imagen(reproductor.imageViewBotonPlay));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reproductores.get(1)).getState());
    }

    @Test
    public void setAsPoneElSonidoComoTonoDelTelefonoOAvisaSiFalla() {
        // Row 2 is Office Retro Ringtone.
        ReproductorActivity reproductor = abrirReproductor(2);
        // Without the device's MediaStore answer, the ringtone is not set and the user is told.
        reproductor.imageViewBotonSetAs.performClick();
        assertEquals(reproductor.getString(R.string.tono_error), ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // With the provider registered, insert returns a URI, so the second press sets the
        // ringtone.
        Robolectric.setupContentProvider(MediaStoreDelDispositivo.class, MediaStore.AUTHORITY);
        reproductor.imageViewBotonSetAs.performClick();
        File tono = enRingtones("Office Retro Ringtone.ogg");
        assertTrue(tono.isFile());
        assertEquals(tono.getAbsolutePath(), MediaStoreDelDispositivo.filas.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(MediaStoreDelDispositivo.filas.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        Uri actual = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // Id 1 comes from the first insert into the provider.
        assertEquals("1", actual.getLastPathSegment());
        assertEquals(reproductor.getString(R.string.tono_establecido, "Office Retro Ringtone"), ShadowToast.getTextOfLatestToast());
        assertTrue(logContiene("accion:setAsPulsado"));
    }

    @Test
    public void downloadGuardaElSonidoEnRingtonesYDiceDonde() throws Exception {
        // Row 1 is 70s Ringtone, raw sound clasic_old_phone_ringtones_12.
        ReproductorActivity reproductor = abrirReproductor(1);
        reproductor.imageViewBotonDownload.performClick();
        File tono = enRingtones("70s Ringtone.ogg");
        // The saved file's size is compared with available() on a fresh stream of the raw sound,
        // taken as its full length.
        assertEquals(reproductor.getResources().openRawResource(R.raw.clasic_old_phone_ringtones_12).available(), tono.length());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(tono.getAbsolutePath()));
        assertTrue(logContiene("accion:downloadPulsado"));
    }

    @Test
    public void atrasPorBotonOPorElSistemaParaElSonidoYCuentaLaVuelta() {
        ReproductorActivity reproductor = abrirReproductor(0);
        // The sound is playing before back, so the checks show that back stopped it.
        reproductor.imageViewBotonPlay.performClick();
        reproductor.imageViewBotonBack.performClick();
        assertTrue(reproductor.isFinishing());
        assertFalse(reproductores.get(0).isPlaying());
        assertEquals(1, Inicio.numeroDeTransicionesDePantallaReproductorToMain);

        ReproductorActivity otro = abrirReproductor(0);
        // The system back path counts as well, raising the counter to 2.
        otro.onBackPressed();
        assertTrue(otro.isFinishing());
        assertEquals(2, Inicio.numeroDeTransicionesDePantallaReproductorToMain);
        assertTrue(logContiene("accion:backPulsado"));
    }

    @Test
    public void elAvisoParaPuntuarSaleTrasLosUsosPermitidosHastaQueSeAcepta() {
        // Only 2 uses are allowed before the prompt.
        Inicio.configuracionAppTonosDeTelefonoAntiguo = new ConfiguracionAppTonosDeTelefonoAntiguo(true, "desc", "otra.app", 2);
        abrirReproductor(0);
        assertFalse(dialogoVisible());
        abrirReproductor(0);
        assertTrue(dialogoVisible());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        procesarMensajes();
        // Declining sets the stored use count to 0, so two more openings bring the prompt back.
        assertEquals(0, app.getSharedPreferences(Constantes.PREFERENCIAS_ARCHIVO, 0).getInt(Constantes.PREFERENCIAS_CLAVE_PARTIDAS, -1));

        abrirReproductor(0);
        assertFalse(dialogoVisible());
        abrirReproductor(0);
        assertTrue(dialogoVisible());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        procesarMensajes();
        // Accepting opens the rating link in the store and logs the press.
        Intent puntuar = siguienteActividad();
        assertEquals(Intent.ACTION_VIEW, puntuar.getAction());
        assertEquals(Constantes.ENLACE_MARKET_PUNTUAR_APP, puntuar.getDataString());
        assertTrue(logContiene("botonPulsado:Aceptar"));

        // Once accepted, later openings no longer show the prompt.
        abrirReproductor(0);
        assertFalse(dialogoVisible());
    }
}
