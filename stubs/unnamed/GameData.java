package unnamed;

/**
 * Stand-in for the game client's game data: the reward kinds' names ("#" stands for the amount).
 */
public class GameData {
    private static final GameData data = new GameData();
    public ImageRecord[] imageRecords = new ImageRecord[24];

    private GameData() {
        String[] names = {"# vàng", "# ngọc", "# ngọc khóa", "# sức mạnh", "# tiềm năng", "# EXP", "# vàng",
                "# ngọc"};
        for (int i = 0; i < imageRecords.length; i++) {
            imageRecords[i] = new ImageRecord();
            imageRecords[i].imageId = i;
            imageRecords[i].imageName = i < names.length ? names[i] : "# item " + i;
        }
    }

    public static GameData getInstance() {
        return data;
    }
}
