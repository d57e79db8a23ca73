/*
 * Declares a connector contract of seven String-returning methods, one no-argument void method and
 * shutdown().
 */
package app.bridge;

public interface ConnectorApi {

    void ﻛ();

    String ﻐ();

    String ﻏ();

    String ﱡ();

    String ｋ();

    String ﺙ();

    String ﾇ();

    String ﾒ();

    void shutdown();
}
