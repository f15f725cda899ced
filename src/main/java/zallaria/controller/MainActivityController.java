/*
 * Drives the main ringtone screen. inicializarVariables finds the list and the two buttons and
 * builds the ordered list of title and raw-resource pairs, and the listener factories return
 * handlers for those views. A list click logs an analytics event, increments the shared
 * main-to-player counter in Inicio and opens ReproductorActivity with the chosen title and
 * resource id. onResume checks the player-to-main counter in Inicio against the Backendless
 * threshold before calling mostrarIntersticial. onBackPressed either requests an exit ad and
 * defers finishing through exitOnResume, or finishes at once.
 */
package zallaria.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import zallaria.components.ListViewItem;
import zallaria.phoneringtones.classicoldphoneringtonesretro.Inicio;
import zallaria.phoneringtones.classicoldphoneringtonesretro.R;
import zallaria.phoneringtones.classicoldphoneringtonesretro.ReproductorActivity;
import zallaria.utils.BaseActivity;
import zallaria.utils.Constantes;

import java.util.ArrayList;

public class MainActivityController extends BaseActivity {

    /**
     * Set by inicializarVariables and used as the source context of the intent to
     * ReproductorActivity, so that call has to happen before any row is clicked.
     */
    public Context contexto;
    public ListView listView;
    /**
     * cargarListaItems assigns a new list on every call, and ListViewAdapter keeps the reference
     * it was given, so an adapter only shows these items if it is created after
     * inicializarVariables.
     */
    public ArrayList<ListViewItem> listaItems;
    public ImageView imageViewShare;
    public ImageView imageViewMoreSounds;
    /**
     * Set once an exit ad is requested from onBackPressed. Nothing in this class clears it, so
     * from then on every onResume finishes the activity instead of checking the ad counter.
     */
    private boolean exitOnResume = false;

    /**
     * findViewById only finds these views once the activity's layout is in place, so this has to
     * run after the content view is set.
     */
    public void inicializarVariables(Context contexto) {
        this.contexto = contexto;
        // obtengo el listView
        listView = findViewById(R.id.listView_sonidos);
        // obtengo los botones de la vista
        imageViewShare = findViewById(R.id.imageView_share);
        imageViewMoreSounds = findViewById(R.id.imageView_more_sounds);
        // cargar la lista
        cargarListaItems();
    }


