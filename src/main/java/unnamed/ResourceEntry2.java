/*
 * Plain record of a resource's fields, with helpers that test its type field against the values
 * two, three and four.
 */
package unnamed;

public final class ResourceEntry2 {
	public byte kind;
	public String name;
	public int index;
	public int offset;
	public int type;
	public int size;
	public String[] labels;
	public MonsterEntry[] nodes;
	public String tag;
	
	public final boolean isTypeTwo() {
		return this.type == 2;
	}
	
	public final boolean isTypeThree() {
		return this.type == 3;
	}
	
	public final boolean isTypeFour() {
		return this.type == 4;
	}
}
