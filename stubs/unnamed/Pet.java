package unnamed;

/**
 * Stand-in for the game client's chars: every char in the map is a Pet; myChar() is the player and
 * myPet() the player's disciple (its char id is the player's, negated) while it is in the map.
 */
public class Pet extends PlayerState {
    public boolean fused;
    public int flag;
    public int dieCounter, dieTimer, dieFrame;

    public Pet(String name, int charId) {
        this.name = name;
        this.id = this.charId = charId;
    }

    public static Pet myChar() {
        return me;
    }

    public static Pet myPet() {
        for (int i = 0; i < GameScreen.charsInMap.size(); i++) {
            Pet pet = (Pet) GameScreen.charsInMap.elementAt(i);
            if (pet.charId == -me.charId) {
                return pet;
            }
        }
        return null;
    }
}
