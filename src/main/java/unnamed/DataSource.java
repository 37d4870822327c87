/*
 * Wraps the bytes in one DataInputStream that getStream always returns, so successive reads
 * continue where the previous one stopped.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// A message from the game's server.
public final class DataSource {
   private DataInputStream stream;

   public DataSource(byte[] message) {
      this.stream = new DataInputStream(new ByteArrayInputStream(message));
   }

   public DataInputStream getStream() {
      return this.stream;
   }
}
