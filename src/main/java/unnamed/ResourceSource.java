/*
 * Source reporting dimensions and index, able to reload and report readiness.
 */
package unnamed;

public interface ResourceSource {
	int getWidth();
	
	int getHeight();
	
	int getDepth();
	
	int getIndex();
	
	void reload();
	
	boolean isReady();
}
