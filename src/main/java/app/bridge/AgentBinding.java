/*
 * Declares how an agent is bound to an adapter instance and exposes the target class, label,
 * decoder settings and encoding name.
 */
package app.bridge;

import com.soomla.traceback.IAgent;

import java.io.UnsupportedEncodingException;

public abstract interface AgentBinding {
   AdapterInstance bind(IAgent agent);

   Class<?> getTargetClass();

   String getLabel();

   ShiftStringDecoder getSettings();

   String getEncodingName() throws UnsupportedEncodingException;
}
