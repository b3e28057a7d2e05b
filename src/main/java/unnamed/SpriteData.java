/*
 * Plain holder of sprite tables as public short arrays, plus index, count, timing and chance
 * fields, with no behaviour of its own.
 */
package unnamed;

public final class SpriteData {
	public short[][] pixels;
	public short[][] masks;
	public short[] rowOffsets;
	public short[] colOffsets;
	public short[] widths;
	public short[] heights;
	public short firstIndex;
	public short lastIndex;
	public int count;
	public int startTime;
	public int chance;
	public short[] sprites;
	public short[] ids;
	public short[] sparks;
	public short[] names;
	public short[][] counts;
	public short[][] frames;
}
