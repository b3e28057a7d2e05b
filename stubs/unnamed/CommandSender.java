package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's messages to the game server. Each message prints one line on
 * standard output; the few effects a job waits for (position, zone, skill, items) are applied here.
 * Service, GameService, DeviceController and ActionService are this same sender under other names.
 */
public class CommandSender {
    private static final ActionService sender = new ActionService();
    public static final Vector<String> sent = new Vector<>();
    static int openNpc = -1;

    public static CommandSender getInstance() {
        return sender;
    }

    static ActionService sender() {
        return sender;
    }

    public void out(String name, Object... args) {
        StringBuilder sb = new StringBuilder("> ").append(name);
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Vector ? ((Vector) arg).size() : arg);
        }
        System.out.println(sb);
        sent.addElement(sb.toString());
    }

    public void sendMove() {
        Context.me.setPos(Context.me.coordX, Context.me.coordY);
        out("charMove", Context.me.x, Context.me.y);
    }

    public void charMove() {
        Context.me.setPos(Context.me.x, Context.me.y);
        out("charMove", Context.me.x, Context.me.y);
    }

    public void changeZone(int zone) {
        Board.currentZone = zone;
        out("changeZone", zone);
    }

    public void sendZone(int zone) {
        changeZone(zone);
    }

    public void advanceState() {
        out("advanceState");
    }

    public void selectSkill(int id) {
        for (SkillSlot slot : GameState.slots) {
            if (slot != null && slot.skill.id == id) {
                Context.me.mySkill = Context.me.currentSkill = slot;
            }
        }
        out("selectSkill", id);
    }

    public void castSkill(byte type) {
        out("castSkill", type);
    }

    // A hit on mobs brings the player progress.
    public void sendAttack(Vector mobs, Vector chars, int dir) {
        Context.me.progress += mobs.size();
        out("sendAttack", mobs, chars, dir);
    }

    public void sendSkill(Vector mobs, Vector chars, int dir) {
        out("sendSkill", mobs, chars, dir);
    }

    public void attack(Vector mobs, Vector chars, int dir) {
        out("petAttack", mobs, chars, dir);
    }

    public void attackTarget() {
        out("attackTarget");
    }

    // Type 0 uses the item (the effect it has in GameWorld.EFFECTS becomes active), type 1 drops it.
    public void useItem(byte type, byte where, byte index, short template) {
        out("useItem", type, where, index, template);
        EffectSet item = Context.me.bag[index];
        for (int[] effect : GameWorld.EFFECTS) {
            if (item != null && type == 0 && item.template.id == effect[0]) {
                Context.itemCatalogs.addElement(new ItemCatalog(effect[1]));
            }
        }
        if (type == 1) {
            Context.me.bag[index] = null;
        }
    }

    public void setItemState(byte type, byte where, byte index, short template) {
        useItem(type, where, index, template);
    }

    public void sendPacket(byte type, byte where, byte index, short template) {
        useItem(type, where, index, template);
    }

    public void setPetState(byte type, byte where, byte index, short template) {
        useItem(type, where, index, template);
    }

    public void sendAction(byte type, byte where, byte index, short template) {
        useItem(type, where, index, template);
    }

    public void useItem(byte type, byte flag) {
        Context.me.flag = flag;
        out("changeFlag", type, flag);
    }

    public void useHealing() {
        out("reviveWithGems");
    }

    public void pickItem(int itemId) {
        for (int i = GameState.list.size() - 1; i >= 0; i--) {
            if (((EffectEntry) GameState.list.elementAt(i)).itemId == itemId) {
                GameState.list.removeElementAt(i);
            }
        }
        out("pickItem", itemId);
    }

    // Sell request (type 0) and its confirmation (type 1), which empties the slot.
    public void send(byte type, byte where, short slot) {
        out("saleItem", type, where, slot);
        if (type == 1) {
            Context.me.bag[slot] = null;
        }
    }

    public void write(int npcId) {
        out("openShop", npcId);
    }

    public void write(short npcId, byte tab) {
        out("openShopTab", npcId, tab);
    }

    // Buys one item, which lands in the first free bag slot.
    public void write(byte type, int templateId, int quantity) {
        out("buyItem", type, templateId, quantity);
        EffectSet[] bag = Context.me.bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] == null) {
                bag[i] = new EffectSet(templateId, 27, 0, "TDLT");
                bag[i].index = i;
                return;
            }
        }
    }

    public void sendChat(String text) {
        out("chat", text);
    }

    // World chat costs a gem.
    public void sendWorldChat(String text) {
        Context.me.setGems(Context.me.gems - 1, Context.me.bonusGems);
        out("chatGlobal", text);
    }

    public void sendMessage(String text, int charId) {
        out("chatPlayer", text, charId);
    }

    public void sendLogin(String acc, String pass, String key, byte flag) {
        out("login", acc, pass, key, flag);
    }

    public void sendImageId(short id) {
        out("requestIcon", id);
    }

    // The game server answers with the named image, which the client stores and caches.
    public void requestImage(String name) {
        out("requestImage", name);
        byte[] png = GameWorld.image(name);
        ImageCache.saveImage(name, (byte) 0, png);
        ImageCache.putImage(name, javax.microedition.lcdui.Image.createImage(png, 0, png.length), (byte) 0);
    }

    public void openMenu(int npcId) {
        openNpc = npcId;
        out("openMenuNpc", npcId);
    }

    public void confirmMenu(int npcId) {
        out("confirmMenu", npcId);
    }

    public void confirmMenu(short npcId, byte select) {
        out("confirmMenu", npcId, select);
    }

    // With the box (NPC 3) open the bag item goes into the box; otherwise the box item comes out.
    public void moveItem(byte type, byte index) {
        out("getItem", type, index);
        EffectSet[] from = openNpc == 3 ? Context.me.bag : Context.me.boxItems;
        EffectSet[] to = openNpc == 3 ? Context.me.boxItems : Context.me.bag;
        for (int i = 0; i < to.length && from[index] != null; i++) {
            if (to[i] == null) {
                to[i] = from[index];
                to[i].index = i;
                from[index] = null;
            }
        }
    }

    public void sendClanRequest(int type, String text, int id) {
        out("clanMessage", type, text, id);
    }

    public void donatePean(int id) {
        for (int i = 0; i < ClanMessage.messages.size(); i++) {
            ClanMessage message = (ClanMessage) ClanMessage.messages.elementAt(i);
            if (message.id == id) {
                message.receivedCount++;
            }
        }
        out("clanDonate", id);
    }

    public void collectReward() {
        out("openZoneUI");
    }
}
