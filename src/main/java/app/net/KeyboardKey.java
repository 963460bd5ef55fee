package app.net;

/**
 * 键盘上的一个按键（SPKeyBoardTable 的一格）
 */
public class KeyboardKey {
}
