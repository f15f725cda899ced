/*
 * Player screen for one sound. It reads the title and raw resource id from the launching intent
 * and hands them to the controller. It may then show an interstitial and wires up the four
 * buttons.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.os.Bundle;
import android.util.Log;

import zallaria.controller.ReproductorActivityController;

public class ReproductorActivity extends ReproductorActivityController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quitaTituloYnotificationsBar(true,true);
        setContentView(R.layout.activity_reproductor);
        mostrarBannerInferiorAdmob();

        // The launcher must supply both extras: with none at all, getExtras() is null and the next
        // line throws. A missing RES_ID reads as 0.
        Bundle bundle = getIntent().getExtras();
        String titulo = bundle.getString("TITULO_CANCION");
        int recurso = bundle.getInt("RES_ID");
        Log.i("cancion seleccionada","La cancion es:"+titulo);
        inicializarVariables(this,titulo,recurso);

        decidirSiMostrarIntersticial();

        imageViewBotonPlay.setOnClickListener(listenerBotonReproducir());

        imageViewBotonBack.setOnClickListener(listenerBotonBack());

        imageViewBotonSetAs.setOnClickListener(listenerBotonSetAs());

        imageViewBotonDownload.setOnClickListener(listenerBotonDownload());

    }
}
