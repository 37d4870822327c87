/*
 * Callback a MenuItem invokes with its event id and payload.
 */
package unnamed;

public interface ButtonHandler {
   void handleEvent(int eventId, Object data);
}
