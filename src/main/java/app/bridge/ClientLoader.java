/*
 * Holds one FieldListenerHook and one FieldPathSearch, created per instance and returned through
 * getters.
 */
package app.bridge;

public final class ClientLoader {

   public FieldListenerHook config = new FieldListenerHook();
   public FieldPathSearch session = new FieldPathSearch();

   public final FieldListenerHook getConfig() {
      return config;
   }

   public final FieldPathSearch getSession() {
      return session;
   }
}
