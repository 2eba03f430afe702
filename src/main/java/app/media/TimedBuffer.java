/*
 * Pairs a byte payload with the timestamp TransportStreamWriter uses to order queued payloads.
 */
package app.media;

public final class TimedBuffer {
   public byte[] data;
   public final long timestamp;

   public TimedBuffer(long timestamp, byte[] data) {
      this.data = data;
      this.timestamp = timestamp;
   }
}
