package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's text splitter: breaks a text into lines of at most width characters
 * at spaces.
 */
public class RequestFactory {
    public static RequestFactory instance = new RequestFactory();

    public String[] build(String text, int width) {
        Vector<String> lines = new Vector<>();
        String line = "";
        for (String word : text.split(" ")) {
            if (!line.isEmpty() && line.length() + 1 + word.length() > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.addElement(line);
        return lines.toArray(new String[0]);
    }
}