    /**
     * A row's position in this list is the position the ListView reports on click, so the order of
     * these calls is the on-screen order and decides which resource each row plays. Titles are not
     * unique, since two rows read Old Phone Ringtone. This does not affect playback, because
     * lookup goes by position.
     */
    private void cargarListaItems() {
        listaItems = new ArrayList<ListViewItem>();
        listaItems.add(new ListViewItem("Retro Ringtone", R.raw.clasic_old_phone_ringtones_15));
        listaItems.add(new ListViewItem("70s Ringtone", R.raw.clasic_old_phone_ringtones_12));
        listaItems.add(new ListViewItem("Office Retro Ringtone", R.raw.clasic_old_phone_ringtones_26));
        listaItems.add(new ListViewItem("classic Sound", R.raw.clasic_old_phone_ringtones_8));
        listaItems.add(new ListViewItem("Retro Phone Sound", R.raw.clasic_old_phone_ringtones_25));
        listaItems.add(new ListViewItem("Old Phone Ringtone", R.raw.clasic_old_phone_ringtones_1));
        listaItems.add(new ListViewItem("Old Phone", R.raw.clasic_old_phone_ringtones_10));
        listaItems.add(new ListViewItem("Vintage Ringtone", R.raw.clasic_old_phone_ringtones_2));
        listaItems.add(new ListViewItem("Classic Office Ringtone", R.raw.clasic_old_phone_ringtones_3));

        listaItems.add(new ListViewItem("60s Ringtone", R.raw.clasic_old_phone_ringtones_4));
        listaItems.add(new ListViewItem("Grandma's Ringtone", R.raw.clasic_old_phone_ringtones_5));
        listaItems.add(new ListViewItem("Vintage Phone", R.raw.clasic_old_phone_ringtones_6));
        listaItems.add(new ListViewItem("Antique Ringtone", R.raw.clasic_old_phone_ringtones_7));

        listaItems.add(new ListViewItem("Mega old Ringtone ", R.raw.clasic_old_phone_ringtones_9));

        listaItems.add(new ListViewItem("Antique Phone sound", R.raw.clasic_old_phone_ringtones_11));

        listaItems.add(new ListViewItem("Vintage Phone Ringtone", R.raw.clasic_old_phone_ringtones_13));

        listaItems.add(new ListViewItem("Old Style Sound", R.raw.clasic_old_phone_ringtones_14));

        listaItems.add(new ListViewItem("Classic Style Ringtone", R.raw.clasic_old_phone_ringtones_16));
        listaItems.add(new ListViewItem("Office Ringtone", R.raw.clasic_old_phone_ringtones_18));

        listaItems.add(new ListViewItem("Boss Classic Phone", R.raw.clasic_old_phone_ringtones_19));
        listaItems.add(new ListViewItem("Antique Phone", R.raw.clasic_old_phone_ringtones_20));
        listaItems.add(new ListViewItem("Old Phone Ringtone", R.raw.clasic_old_phone_ringtones_21));
        listaItems.add(new ListViewItem("Retro Sound", R.raw.clasic_old_phone_ringtones_22));
        listaItems.add(new ListViewItem("Old Style Ringtone", R.raw.clasic_old_phone_ringtones_23));
        listaItems.add(new ListViewItem("Obsolete Sound", R.raw.clasic_old_phone_ringtones_24));

        listaItems.add(new ListViewItem("Obsolete Ringtone", R.raw.clasic_old_phone_ringtones_27));
        listaItems.add(new ListViewItem("Yesterday Ringtone", R.raw.clasic_old_phone_ringtones_28));
        listaItems.add(new ListViewItem("Phone Ringtone Old", R.raw.clasic_old_phone_ringtones_29));
        listaItems.add(new ListViewItem("Retro Phone Ringtone", R.raw.clasic_old_phone_ringtones_30));
        listaItems.add(new ListViewItem("Old Phone Ringtone 1", R.raw.clasic_old_phone_ringtones_31));
        listaItems.add(new ListViewItem("Old Phone Ringtone 2", R.raw.clasic_old_phone_ringtones_32));
        listaItems.add(new ListViewItem("Old Phone Ringtone 3", R.raw.clasic_old_phone_ringtones_33));
        listaItems.add(new ListViewItem("Old Phone Ringtone 4", R.raw.clasic_old_phone_ringtones_34));
        listaItems.add(new ListViewItem("Old Phone Ringtone 5", R.raw.clasic_old_phone_ringtones_35));
        listaItems.add(new ListViewItem("Old Phone Ringtone 6", R.raw.clasic_old_phone_ringtones_36));
        listaItems.add(new ListViewItem("Old Phone Ringtone 7", R.raw.clasic_old_phone_ringtones_37));
        listaItems.add(new ListViewItem("Old Phone Ringtone 8", R.raw.clasic_old_phone_ringtones_38));
        listaItems.add(new ListViewItem("Old Phone Ringtone 9", R.raw.clasic_old_phone_ringtones_39));
        listaItems.add(new ListViewItem("Old Phone Ringtone 10", R.raw.clasic_old_phone_ringtones_40));
        listaItems.add(new ListViewItem("Old Phone Ringtone 11", R.raw.clasic_old_phone_ringtones_41));
        listaItems.add(new ListViewItem("Old Phone Ringtone 12", R.raw.clasic_old_phone_ringtones_42));
        listaItems.add(new ListViewItem("Old Phone Ringtone 13", R.raw.clasic_old_phone_ringtones_43));
        listaItems.add(new ListViewItem("Old Phone Ringtone 14", R.raw.clasic_old_phone_ringtones_44));
        listaItems.add(new ListViewItem("Old Phone Ringtone 16", R.raw.clasic_old_phone_ringtones_46));
        listaItems.add(new ListViewItem("Old Phone Ringtone 17", R.raw.clasic_old_phone_ringtones_47));
        listaItems.add(new ListViewItem("Old Phone Ringtone 18", R.raw.clasic_old_phone_ringtones_48));
        listaItems.add(new ListViewItem("Old Phone Ringtone 19", R.raw.clasic_old_phone_ringtones_49));
        listaItems.add(new ListViewItem("Old Phone Ringtone 20", R.raw.clasic_old_phone_ringtones_50));
        listaItems.add(new ListViewItem("Old Phone Ringtone 21", R.raw.clasic_old_phone_ringtones_51));
        listaItems.add(new ListViewItem("Old Phone Ringtone 22", R.raw.clasic_old_phone_ringtones_52));
        listaItems.add(new ListViewItem("Old Phone Ringtone 23", R.raw.clasic_old_phone_ringtones_53));
        listaItems.add(new ListViewItem("Old Phone Ringtone 24", R.raw.clasic_old_phone_ringtones_54));
        listaItems.add(new ListViewItem("Old Phone Ringtone 25", R.raw.clasic_old_phone_ringtones_55));
        listaItems.add(new ListViewItem("Old Phone Ringtone 26", R.raw.clasic_old_phone_ringtones_56));

    }


