package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.Main;

public class AutoHuntController implements MenuCallback {
    private static AutoHuntController instance;
    
    private MonsterEntry currentTarget = null;
    private List<PathFinder.Node> path;
    
    private int pathIndex = 0;
    private long lastStepTime = 0L;
    private long lastStuckCheck = 0L;
    private long lastProgress = 0L;
    
    // Cấu hình
    public boolean running = false;
    public long lastAttackTime = 0L;
    public List<Integer> skillIds = Arrays.asList(17, 7, 4, 13, 12, 0, 2, 9, 19);
    public boolean avoidSuperMob = true;
    public int moveMode = 0; // 0: Pathfind, 1: Teleport, 2: Walk
    public List<Integer> selectedIds = new ArrayList<>();
    private boolean checkStuckEnabled = true;
    
    // Singleton
    public static AutoHuntController getInstance() {
        if (instance == null) {
            instance = new AutoHuntController();
        }
        return instance;
    }
    
    private AutoHuntController() {
        loadConfig();
    }
    
    private void loadConfig() {
        int val = SettingsStore.loadInt("SuperMob_");
        if (val != -1) avoidSuperMob = (val == 1);
        
        moveMode = SettingsStore.loadInt("MoveMode_");
        if (moveMode < 0 || moveMode > 2) moveMode = 0;
        
        val = SettingsStore.loadInt("CheckStuckAuto");
        if (val != -1) checkStuckEnabled = (val == 1);
    }
    
    private void saveConfig() {
        SettingsStore.saveRecord("SuperMob_", avoidSuperMob ? 1 : 0);
        SettingsStore.saveRecord("MoveMode_", moveMode);
        SettingsStore.saveRecord("CheckStuckAuto", checkStuckEnabled ? 1 : 0);
    }
    
    public void tick() {
        GobackController.getInstance().update();
        
        if (!running || AnchorLayout.enabledFlag) return;
        
        AutoPickSettings.getInstance().onTick();
        
        // 1. Dùng vật phẩm 212/211 trong túi
        if (Player.getInstance().hpPercent <= 5 && Main.tickCount % 100 == 0) {
            useRecoveryItem();
        }
        
        // 2. Bỏ các mục tiêu đang nhắm
        Player player = Player.getInstance();
        player.moveTarget = null;
        player.focusedChar = null;
        player.focusedItem = null;
        
        if (AutoPickSettings.getInstance().isPickPending()) return;
        
        // 3. Dùng skill theo danh sách
        if (Main.tickCount % 20 == 0) {
            useSkills(skillIds);
        }
        
        // 4. Đi theo đường hoặc tìm target mới
        if (path != null) {
            followPath();
        } else {
            updateTarget();
        }
    }
    
    private void updateTarget() {
        Player player = Player.getInstance();
        if (player.isInvalid || player.hp < 20L) return;
        
        // Chờ skill hiện tại hồi xong
        Skill skill = player.mySkill;
        if (skill != null && 
            System.currentTimeMillis() - skill.lastUseTime <= skill.coolDown + 100) {
            return;
        }
        
        // Tìm target mới
        MonsterEntry nearest = findNearestMob();
        if (this.currentTarget != nearest) {
            this.currentTarget = nearest;
            path = null;
            pathIndex = 0;
        }
        
        if (this.currentTarget == null) return;
        
        if (checkStuckEnabled) {
            checkStuck();
        }
        
        // Đủ gần thì đánh
        if (MoveHelper.distance(player, currentTarget) <= 70) {
            attackCurrentTarget();
        }
        
        if (MoveHelper.shouldTeleport()) {
            MoveHelper.teleportTo(currentTarget.coordX, currentTarget.coordY);
        } else {
            switch (moveMode) {
                case 0: // Pathfind
                    findPathTo(currentTarget);
                    break;
                case 1: // Teleport
                    MoveHelper.teleportTo(currentTarget.coordX, currentTarget.coordY);
                    break;
                case 2: // Walk
                    player.moveTarget = new MovePoint(currentTarget.coordX, currentTarget.coordY);
                    break;
                default:
                    break;
            }
        }
    }
    
