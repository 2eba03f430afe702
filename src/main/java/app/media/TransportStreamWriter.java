/*
 * Multiplexes two queues of TimedBuffer payloads into an MPEG program stream written to a
 * FileOutputStream. drain merges the queues by timestamp and packs them through writeFrame into an
 * in-memory buffer, and flush copies that buffer to the file. timestamp is the pack clock in 90
 * kHz ticks, and byteCount totals the bytes produced.
 */
package app.media;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

public final class TransportStreamWriter implements Closeable {
   public long timestamp;
   public long byteCount;
   public boolean closed;
   public int drained;
   public int maxBuffered;
   public final FileOutputStream out;
   public final int rate;
   public final a7.n_2 primaryQueue;
   public final a7.n_2 secondaryQueue;
   public final ByteArrayOutputStream buffer;
   public final byte[] scratch;
   public boolean needsHeader;
   public final long delay;

   public TransportStreamWriter(FileOutputStream out, int audioRate) {
      this.out = out;
      this.rate = audioRate;
      this.primaryQueue = new a7.n_2();
      this.secondaryQueue = new a7.n_2();
      this.buffer = new ByteArrayOutputStream(131072);
      this.scratch = new byte[2048];
      this.needsHeader = true;
      // 27000 ticks of the 90 kHz clock is 0.3 s; the pack clock is kept at least that far behind
      // each frame's dts.
      this.delay = 27000L;
   }

   public final void flush(boolean force) throws IOException {
      ByteArrayOutputStream buffer = this.buffer;
      // Without force, nothing is written below 65536 buffered bytes; force writes any amount,
      // even zero, and adds 4 to byteCount.
      if (!force && buffer.size() < 65536) {
         return;
      }
      if (force) {
         this.byteCount += (long) 4;
      }
      buffer.writeTo(this.out);
      buffer.reset();
   }

   public final void writeFrame(int streamId, byte[] data, int offset, int length, long pts, long dts) {
      this.timestamp = Math.max(this.timestamp, dts - this.delay);
      // Pack header start code 0x000001BA
      this.writeBytes(0, 0, 1, 186);
      this.writeTimestamp(this.timestamp);
      int[] muxRate = new int[3];
      int rate = this.rate;
      // Mux rate is counted in units of 50 bytes per second, rounded up: rate 1001 gives 1050 / 50
      // = 21. Its bits are spread over three bytes, with marker bits set in the first and last.
      int rateUnits = (rate + 49) / 50;
      int marker = muxRate[0] = rateUnits >> 15 | 0x80;
      int middle = muxRate[1] = rateUnits >> 7 & 0xff;
      int low = muxRate[2] = rateUnits << 1 & 0xfe | 1;
      this.writeBytes(muxRate);
      int headerLength;
      // The system header appears only in the first pack, which makes that header 30 bytes instead
      // of 12 (4 start code, 5 clock, 3 rate).
      if (this.needsHeader) {
         this.needsHeader = false;
         // System header start code 0x000001BB, written once
         this.writeBytes(0, 0, 1, 187, 0, 12);
         this.writeBytes(marker, middle, low);
         this.writeBytes(4, 225, 255);
         this.writeBytes(192, 192, 32);
         this.writeBytes(224, 224, 224);
         headerLength = 30;
      } else {
         headerLength = 12;
      }

      // A pts below 0 is replaced by the single byte 0x0F; the packet length counts that field
      // plus the payload.
      int extensionLength = pts >= 0L ? 5 : 1;
      int[] packetHeader = new int[6];
      packetHeader[0] = 0;
      packetHeader[1] = 0;
      packetHeader[2] = 1;
      packetHeader[3] = streamId;
      int packetLength = extensionLength + length;
      packetHeader[4] = packetLength >> 8;
      packetHeader[5] = packetLength & 0xff;
      this.writeBytes(packetHeader);
      if (pts < 0L) {
         this.writeBytes(15);
      } else {
         this.writeTimestamp(pts);
      }

      this.buffer.write(data, offset, length);
      long previous = this.timestamp;
      long written = packetLength + 6 + headerLength;
      // The clock advances by the time the written bytes take at rate: 2048 bytes at rate 1000000
      // add 90000 * 2048 / 1000000 = 184 ticks.
      this.timestamp = 90000L * written / rate + previous;
      this.byteCount += written;
   }

