package zallaria.phoneringtones.classicoldphoneringtonesretro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import zallaria.components.ListViewItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, as the host, plays Android's part. It creates the Application that the
 * manifest names, gives an online device, starts the manifest's launcher activity, closes the
 * cookies notice where it shows, follows the splash to the list and prints its titles. Each
 * screen passed is saved as a PNG under target/pantallas. Run it with: mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager red = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity presentacion = arrancar(lanzador);
        guardarPantalla(presentacion.getWindow().getDecorView(), "1-presentacion");

        Dialog cookies = ShadowDialog.getLatestDialog();
        if (cookies != null && cookies.isShowing()) {
            guardarPantalla(cookies.getWindow().getDecorView(), "2-cookies");
            ((AlertDialog) cookies).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        }

        Intent siguiente;
        while ((siguiente = shadowOf(app).getNextStartedActivity()) == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity lista = (MainActivity) arrancar(siguiente);
        guardarPantalla(lista.getWindow().getDecorView(), "3-lista");

        System.out.println("Ringtones on the list:");
        for (int i = 0; i < lista.listView.getAdapter().getCount(); i++) {
            System.out.println((i + 1) + ". " + ((ListViewItem) lista.listView.getAdapter().getItem(i)).getTutloCancion());
        }
    }

    private static Activity arrancar(Intent intent) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return actividad;
    }

    private static void guardarPantalla(View vista, String nombre) throws Exception {
        Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        File archivo = new File("target/pantallas", nombre + ".png");
        archivo.getParentFile().mkdirs();
        FileOutputStream salida = new FileOutputStream(archivo);
        imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        salida.close();
        System.out.println("Screen saved: " + archivo.getPath());
    }
}
