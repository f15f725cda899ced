/*
 * Splash screen. When online, it fetches backend data and starts loading the interstitial. After
 * TIEMPO_PRESENTACION milliseconds it moves on to MainActivity, going through a cookie dialog
 * first for users judged to be in the EU.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.content.Intent;
import android.os.Bundle;

import zallaria.controller.PresentacionActivityController;
import zallaria.utils.Constantes;

public class PresentacionActivity extends PresentacionActivityController{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because Android
        // rejects them once content exists.
        quitaTituloYnotificationsBar(true,true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentacion);

        contextoPresentacionActivity = this;

        if (checkNetworkConnection())
        {
            obtenerInformacionDeBBDD();
            cargarIntersticial();
        }

        Intent actividadPrincipal = new Intent(this, MainActivity.class);

        if (isEU(this))
        {
            mostrarDialogoCookies(actividadPrincipal, Constantes.TIEMPO_PRESENTACION);
        }
        else
        {
            tiempoParaCambiarDeActivity(actividadPrincipal, Constantes.TIEMPO_PRESENTACION);
        }

    }
}
