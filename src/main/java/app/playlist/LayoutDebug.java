/*
 * Holds a shared singleton and a shared top-level WidgetEventDispatcher, and reads the
 * layout-debug system property by reflection on android.os.SystemProperties.
 */
package app.playlist;

import java.lang.reflect.Method;

public final class LayoutDebug implements providers.ValueProvider, kotlin.Function {
   public static final LayoutDebug INSTANCE = new LayoutDebug();
   public static final WidgetEventDispatcher topWidgetEventDispatcher = new WidgetEventDispatcher();

   /**
    * Reads the "debug.layout" system property through reflection; false when it can't be read.
    */
   public static final boolean isLayoutDebugEnabled() {
      Class cachedClass = GestureView.systemPropertiesClass;
      try {
         // The class and its getBoolean method are looked up once and cached in static fields of
         // GestureView; later calls reuse them.
         if (GestureView.systemPropertiesClass == null) {
            GestureView.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            GestureView.getBooleanMethod = GestureView.systemPropertiesClass
                  .getDeclaredMethod("getBoolean", String.class, Boolean.TYPE);
         }

         Method method = GestureView.getBooleanMethod;
         Object result = null;
         if (method != null) {
            result = method.invoke((Object) null, "debug.layout", Boolean.FALSE);
         }

         Boolean value;
         if (result instanceof Boolean) {
            value = (Boolean) result;
         } else {
            value = null;
         }

         // A missing method or a non-Boolean result gives false, as does any exception from lookup
         // or invocation.
         if (value != null) {
            return value.booleanValue();
         }
      } catch (Exception exception) {
         return false;
      }

      return false;
   }
}
