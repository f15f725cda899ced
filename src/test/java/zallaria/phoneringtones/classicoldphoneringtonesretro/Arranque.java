/*
 * Walks the app from launch as a user would, driven by the system property pulsar.
 * arrancar(Intent) turns each started Intent into a running activity, and guardarPantalla writes
 * one screen to disk. The test method chains them, first through splash, notice and list, then
 * through one action per comma-separated word. The list and the open player are kept in locals
 * across actions, so play, setas, download and back act on the player opened by the latest fila:N
 * and need one before them.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zallaria.components.ListViewItem;

/**
 * The start: Robolectric, as the host, plays Android's part. It creates the Application that the
 * manifest names, gives an online device, starts the manifest's launcher activity, closes the
 * cookies notice where it shows, follows the splash to the list and prints its titles. Each
 * screen passed is saved as a PNG under target/pantallas. Run it with: mvn -q test -Dtest=Arranque
 * and, to go on as a user, -Dpulsar= with the buttons pressed next. The device's part: the media
 * player knows each sound, and MediaStore answers as in the player's tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends BasePrueba {

    @Test
    public void arrancar() throws Exception {
        // Sends Log output to standard output, so the app's own log lines appear between the
        // printed steps.
        ShadowLog.stream = System.out;
        // Starts with an active Wi-Fi network, so the app takes its online paths.
        red(true);

        // The launch Intent names the manifest's launcher activity, which arrancar resolves by
        // class name.
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity presentacion = arrancar(lanzador);
        guardarPantalla(presentacion.getWindow().getDecorView(), "1-presentacion");

        // Looks at the latest dialog only; when no notice is showing, the run goes on without a
        // click.
        Dialog cookies = ShadowDialog.getLatestDialog();
        if (cookies != null && cookies.isShowing()) {
            guardarPantalla(cookies.getWindow().getDecorView(), "2-cookies");
            ((AlertDialog) cookies).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        }

        // Waits up to ten seconds. A null result makes arrancar fail, so a splash that never moves
        // on stops the run here.
        MainActivity lista = (MainActivity) arrancar(esperarSiguienteActividad());
        guardarPantalla(lista.getWindow().getDecorView(), "3-lista");

        System.out.println("Ringtones on the list:");
        // Numbers are printed from 1, the same numbering that fila:N takes.
        for (int i = 0; i < lista.listView.getAdapter().getCount(); i++) {
            System.out.println((i + 1) + ". " + ((ListViewItem) lista.listView.getAdapter().getItem(i)).getTituloCancion());
        }

        // What the user then presses, in order, from -Dpulsar=fila:N,play,setas,download,back,share,more,salir
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // Registers the test MediaStore so setas can record its row and get back a content URI.
        Robolectric.setupContentProvider(ReproductorActivityTest.MediaStoreDelDispositivo.class, MediaStore.AUTHORITY);
        ReproductorActivity reproductor = null;
        // With no property, the split gives one empty word, which matches no branch, so only the
        // User presses line is printed.
        for (String accion : System.getProperty("pulsar", "").split(",")) {
            System.out.println("User presses: " + accion);
            if (accion.startsWith("fila:")) {
                // Converts the 1-based row to the adapter position: fila:1 clicks position 0.
                lista.listView.performItemClick(null, Integer.parseInt(accion.substring(5)) - 1, 0);
                reproductor = (ReproductorActivity) arrancar(siguienteActividad());
                guardarPantalla(reproductor.getWindow().getDecorView(), "4-reproductor");
            } else if (accion.equals("play")) {
                reproductor.imageViewBotonPlay.performClick();
                guardarPantalla(reproductor.getWindow().getDecorView(), "5-reproduciendo");
            } else if (accion.equals("setas") || accion.equals("download")) {
                (accion.equals("setas") ? reproductor.imageViewBotonSetAs : reproductor.imageViewBotonDownload).performClick();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                System.out.println("Phone ringtone: " + RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
            } else if (accion.equals("back")) {
                reproductor.imageViewBotonBack.performClick();
                System.out.println("Player closed: " + reproductor.isFinishing());
            } else if (accion.equals("share") || accion.equals("more")) {
                (accion.equals("share") ? lista.imageViewShare : lista.imageViewMoreSounds).performClick();
                // Share opens a chooser whose EXTRA_INTENT holds the sent text; more sounds opens
                // a view Intent with the store link as its data. A null wrapped Intent therefore
                // decides which of the two is printed.
                Intent abierto = siguienteActividad();
                Intent compartido = abierto.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("Opens: " + abierto.getAction() + " "
                        + (compartido != null ? compartido.getStringExtra(Intent.EXTRA_TEXT) : abierto.getDataString()));
            } else if (accion.equals("salir")) {
                lista.onBackPressed();
                // The exit can finish only after queued work such as an ad result has run, so
                // messages are drained before the check.
                procesarMensajes();
                System.out.println("List closed: " + lista.isFinishing());
            }
        }
    }

    /**
     * asSubclass throws ClassCastException when the named class is not an Activity. Passing the
     * Intent lets its extras reach the activity, and setup brings it to the resumed, visible state
     * before the looper is drained.
     */
    private static Activity arrancar(Intent intent) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();
        procesarMensajes();
        return actividad;
    }

    private static void guardarPantalla(View vista, String nombre) throws Exception {
        // Uses the laid-out size of the view; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        // The path is relative to the working directory, and each run overwrites the same names.
        // Quality 100 has no effect on PNG, which is lossless.
        File archivo = new File("target/pantallas", nombre + ".png");
        archivo.getParentFile().mkdirs();
        FileOutputStream salida = new FileOutputStream(archivo);
        imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        salida.close();
        System.out.println("Screen saved: " + archivo.getPath());
    }
}
