/*
 * Keeps only flags from its constructor; layer starts null.
 */
package unnamed;

public final class ImageHeader {
	public short flags;
	public Layer layer;
	
	public ImageHeader(byte stropDisposalMethod, int delayTimeMillis, int transparentIndex, short flags) {
		this.layer = null;
		this.flags = flags;
	}
}