   public final void drain(boolean force) throws IOException {
      int maxBuffered = this.maxBuffered;
      a7.n_2 primaryQueue = this.primaryQueue;
      Iterator iterator = primaryQueue.iterator();
      int primaryBytes = 0;
      while (iterator.hasNext()) {
         primaryBytes += ((TimedBuffer) iterator.next()).data.length;
      }
      a7.n_2 secondaryQueue = this.secondaryQueue;
      Iterator secondaryIterator = secondaryQueue.iterator();
      int secondaryBytes = 0;
      while (secondaryIterator.hasNext()) {
         secondaryBytes += ((TimedBuffer) secondaryIterator.next()).data.length;
      }
      this.maxBuffered = Math.max(maxBuffered, primaryBytes + secondaryBytes);

      while (true) {
         boolean empty = primaryQueue.isEmpty();
         Object secondaryHead = null;
         TimedBuffer primary = (TimedBuffer) (empty ? null : primaryQueue.e[primaryQueue.d]);
         if (!secondaryQueue.isEmpty()) {
            secondaryHead = secondaryQueue.e[secondaryQueue.d];
         }
         TimedBuffer secondary = (TimedBuffer) secondaryHead;
         // Without force, the loop stops once either queue is empty, so payloads are merged only
         // while both heads can be compared.
         if (!force && (primary == null || secondary == null)) {
            return;
         }

         // Ties go to primary: with both heads at timestamp 3000, the primary payload is written
         // first.
         if (primary != null && (secondary == null || primary.timestamp <= secondary.timestamp)) {
            byte[] data = primary.data;
            long pts = primary.timestamp;
            int offset = 0;
            do {
               // Chunks are sized so that each full packet totals 2048 bytes: after the system
               // header, 30 + 6 + 5 + 2007; later packets use 2025 with a pts and 2029 without. An
               // empty payload still yields one packet carrying the pts.
               int chunk = Math.min(2030 - (this.needsHeader ? 18 : 0) - (offset == 0 ? 5 : 1), data.length - offset);
               this.writeFrame(224, data, offset, chunk, offset == 0 ? pts : -1L, pts);
               offset += chunk;
            } while (offset < data.length);
            primaryQueue.removeFirst();
         } else {
            if (secondary == null) {
               return;
            }
            long pts = ((TimedBuffer) secondaryQueue.first()).timestamp;
            int count = 0;
            int groupLength;
            byte[] frame;
            // Group up to four queued frames into one packet
            for (groupLength = 0; count < 4 && !secondaryQueue.isEmpty() && ((TimedBuffer) secondaryQueue.first()).data.length + groupLength <= 2008; groupLength += frame.length, count++) {
               frame = ((TimedBuffer) secondaryQueue.removeFirst()).data;
               System.arraycopy(frame, 0, this.scratch, groupLength, frame.length);
            }
            this.drained += count;
            this.writeFrame(192, this.scratch, 0, groupLength, pts, pts);
         }

         this.flush(false);
      }
   }

   @Override
   public final void close() throws IOException {
      if (this.closed) {
         return;
      }
      this.closed = true;
      this.out.close();
   }

   public final void writeBytes(int... bytes) {
      for (int value : bytes) {
         this.buffer.write(value);
      }
   }

   public final void writeTimestamp(long value) {
      // Splits a 33-bit value into 3, 15 and 15 bits over five bytes, each group followed by a
      // marker bit, with 0010 in the top nibble of the first byte.
      this.writeBytes((int) (value >> 29) & 0xe | 0x21, (int) (value >> 22) & 0xff, (int) (value >> 14) & 0xfe | 1, (int) (value >> 7) & 0xff,
            (int) (value << 1) & 0xfe | 1);
   }
}
