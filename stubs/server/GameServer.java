/*
 * A plain stand-in for the game's server, which is not rebuilt here. It answers the client's
 * one request in this project, an effect's data: the effect's data file and its PNG from
 * stubs/effect/<id>.bin and <id>.png, each prefixed by its length; empty for an unknown id.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DataSource;

public final class GameServer {
   public static DataSource requestEffect(short id) {
      ByteArrayOutputStream message = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(message);
      try {
         writeFile(out, "/effect/" + id + ".bin");
         writeFile(out, "/effect/" + id + ".png");
      } catch (IOException e) {
         e.printStackTrace();
      }
      return new DataSource(message.toByteArray());
   }

   private static void writeFile(DataOutputStream out, String path) throws IOException {
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      InputStream in = GameServer.class.getResourceAsStream(path);
      if (in != null) {
         int b;
         while((b = in.read()) != -1) {
            file.write(b);
         }
         in.close();
      }
      out.writeInt(file.size());
      out.write(file.toByteArray());
   }
}
