package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the game client's world as the game server would send it: a map with its tile grid,
 * the player (TĐ, HP and MP below max, gems, a bag and a box with the items the mod uses, skills),
 * the player's disciple and other chars, mobs with a super mob, items on the ground, clan pean
 * requests and the pean tree. build() makes it anew.
 */
public class GameWorld {
    public static final int TILE = 24;
    // The effect that using an item starts {item id, effect id}: Máy dò and the two TDLT books.
    static final int[][] EFFECTS = {{379, 2758}, {Emitter.TDLT_ID, Emitter.TDLT_ID}, {Emitter.TDLT_PLUS_ID, Emitter.TDLT_PLUS_ID}};

    public static void build() {
        CommandSender.openNpc = -1;
        Board.currentMap = 21;
        Board.currentZone = 3;
        Board.selectedIndex = -1;
        AnchorLayout.enabledFlag = false;
        Board.mapNames = new String[60];
        for (int i = 0; i < Board.mapNames.length; i++) {
            Board.mapNames[i] = "Map " + i;
        }
        Board.mapNames[5] = "Đảo Kamê";
        Board.mapNames[21] = "Nhà Gôhan";
        Board.mapNames[22] = "Nhà Moori";
        Board.mapNames[23] = "Nhà Broly";
        Board.mapNames[24] = "Trạm tàu vũ trụ";
        Board.mapNames[26] = "Thành phố Vegeta";
        Board.mapNames[42] = "Núi khỉ đỏ";
        // 30 x 14 tiles: ground in rows 12 and 13, a closed box of walls at columns 20 to 24.
        Board.tiles = new int[14][30];
        for (int x = 0; x < 30; x++) {
            Board.tiles[12][x] = Board.tiles[13][x] = 1;
            Board.tiles[0][x] = 1;
        }
        for (int y = 0; y < 14; y++) {
            Board.tiles[y][0] = Board.tiles[y][29] = 1;
        }
        for (int y = 7; y < 12; y++) {
            Board.tiles[y][20] = Board.tiles[y][24] = 1;
        }
        for (int x = 20; x <= 24; x++) {
            Board.tiles[7][x] = 1;
        }

        Pet me = new Pet("sieuxayda", 1001);
        Context.me = me;
        me.setRace(0);
        me.maxHp = 10000;
        me.maxMp = 8000;
        me.setHp(6000, 5000);
        me.setGems(120, 30);
        me.setPos(3 * TILE, 11 * TILE + 22);
        EffectSet[] bag = new EffectSet[20];
        bag[0] = new EffectSet(194, 29, 0, "Capsule đặc biệt");
        bag[1] = new EffectSet(454, 11, 0, "Bông tai Porata");
        bag[2] = new EffectSet(212, 27, 0, "Cuồng nộ");
        bag[3] = new EffectSet(379, 29, 0, "Máy dò");
        bag[4] = new EffectSet(595, 6, 0, "Đậu thần cấp 7");
        bag[4].quantity = 5;
        bag[5] = new EffectSet(0, 0, 1, "Áo vải 3 lỗ");
        bag[6] = new EffectSet(6, 1, 1, "Quần thun đen");
        bag[7] = new EffectSet(21, 2, 1, "Găng thun đen");
        bag[8] = new EffectSet(27, 3, 1, "Giày nhựa");
        bag[9] = new EffectSet(230, 0, 60, "Áo Thần Linh", "Sao pha lê 3", "+3");
        bag[10] = new EffectSet(233, 1, 60, "Quần Thần Linh", "Hợp thể", "Set Sôngôku 1", "Set Sôngôku 2");
        bag[11] = new EffectSet(3, 0, 1, "Áo vải thô");
        bag[12] = new EffectSet(17, 4, 1, "Rada cấp 1");
        EffectSet[] box = new EffectSet[20];
        box[0] = new EffectSet(595, 6, 0, "Đậu thần cấp 7");
        box[0].quantity = 30;
        box[1] = new EffectSet(555, 2, 60, "Găng Thần Linh", "Hợp thể", "Set Kirin 1", "Set Kirin 2");
        me.setBag(bag, box);
        me.equippedItems = new EffectSet[]{new EffectSet(556, 0, 60, "Áo Thần Linh", "Hợp thể", "Set Sôngôku 1", "Set Sôngôku 2"),
                new EffectSet(557, 3, 60, "Giày Thần Linh", "Hợp thể", "Set Gohan 1", "Set Gohan 2"), null};
        Context.itemCatalogs.removeAllElements();

        me.progress = 150000;
        SkillSlot[] skills = {new SkillSlot(0, 1, 0, 500, 10), new SkillSlot(8, 3, 1, 10000, 10),
                new SkillSlot(1, 1, 0, 800, 20), new SkillSlot(19, 3, 0, 30000, 100),
                new SkillSlot(23, 3, 0, 20000, 50), new SkillSlot(24, 3, 1, 60000, 50)};
        GameState.slots = skills;
        GameScreen.keySkills = GameScreen.skillBar = skills;
        me.skills.removeAllElements();
        for (SkillSlot skill : skills) {
            me.skills.addElement(skill);
        }
        me.mySkill = me.currentSkill = skills[0];

        GameScreen.charsInMap.removeAllElements();
        Pet pet = new Pet("Đệ tử", -1001);
        pet.maxHp = 5000;
        pet.maxMp = 5000;
        pet.setHp(1000, 3000);
        pet.setPos(4 * TILE, 11 * TILE + 22);
        GameScreen.charsInMap.addElement(pet);
        GameScreen.charsInMap.addElement(char_("kakarot", 1002, 9 * TILE));
        GameScreen.charsInMap.addElement(char_("Admin", 1003, 12 * TILE));
        GameScreen.charsInMap.addElement(char_("#bot", 1004, 14 * TILE));
        GameScreen.beanCount = 5;

        GameScreen.mobs.removeAllElements();
        GameScreen.mobs.addElement(new Mob(1, "Khủng long", 5, 500, 8 * TILE, 11 * TILE + 22, false));
        GameScreen.mobs.addElement(new Mob(1, "Khủng long", 5, 500, 12 * TILE, 11 * TILE + 22, false));
        GameScreen.mobs.addElement(new Mob(2, "Lợn lòi", 6, 700, 16 * TILE, 11 * TILE + 22, false));
        GameScreen.mobs.addElement(new Mob(3, "Khủng long mẹ", 8, 5000, 6 * TILE, 11 * TILE + 22, true));
        GameScreen.mobs.addElement(new Mob(4, "Quỷ bay", 9, 900, 22 * TILE, 10 * TILE + 22, false));

        GameState.list.removeAllElements();
        GameState.list.addElement(new EffectEntry(1, 76, me.charId, 5 * TILE, 11 * TILE + 22));
        GameState.list.addElement(new EffectEntry(2, 5, -1, 3 * TILE, 11 * TILE + 22));
        GameState.list.addElement(new EffectEntry(3, 830, -1, 7 * TILE, 11 * TILE + 22));
        GameState.list.addElement(new EffectEntry(4, 441, 1002, 10 * TILE, 11 * TILE + 22));

        ClanMessage.messages.removeAllElements();
        ClanMessage.messages.addElement(new ClanMessage(7, me.name, 0, 5));
        ClanMessage.messages.addElement(new ClanMessage(8, "kakarot", 2, 5));
        GameState.getInstance().peanTree.currentPeans = 3;
        GameState.peanCount = 12;

        GameState.offImage = button(0x404080);
        GameState.onImage = button(0x8080FF);
    }

    private static Pet char_(String name, int charId, int x) {
        Pet pet = new Pet(name, charId);
        pet.maxHp = pet.maxMp = 1000;
        pet.setHp(1000, 1000);
        pet.setPos(x, 11 * TILE + 22);
        return pet;
    }

    // The game server's image of a name: a 24 px tile, brown with a darker edge, as PNG bytes.
    static byte[] image(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                image.setRGB(x, y, x == 0 || y == 0 || x == 23 || y == 23 ? 0x5A4028 : 0x806040);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static Image button(int color) {
        Image image = Image.createImage(30, 30);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRoundRect(0, 0, 29, 29, 8, 8);
        return image;
    }
}
