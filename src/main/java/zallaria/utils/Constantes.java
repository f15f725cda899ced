package zallaria.utils;

public class Constantes {

    /**
     * Empty until Inicio.onCreate stores the package name.
     */
    public static String PAQUETE_MANIFEST = "";

    /**
     * Milliseconds; 7000 is seven seconds.
     */
    public static final int TIEMPO_PRESENTACION = 7000; 	  //TIEMPO que espera la SPASH SCREEN

    /** Archivo en el que se guardan:
     * -La variable para saber si ya se ha votado la aplicacion
     * -El numero de partidas
     */
    public static final String PREFERENCIAS_ARCHIVO  = "archivoPreferencias";

    /** Clave necesaria para almacenar si la aplicacion ya ha sido votada o no */
    public static final String PREFERENCIAS_CLAVE_APPVOTADA = "appVotada";

    /** Clave necesaria para para almacenar el numero de partidas */
    public static final String PREFERENCIAS_CLAVE_PARTIDAS="partidas";

    public static final String ANALYTICS_ID = "YOUR_ANALYTICS_TRACKING_ID";

    /** Enlace a la aplicacion en la Store; el paquete se concatena al iniciar la app **/
    public static String ENLACE_MARKET_COMPARTIR_APP = "https://play.google.com/store/apps/details?id=";


    /** Enlace al Market de Android para puntuar la aplicacion; el paquete se concatena al iniciar la app
     */

    public static String ENLACE_MARKET_PUNTUAR_APP="market://details?id=";

    /**
     * Left without a package; only the two links above get it appended in Inicio.onCreate.
     */
    public static String ENLACE_MARKET_GENERICO="market://details?id=";

    public static final String ADMOB_INTERSTICIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static final String ADMOB_BANNER_INFERIOR = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

    public static final String BACKENDLESS_GOOGLE_CONSOLE_NUMERO_PROYECTO = "YOUR_GCM_SENDER_ID";
    public static final String BACKENDLESS_APPLICATION_ID = "YOUR_BACKENDLESS_APPLICATION_ID";
    public static final String BACKENDLESS_SECRET_KEY = "YOUR_BACKENDLESS_SECRET_KEY";
    public static final String BACKENDLESS_APP_VERSION = "v1";
}
