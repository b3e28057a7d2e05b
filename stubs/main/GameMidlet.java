package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.ChatTextField;
import unnamed.GameWorld;
import unnamed.SettingsStore;

/**
 * Stand-in for the game client's MIDlet, the start: builds the stand-in world and runs the game
 * canvas. The chat text box that a feature opens is shown as a TextBox; key 0 opens the login form,
 * which saves the account that auto login uses.
 */
public class GameMidlet extends MIDlet implements CommandListener {
    public static String serverKey = "local";
    private final Command ok = new Command("OK", Command.OK, 1);
    private final Command cancel = new Command("Hủy", Command.CANCEL, 2);
    private GameCanvas canvas;
    private TextBox textBox;
    private Form loginForm;
    private TextField account, password;

    protected void startApp() {
        if (canvas == null) {
            GameWorld.build();
            canvas = new GameCanvas(this);
            new Thread(canvas).start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.running = false;
    }

    // Called by the canvas, under its lock, when a feature has opened the chat text box.
    void showTextBox() {
        ChatTextField box = ChatTextField.getInstance();
        box.opening = false;
        box.ready = true;
        textBox = new TextBox(box.prompt(), "", 200, TextField.ANY);
        textBox.addCommand(ok);
        textBox.addCommand(cancel);
        textBox.setCommandListener(this);
        Display.getDisplay(this).setCurrent(textBox);
    }

    void showLoginForm() {
        String acc = SettingsStore.loadString("acc");
        account = new TextField("Tài khoản", acc == null ? "" : acc, 40, TextField.ANY);
        password = new TextField("Mật khẩu", "", 40, TextField.PASSWORD);
        loginForm = new Form("Đăng nhập");
        loginForm.append(account);
        loginForm.append(password);
        loginForm.addCommand(ok);
        loginForm.addCommand(cancel);
        loginForm.setCommandListener(this);
        Display.getDisplay(this).setCurrent(loginForm);
    }

    public void commandAction(Command command, Displayable screen) {
        synchronized (GameCanvas.lock) {
            Display.getDisplay(this).setCurrent(canvas);
            if (screen == loginForm && command == ok) {
                SettingsStore.saveRecord("acc", account.getString());
                SettingsStore.saveRecord("pass", password.getString());
            } else if (screen == textBox && command == ok) {
                ChatTextField.getInstance().submit(textBox.getString());
            } else if (screen == textBox) {
                ChatTextField.getInstance().cancel();
            }
        }
    }
}
