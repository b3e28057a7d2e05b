package unnamed;

public final class SpriteData {
	public short[][] pixels;
	public short[][] masks;
	public short[] rowOffsets;
	public short[] colOffsets;
	public short[] widths;
	public short[] heights;
	/**
	 * Stored as shorts, so each index is at most 32767.
	 */
	public short firstIndex;
	public short lastIndex;
	public int count;
}
