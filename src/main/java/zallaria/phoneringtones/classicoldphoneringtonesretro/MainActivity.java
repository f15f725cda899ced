/*
 * Builds the ringtone list screen in order: fullscreen window, layout, bottom banner, any
 * interstitial already loaded, then the list adapter and click listeners.
 */
package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.os.Bundle;

import zallaria.components.ListViewAdapter;
import zallaria.controller.MainActivityController;

public class MainActivity extends MainActivityController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quitaTituloYnotificationsBar(true,true);
        // The layout is set before the banner helper runs, because that helper looks up
        // linearLayoutBanner in it.
        setContentView(R.layout.activity_main);
        mostrarBannerInferiorAdmob();
        mostrarIntersticial();
        inicializarVariables(this);
        listView.setAdapter(new ListViewAdapter(this,listaItems));
        listView.setOnItemClickListener(listenerListView(listView));

        imageViewMoreSounds.setOnClickListener(listenerMoreSounds());

        imageViewShare.setOnClickListener(listenerShare());
    }
}
