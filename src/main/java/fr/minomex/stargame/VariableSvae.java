package fr.minomex.stargame;

/**
 * Values shared by the screens. The start menu sets the screen size in pixels from the display
 * metrics before any game view is built.
 */
public class VariableSvae {
    public static int Screen_Width;
    public static int Screen_Height;
    // Mean of the screen width and height; the star's side is 6% of it.
    public static int screen_Resolution_in2;
    // First speed of the obstacles, in pixels per frame.
    public static int speed = 20;
    // Delay in ms between two redraws of the game screen.
    public static int sleep = 30;
}
