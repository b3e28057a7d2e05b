/*
 * Callback interface whose single method receives each GameEvent it is handed.
 */
package unnamed;

public interface EventListener {
	void onEvent(GameEvent event);
}
