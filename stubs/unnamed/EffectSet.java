package unnamed;

/**
 * Stand-in for the game client's item as the mod's item checks name it: the same item, its template
 * under the names automation / desc / entry / info / catalog, its options as slots (at least three
 * places, as the game keeps them).
 */
public class EffectSet extends Item {
    public ItemTemplate automation, desc, entry, info, catalog;

    public EffectSet(int id, int type, int level, String name, String... options) {
        template = automation = desc = entry = info = catalog = new ItemTemplate(id, type, level, name);
        slots = new ItemOption[Math.max(3, options.length)];
        for (int i = 0; i < options.length; i++) {
            slots[i] = new ItemOption(options[i]);
        }
    }
}