    private MonsterEntry findNearestMob() {
        MonsterEntry bestTarget = null;
        int minWeight = Integer.MAX_VALUE;
        
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            MonsterEntry mob = (MonsterEntry) GameScreen.mobs.elementAt(i);
            
            if (!isValidTarget(mob)) continue;
            
            int weight;
            if (this.moveMode == 0) { // Pathfind: số bước đi
                List<PathFinder.Node> nodes = PathFinder.findPath(
                    new PathFinder.Node(Player.getInstance().coordX / 24, Player.getInstance().coordY / 24),
                    new PathFinder.Node(mob.coordX / 24, mob.coordY / 24)
                );
                if (nodes == null) continue;
                weight = nodes.size();
            } else {
                weight = MoveHelper.distance(Player.getInstance(), mob);
            }
            
            if (weight < minWeight) {
                minWeight = weight;
                bestTarget = mob;
            }
        }
        return bestTarget;
    }
    
    private boolean isValidTarget(MonsterEntry mob) {
        if (mob == null || mob.hp <= 0L || mob.isDead || mob.level <= 1) return false;
        if (selectedIds.size() > 0 && !selectedIds.contains(mob.id)) return false;
        if (avoidSuperMob && this.moveMode != 1 && mob.isSuperMob()) return false;
        return true;
    }
    
    private void findPathTo(MonsterEntry target) {
        path = PathFinder.findPath(
            new PathFinder.Node(Player.getInstance().coordX / 24, Player.getInstance().coordY / 24),
            new PathFinder.Node(target.coordX / 24, target.coordY / 24)
        );
        if (path != null) {
            pathIndex = 0;
            lastStepTime = System.currentTimeMillis();
        }
    }
    
    // Mỗi 50ms nhảy tới nút cách 2 bước trên đường đi
    private void followPath() {
        if (System.currentTimeMillis() - lastStepTime < 50L) return;
        
        if (pathIndex >= path.size()) {
            path = null;
            pathIndex = 0;
            return;
        }
        
        int idx = Math.min(pathIndex + 2, path.size() - 1);
        PathFinder.Node node = path.get(idx);
        
        Player player = Player.getInstance();
        player.coordX = node.x * 24;
        player.coordY = node.y * 24 + 22 + RandomUtil.range(-1, 1);
        
        CommandSender.getInstance().sendMove();
        pathIndex += 3;
        lastStepTime = System.currentTimeMillis();
    }
    
    private void attackCurrentTarget() {
        if (currentTarget == null) return;
        
        Skill skill = Player.getInstance().mySkill;
        if (skill != null) {
            skill.lastUseTime = System.currentTimeMillis();
        }
        Player.getInstance().focusedMob = currentTarget;
        ElementVector mobs = new ElementVector();
        mobs.addElement(currentTarget);
        CommandSender.getInstance().sendAttack(mobs, new ElementVector(), -1);
    }
    
    // Nếu sau 10 giây giá trị tiến độ không đổi thì đổi khu
    private void checkStuck() {
        int homeMapId = 21 + Player.getInstance().race;
        if (Board.currentMap == homeMapId) return;
        
        long now = Clock.now();
        if (now - lastStuckCheck > 10000L) {
            lastStuckCheck = now;
            
            if (Player.getInstance().progress == lastProgress) {
                CommandSender.getInstance().changeZone(Board.currentZone);
            }
            lastProgress = Player.getInstance().progress;
        }
    }
    
    private void announceSettings() {
        String text = selectedIds.isEmpty() ? "Tàn Sát Tất Cả Đã Bật!" : "Tàn Sát Danh Sách Đã Bật!";
        GameScreen.uiLogger.log(text, 0);
        running = true;
    }
    
    public void buildMenu() {
        List<MonsterEntry> addedMobs = new ArrayList<>();
        MenuBuilder menu = MenuBuilder.instance.newMenu().setTitle("Auto Train");
        
        if (running) {
            menu.addItem("Tắt Tàn Sát", "", 5, null);
        }
        
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            MonsterEntry mob = (MonsterEntry) GameScreen.mobs.elementAt(i);
            if (!mob.isDead) {
                boolean alreadyAdded = false;
                for (MonsterEntry added : addedMobs) {
                    if (mob.id == added.id) {
                        alreadyAdded = true;
                        break;
                    }
                }
                if (!alreadyAdded) {
                    addedMobs.add(mob);
                    menu.addItem("Tàn Sát " + mob.getTemplate().name, "[ID_" + mob.id + "]", 1, Integer.valueOf(mob.id));
                }
            }
        }
        
        menu.addItem("Tàn Sát Tất Cả", "", 2, null);
        menu.addItem("Né Siêu Quái", avoidSuperMob ? "Bật" : "Tắt", 3, null);
        
        String[] moveModes = new String[]{"Di Chuyển Thông Minh", "Dịch Chuyển Vào Quái", "Đi Bộ"};
        menu.addItem(moveModes[moveMode], "", 6, null);
        menu.addItem("Check Stuck", checkStuckEnabled ? "Bật" : "Tắt", 7, null);
        menu.addItem("Goback", "", 8, null);
        menu.addItem("Quay lại", "", 10, null);
        
        menu.setCallback(new MenuCallback() {
            @Override
            public void onMenuAction(int index, Object arg) {
                if (index == 10) {
                    ActionMenuHandler.getInstance().showMainMenu();
                } else {
                    AutoHuntController.getInstance().onMenuAction(index, arg);
                    if (index != 8) {
                        AutoHuntController.getInstance().buildMenu();
                    }
                }
            }
        });
        menu.show();
    }
    
    @Override
    public void onMenuAction(int menuId, Object data) {
        switch (menuId) {
            case 1:
                selectedIds.clear();
                selectedIds.add((Integer) data);
                announceSettings();
                break;
            case 2:
                selectedIds.clear();
                for (int i = 0; i < GameScreen.mobs.size(); i++) {
                    MonsterEntry mob = (MonsterEntry) GameScreen.mobs.elementAt(i);
                    if (!mob.isDead && !selectedIds.contains(mob.id)) {
                        selectedIds.add(Integer.valueOf(mob.id));
                    }
                }
                announceSettings();
                break;
            case 3:
                avoidSuperMob = !avoidSuperMob;
                GameScreen.uiLogger.log("Né Siêu Quái: " + (avoidSuperMob ? "Bật" : "Tắt"), 0);
                saveConfig();
                break;
            case 5:
                running = false;
                selectedIds.clear();
                path = null;
                currentTarget = null;
                Player.getInstance().focusedMob = null;
                GameScreen.uiLogger.log("Đã Tắt Tàn Sát!", 0);
                break;
            case 6:
                moveMode = (moveMode + 1) % 3;
                String[] moveModes = new String[]{"Di Chuyển Thông Minh", "Dịch Chuyển", "Đi Bộ"};
                GameScreen.uiLogger.log(moveModes[moveMode] + " Đã Bật!", 0);
                saveConfig();
                break;
            case 7:
                checkStuckEnabled = !checkStuckEnabled;
                GameScreen.uiLogger.log("Check Stuck: " + (checkStuckEnabled ? "Bật" : "Tắt"), 0);
                saveConfig();
                break;
            case 8:
                GobackController.getInstance().showMenu();
                break;
            case 9:
                AutoPickSettings.getInstance().onMenuAction(1, null);
                break;
            default:
                break;
        }
    }
    
    private Skill findKeySkill(int id) {
        if (GameScreen.keySkills == null) return null;
        
        for (Skill skill : GameScreen.keySkills) {
            if (skill != null && skill.template != null && skill.template.id == id) {
                return skill;
            }
        }
        return null;
    }
    
    private boolean hasEnoughMana(Skill skill) {
        if (skill.template.manaUseType == 2) return true;
        
        // manaUseType 1: mana tính theo phần trăm mana tối đa
        long manaNeeded = skill.template.manaUseType == 1
                ? skill.manaUse * Player.getInstance().maxMp / 100L
                : skill.manaUse;
        return Player.getInstance().mp >= manaNeeded;
    }
    
    private void useSkills(List<Integer> list) {
        Player player = Player.getInstance();
        if (player.isFighting || player.isMoving) return;
        
        long now = Clock.now();
        if (now - lastAttackTime < 500L) return;
        
        for (Integer skillId : list) {
            Skill skill = findKeySkill(skillId.intValue());
            if (skill == null || now - skill.lastUseTime < skill.coolDown || !hasEnoughMana(skill)) {
                continue;
            }
            
            if (skill.template.type == 1) {
                if (player.mySkill != skill) {
                    CommandSender.getInstance().selectSkill(skill.template.id);
                    player.mySkill = skill;
                    return;
                }
            } else {
                if (skill.template.isSupport() && skill.template.id == 7) {
                    castSupportSkill();
                    return;
                }
                
                if (skill.template.isAttack()) {
                    GameScreen.getInstance().selectSkill(skill, true);
                    GameScreen.getInstance().selectSkill(skill, true);
                    
                    switch (skill.template.id) {
                        case 8:
                            CommandSender.getInstance().selectSkill(8);
                            CommandSender.getInstance().castSkill((byte) 1);
                            break;
                        case 12:
                            CommandSender.getInstance().selectSkill(12);
                            CommandSender.getInstance().castSkill((byte) 8);
                            break;
                        case 13:
                            CommandSender.getInstance().selectSkill(13);
                            CommandSender.getInstance().castSkill((byte) 6);
                            break;
                        case 19:
                            CommandSender.getInstance().selectSkill(19);
                            CommandSender.getInstance().castSkill((byte) 9);
                            break;
                        default:
                            break;
                    }
                    
                    skill.lastUseTime = now;
                    lastAttackTime = now;
                }
            }
            
            if (player.race == 1 && GameScreen.keySkills[5] != null && skill.template.id == 2) {
                break;
            }
        }
    }
    
    private void useRecoveryItem() {
        Item[] bag = Player.getInstance().bag;
        
        for (Item item : bag) {
            if (item != null && item.template.id == 212) {
                CommandSender.getInstance().useItem((byte) 0, (byte) 1, (byte) item.index, (short) -1);
                return;
            }
        }
        
        for (Item item : bag) {
            if (item != null && item.template.id == 211) {
                CommandSender.getInstance().useItem((byte) 0, (byte) 1, (byte) item.index, (short) -1);
                return;
            }
        }
    }
    
    // Dùng skill 7 lên bản thân rồi chọn lại skill cũ
    private void castSupportSkill() {
        Player player = Player.getInstance();
        if (player.race != 1) return;
        
        byte previousSkillId = player.mySkill.template.id;
        SkillTemplate template = new SkillTemplate();
        template.id = 7;
        
        Skill skill = player.getSkill(template);
        long now = Clock.now();
        
        if (now - skill.lastUseTime >= skill.coolDown) {
            CommandSender.getInstance().selectSkill(template.id);
            ElementVector chars = new ElementVector();
            chars.addElement(player);
            CommandSender.getInstance().sendAttack(new ElementVector(), chars, -1);
            skill.lastUseTime = now;
            CommandSender.getInstance().selectSkill(previousSkillId);
        }
    }
}
