/*
 * Replacement of the Backendless SDK, written for this app: its server can't be reached here.
 * Persistence reads each table from a JSON file, <class's simple name>.json (an array of rows
 * whose keys are the class's properties), in stubs/backendless/ or in the folder that the system
 * property "backendless.tablas" names. Messaging is a plain stand-in: there is no push server.
 */
package com.backendless;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class Backendless {

    public static final String PROPIEDAD_TABLAS = "backendless.tablas";

    public static void initApp(Context contexto, String applicationId, String secretKey, String version) {
        Log.i("Backendless", "initApp " + applicationId + " " + version);
    }

    /** Answers on the main thread, after the call that asked has returned. */
    private static <T> void responder(final AsyncCallback<T> respuesta, final T valor, final BackendlessFault fallo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fallo != null) {
                    respuesta.handleFault(fallo);
                } else {
                    respuesta.handleResponse(valor);
                }
            }
        });
    }

    public static final class Persistence {
        public static <T> Tabla<T> of(Class<T> clase) {
            return new Tabla<T>(clase);
        }
    }

    public static final class Tabla<T> {
        private final Class<T> clase;

        Tabla(Class<T> clase) {
            this.clase = clase;
        }

        public void find(AsyncCallback<BackendlessCollection<T>> respuesta) {
            File archivo = new File(System.getProperty(PROPIEDAD_TABLAS, "stubs/backendless"), clase.getSimpleName() + ".json");
            try {
                if (!archivo.isFile()) {
                    throw new IllegalStateException("Table not found: " + clase.getSimpleName());
                }
                JSONArray filas = new JSONArray(new String(Files.readAllBytes(archivo.toPath()), StandardCharsets.UTF_8));
                List<T> datos = new ArrayList<T>();
                for (int i = 0; i < filas.length(); i++) {
                    datos.add(crearFila(filas.getJSONObject(i)));
                }
                responder(respuesta, new BackendlessCollection<T>(datos), null);
            } catch (Exception e) {
                responder(respuesta, null, new BackendlessFault(e.getMessage()));
            }
        }

        /** Each key of the row goes to the setter of the same property. */
        private T crearFila(JSONObject fila) throws Exception {
            T objeto = clase.getDeclaredConstructor().newInstance();
            for (Iterator<String> claves = fila.keys(); claves.hasNext(); ) {
                String clave = claves.next();
                String nombreSetter = "set" + Character.toUpperCase(clave.charAt(0)) + clave.substring(1);
                for (Method metodo : clase.getMethods()) {
                    if (metodo.getName().equals(nombreSetter) && metodo.getParameterTypes().length == 1) {
                        Class<?> tipo = metodo.getParameterTypes()[0];
                        Object valor = tipo == boolean.class ? fila.getBoolean(clave)
                                : tipo == int.class ? fila.getInt(clave)
                                : tipo == String.class ? fila.getString(clave) : fila.get(clave);
                        metodo.invoke(objeto, valor);
                    }
                }
            }
            return objeto;
        }
    }

    public static final class Messaging {
        public static void registerDevice(String numeroProyecto, String canal, Date expiracion, AsyncCallback<Void> respuesta) {
            Log.i("Backendless", "registerDevice " + numeroProyecto + " hasta " + expiracion + " (no push server here)");
            responder(respuesta, null, null);
        }
    }
}
