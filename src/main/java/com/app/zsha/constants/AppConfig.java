package com.app.zsha.constants;

/**
 * The backend's addresses. The server root comes from the setting "zsha.server" (a system
 * property; runs and tests point it at the backend stand-in on this machine) and is this machine
 * when the setting is absent. OA action codes are posted under OA_PATH.
 */
public final class AppConfig {
    public static final String SERVER = System.getProperty("zsha.server", "http://127.0.0.1:8080/");
    public static final String O_IN_IP_PORT = SERVER;
    public static final String OA_PATH = "Oa/Api/";
    public static final String OA_IP_PORT = O_IN_IP_PORT + OA_PATH;
}
