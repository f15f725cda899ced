/*
 * Holds the player screen's logic. inicializarVariables stores the title and the raw sound id and
 * finds the four buttons. Each listener method then returns a click handler for one button, for
 * the caller to attach. The one MediaPlayer field carries the play/stop state, and pararSonido is
 * the single place that releases it and puts the play icon back; stop presses, sound completion,
 * back and onPause all reach it. Download and set-as both go through copiarSonido, and set-as then
 * registers the copied file with MediaStore and makes it the default ringtone.
 */
package zallaria.controller;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zallaria.phoneringtones.classicoldphoneringtonesretro.Inicio;
import zallaria.phoneringtones.classicoldphoneringtonesretro.R;
import zallaria.utils.BaseActivity;
import zallaria.utils.Constantes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Player screen. It plays the sound chosen on the main screen, saves it to the Ringtones folder or
 * sets it as the phone's ringtone, and counts the transitions that pace the interstitials.
 */
public class ReproductorActivityController extends BaseActivity {

    public Context contexto;
    public TextView textViewTitulo;
    public ImageView imageViewBotonPlay;
    public ImageView imageViewBotonBack;
    public ImageView imageViewBotonSetAs;
    public ImageView imageViewBotonDownload;
    /**
     * Title shown in the header. It is also the analytics value of every button event and the base
     * name of the saved file.
     */
    private String titulo;
    /**
     * Raw resource id of the sound; both MediaPlayer.create and copiarSonido read from it.
     */
    private int recurso;
    /**
     * Non-null only between a successful play press and the next pararSonido, so the play listener
     * uses null versus non-null to choose between starting and stopping.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Must run after the layout is set, because findViewById returns null before that. Each call
     * counts one use for the rate-the-app prompt.
     */
    public void inicializarVariables(Context contexto, String titulo, int recurso) {
        // Every listener reads the fields set here, so this method must run before any button can
        // be pressed.
        this.contexto = contexto;
        this.titulo = titulo;
        this.recurso = recurso;
        textViewTitulo = findViewById(R.id.textView_titulo);
        textViewTitulo.setText(titulo);
        imageViewBotonPlay = findViewById(R.id.imageView_play);
        imageViewBotonBack = findViewById(R.id.imageView_back);
        imageViewBotonSetAs = findViewById(R.id.imageView_set_as);
        imageViewBotonDownload = findViewById(R.id.imageView_download);

        // Passes the preferences file, the key of the use count, the key of the already-voted flag
        // and the number of uses allowed by the backend settings. With 2 allowed uses, the prompt
        // appears on the second opening of the player.
        mostrarParaVotarAplicacion(contexto, Constantes.PREFERENCIAS_ARCHIVO, Constantes.PREFERENCIAS_CLAVE_PARTIDAS,
                Constantes.PREFERENCIAS_CLAVE_APPVOTADA, Inicio.configuracionAppTonosDeTelefonoAntiguo.getNumPartidasPermitidasSinVotar());
    }

    /**
     * Compares with >=, so a counter already above the threshold also triggers the ad. With a
     * threshold of 2, the counter stands at 1 after the first opening, reaches 2 on the second,
     * and is then reset to 0 with an ad shown.
     */
    public void decidirSiMostrarIntersticial() {
        /**<--------------------------AD MOB main to reproductor ----------------------**/
        if (Inicio.numeroDeTransicionesDePantallaMainToReproductor >= Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.getMainToReproductorParaMostrarIntersticialAdmob()) {
            //restauro el valor
            Inicio.numeroDeTransicionesDePantallaMainToReproductor = 0;
            mostrarIntersticial();
        }
    }

