package com.velsaro.alqada.alqada;

/**
 * The school's server: every server URL the app builds starts with it. It is one setting, the
 * system property school.server, which defaults to the school's own host.
 */
public class SchoolServer {

    public static String url() {
        return System.getProperty("school.server", "https://school-portal.example");
    }
}