    /**
     * The handler reads the clicked row through the list's adapter. With ListViewAdapter,
     * getItem(position) logs the position and returns listaItems.get(position).
     */
    public AdapterView.OnItemClickListener listenerListView(final ListView listView) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int selectedItem, long id) {

                //Si el anuncio no esta cargado, lo volvemos a pedir
                if (!Inicio.interstitial.isLoaded()) {
                    // Reads Inicio.interstitial directly, so that object must exist before the
                    // first click; cargarIntersticial is called only when isLoaded() reports
                    // false.
                    cargarIntersticial();
                }

                Log.i("Elemento pulsado", "Se ha pulsado sobre el elemento: " + selectedItem);
                // se actualiza el numero de transiciones en la variable global
                Inicio.numeroDeTransicionesDePantallaMainToReproductor++;

                // The counter is incremented just above. It is shared through Inicio, and this
                // handler only adds to it; it never resets it.
                Log.i("transicion", "Main to Reproductor:" + Inicio.numeroDeTransicionesDePantallaMainToReproductor);
                //--------------------------
                // se envia el evento de click
                //--------------------------
                ListViewItem itemPulsado = (ListViewItem) listView.getAdapter().getItem(selectedItem);
                // The row title is the analytics label, so rows with equal titles send identical
                // events.
                enviarEventoAnalytics("MainActivity-sonido", "sonidoPulsado", itemPulsado.getTituloCancion());

                //--------------------------
                // envio la información de la cancion
                //--------------------------
                // envio los datos al reproductor
                Intent intentReproductor = new Intent(contexto, ReproductorActivity.class);
                // envio el parametro
                intentReproductor.putExtra("TITULO_CANCION", itemPulsado.getTituloCancion());
                // TITULO_CANCION and RES_ID are plain string keys, and a rename here must be
                // matched wherever ReproductorActivity looks them up.
                intentReproductor.putExtra("RES_ID", itemPulsado.getResId());

                startActivity(intentReproductor);

            }
        };
    }


    /**
     * Builds the store URI by joining Constantes.ENLACE_MARKET_GENERICO with the idApp from the
     * Backendless app settings, then opens it with ACTION_VIEW.
     */
    public View.OnClickListener listenerMoreSounds() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //--------------------------
                // se envia el evento de click
                //--------------------------
                enviarEventoAnalytics("MainActivity-MoreSounds", "moreSoundsPulsado", "Se quieren mas sonidos!");

                // se abre el market con el id de la app recuperado de backendless
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Depends on Inicio.configuracionAppTonosDeTelefonoAntiguo having been set.
                // PresentacionActivityController sets it only when its query returns at least one
                // record, and a failed query leaves the earlier value in place.
                intent.setData(Uri.parse(Constantes.ENLACE_MARKET_GENERICO + Inicio.configuracionAppTonosDeTelefonoAntiguo.getIdApp()));
                startActivity(intent);
            }
        };
    }


    public View.OnClickListener listenerShare() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // se envia el evento de click
                enviarEventoAnalytics("MainActivity-share", "sharePulsado", "Se comparte!");

                Intent compartirIntent = new Intent(android.content.Intent.ACTION_SEND);

                compartirIntent.setType("text/plain");

                if (compartirIntent != null) {
                    // el texto es lo primero que se pondrá por defecto en lo que se comparta
                    // se forma de la manera siguiente: textoTemporal + textoFinalCompartir + palabrasSuperPacks
                    String textoTemporal = getResources().getText(R.string.texto_compartir_general1).toString();
                    String textoFinalCompartir = getResources().getText(R.string.texto_compartir_general2).toString();
                    // obtenemo las palabras super packs
                    String palabrasSuperPacks = getResources().getText(R.string.texto_compartir_general3).toString();

                    // The three resource strings are joined with no separator, so any spaces or
                    // line breaks between the parts must already be inside the strings. The share
                    // link is then appended the same way.
                    String texto = textoTemporal + textoFinalCompartir + palabrasSuperPacks;

                    // añado el texto al intent
                    compartirIntent.putExtra(android.content.Intent.EXTRA_TEXT, texto + Constantes.ENLACE_MARKET_COMPARTIR_APP);
                    // createChooser shows the system picker titled Share with every time, instead
                    // of letting a default app take the intent.
                    startActivity(Intent.createChooser(compartirIntent, "Share with"));


                }

            }
        };
    }


    /**
     * Runs each time the main screen is shown again, including on return from ReproductorActivity.
     * An exit already requested takes priority over any ad check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**<--------------------------AD MOB reproductor to main ----------------------**/
        if (exitOnResume) {
            finish();
        } else {

            // Example: with a threshold of 2, a counter of 1 does nothing, while 2 resets the
            // counter to 0 before mostrarIntersticial is called. Resetting first makes counting
            // start over, so a later resume does not fire the ad again straight away.
            if (Inicio.numeroDeTransicionesDePantallaReproductorToMain >= Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.getReproductorToMainParaMostrarIntersticialAdmob()) {
                //restauro el valor
                Inicio.numeroDeTransicionesDePantallaReproductorToMain = 0;
                mostrarIntersticial();
            }
            /**<--------------------------AD MOB reproductor to main ----------------------**/
        }

    }

    /**
     * When an exit ad is shown, finishing is deferred to its closing, and to onResume through
     * exitOnResume, instead of happening here.
     */
    @Override
    public void onBackPressed() {
        // se comprueba el estado de la conexion
        if (checkNetworkConnection() && Inicio.configuracionAdsAppTonosDeTelefonoAntiguo.isMostrarAdSalida()) {
            // The && short-circuits, so with no connection the ads settings in Inicio are never
            // read and back simply finishes.
            mostrarIntersticialSalida();
            exitOnResume = true;
        } else {
            // sin conexion o sin anuncio de salida se deja salir
            finish();
        }
    }


}