    public View.OnClickListener listenerBotonReproducir() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live player means this press is a stop press: it releases the player and
                // returns without starting a new one.
                if (mediaPlayer != null) {
                    enviarEventoAnalytics("ReproductorActivity-stop", "stopPulsado", titulo);
                    pararSonido();
                    return;
                }
                enviarEventoAnalytics("ReproductorActivity-play", "playPulsado", titulo);
                // create prepares the player synchronously and returns null when the resource
                // cannot be played.
                mediaPlayer = MediaPlayer.create(contexto, recurso);
                // On failure the icon stays on play and mediaPlayer stays null, so the next press
                // tries again.
                if (mediaPlayer == null) {
                    Log.e("Reproductor", "No se puede reproducir el sonido: " + titulo);
                    return;
                }
                // al terminar el sonido el boton vuelve a mostrar play
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        pararSonido();
                    }
                });
                mediaPlayer.start();
                // The icon changes only after start, so the stop icon always goes with a non-null
                // player.
                imageViewBotonPlay.setImageResource(R.drawable.stop);
            }
        };
    }

    /**
     * Can be called any number of times: with no player it only resets the icon. Setting the field
     * to null keeps later calls away from the released object.
     */
    private void pararSonido() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        imageViewBotonPlay.setImageResource(R.drawable.play);
    }

    public View.OnClickListener listenerBotonBack() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volverAMain();
            }
        };
    }

    /**
     * System back takes the same path as the on-screen back button, so both stop the sound and
     * count the return.
     */
    @Override
    public void onBackPressed() {
        volverAMain();
    }

    /**
     * Stops the sound before finish so playback does not go on after the screen closes. The
     * incremented counter is the player-to-list count that the list screen checks against its own
     * threshold on resume.
     */
    private void volverAMain() {
        enviarEventoAnalytics("ReproductorActivity-back", "backPulsado", titulo);
        pararSonido();
        // se actualiza el numero de transiciones en la variable global
        Inicio.numeroDeTransicionesDePantallaReproductorToMain++;
        Log.i("transicion", "Reproductor to Main:" + Inicio.numeroDeTransicionesDePantallaReproductorToMain);
        finish();
    }

    /**
     * Leaving the foreground for any reason stops and releases the sound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pararSonido();
    }

    /**
     * Only IOException is caught here, which includes a folder or file that cannot be written in
     * copiarSonido. On success the toast shows the full saved path.
     */
    public View.OnClickListener listenerBotonDownload() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarEventoAnalytics("ReproductorActivity-download", "downloadPulsado", titulo);
                try {
                    File archivo = copiarSonido();
                    Toast.makeText(contexto, getString(R.string.tono_guardado, archivo.getAbsolutePath()), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Log.e("Excepcion!!!", "No se ha podido guardar el sonido: " + e.toString());
                    Toast.makeText(contexto, R.string.tono_error, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Copies the file first because MediaStore is given its path in DATA; getContentUriForPath
     * picks the MediaStore content URI that matches where that path lives. Catching Exception
     * makes every failure end in the same error toast with the ringtone left unchanged.
     */
    public View.OnClickListener listenerBotonSetAs() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarEventoAnalytics("ReproductorActivity-setAs", "setAsPulsado", titulo);
                try {
                    File archivo = copiarSonido();
                    ContentValues valores = new ContentValues();
                    valores.put(MediaStore.MediaColumns.DATA, archivo.getAbsolutePath());
                    valores.put(MediaStore.MediaColumns.TITLE, titulo);
                    valores.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Uri uriTono = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(archivo.getAbsolutePath()), valores);
                    // insert returns null when no provider accepted the row. Throwing here sends
                    // that case to the catch below instead of setting a null ringtone.
                    if (uriTono == null) {
                        throw new IOException("MediaStore no ha registrado " + archivo);
                    }
                    RingtoneManager.setActualDefaultRingtoneUri(contexto, RingtoneManager.TYPE_RINGTONE, uriTono);
                    Log.i("Tono", "Tono establecido: " + uriTono);
                    Toast.makeText(contexto, getString(R.string.tono_establecido, titulo), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.e("Excepcion!!!", "No se ha podido establecer el tono: " + e.toString());
                    Toast.makeText(contexto, R.string.tono_error, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Copies the raw sound into the shared Ringtones folder, named by its title with the sound's
     * own file type.
     */
    private File copiarSonido() throws IOException {
        // resolveRefs true makes valor.string hold the resource's packaged file path, which ends
        // in the sound's extension, such as .ogg.
        TypedValue valor = new TypedValue();
        getResources().getValue(recurso, valor, true);
        String ruta = valor.string.toString();
        // mkdirs creates the public Ringtones folder if absent; its result is not checked, since a
        // missing folder makes the FileOutputStream below throw FileNotFoundException, an
        // IOException.
        File carpeta = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        carpeta.mkdirs();
        // Takes the extension from the last dot of the path: title 70s Ringtone with a path ending
        // .ogg gives 70s Ringtone.ogg. An existing file of that name is overwritten, because
        // FileOutputStream truncates it.
        File archivo = new File(carpeta, titulo + ruta.substring(ruta.lastIndexOf('.')));
        InputStream entrada = getResources().openRawResource(recurso);
        OutputStream salida = new FileOutputStream(archivo);
        try {
            // Copies in 8 KB chunks. read returns -1 only at end of stream, and only the bytes
            // read in each pass are written.
            byte[] buffer = new byte[8192];
            int leidos;
            while ((leidos = entrada.read(buffer)) != -1) {
                salida.write(buffer, 0, leidos);
            }
        } finally {
            entrada.close();
            salida.close();
        }
        Log.i("Guardar sonido", "Sonido guardado en: " + archivo.getAbsolutePath());
        return archivo;
    }
}
