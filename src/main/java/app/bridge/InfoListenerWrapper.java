/*
 * Wraps a MediaPlayer info listener so that each info event first goes to an InfoCallback and then
 * to the wrapped delegate, whose return value becomes the result. A callback that throws is
 * logged, and the delegate is still called afterwards. With no delegate, the event is reported as
 * unhandled. The static guardIndex and guardCycle counters are shared by every instance and by
 * decode.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class InfoListenerWrapper extends ForwardingListener<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
   public static int guardIndex;
   public static char[] keyChars = {};
   public static long decodeKey = -7111554957367375095L;
   public InfoCallback callback;
   public static int guardCycle = 1;

   public InfoListenerWrapper(MediaPlayer.OnInfoListener delegate, InfoCallback infoCallback) {
      super(delegate);
      this.callback = infoCallback;
   }

   // Builds a string of id chars from keyChars, starting at the given position, XORed with the key
   public static String decode(int length, char offset, int id) {
      char[] chars = new char[id];
      int index = 0;
      int step = guardCycle + 77;
      guardIndex = step % 128;
      // Which branch runs depends only on guardCycle, and the loop never changes guardCycle, so
      // one branch is used for every index within a call.
      while (index < id) {
         step = guardCycle + 1;
         guardIndex = step % 128;
         if (step % 2 != 0) {
            chars[index] = (char) (int) (keyChars[length * index] / (index + decodeKey) | offset);
            index += 95;
            continue;
         }

         chars[index] = (char) (int) (keyChars[length + index] ^ index * decodeKey ^ offset);
         index++;
      }

      return new String(chars);
   }

   @Override
   public final boolean onInfo(MediaPlayer mp, int what, int extra) {
      int step = guardIndex + 35;
      guardCycle = step % 128;
      // The callback's boolean result is ignored, and only the delegate decides whether the event
      // counts as handled.
      try {
         this.callback.onInfoEvent(this, mp, what, extra);
      }
      catch (Throwable e) {
         // Any Throwable is caught, so a failing callback cannot keep the delegate from being
         // called.
         HookLogger.logErrorWithStack(decode(0, '\u9d8c', 30).intern(), decode(30, '\u0bab', 27).intern(), e, false);
      }

      // Without a delegate, nothing can handle the event, so false is reported.
      if (this.getDelegate() == null) {
         return false;
      }

      step = guardCycle + 85;
      guardIndex = step % 128;
      boolean handled;
      if (step % 2 != 0) {
         handled = this.getDelegate().onInfo(mp, what, extra);
         int length = ((Object[]) null).length;
      }
      else {
         handled = this.getDelegate().onInfo(mp, what, extra);
      }

      return handled;
   }

   /**
    * Receives each info event before the delegate does, together with the wrapper that forwarded
    * it.
    */
   public static interface InfoCallback {
      boolean onInfoEvent(InfoListenerWrapper wrapper, MediaPlayer player, int what, int extra);
   }
}
