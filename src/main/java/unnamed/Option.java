/*
 * Plain data holder for one option: a name, a value, an id, an attached object and a showMaster
 * flag, all public and mutable.
 */
package unnamed;

class Option {

    public String name;
    public String value;
    public int id;
    public Object data;
    public boolean showMaster;

    /**
     * Creates a new option
     */
    public Option(String name, String value, int id, Object data, boolean showMaster) {
        this.name = name;
        this.value = value;
        this.id = id;
        this.data = data;
        this.showMaster = showMaster;
    }
}
