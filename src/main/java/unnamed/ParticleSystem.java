package unnamed;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public class ParticleSystem {
    private Random random;
    Vector particles;
    private int[] colors;

    /**
     * Particle constructor that adds all the particles to the vector
     * @param byX - the x location on the screen to create all the particles
     * @param byY - the y location on the screen to create all the particles
     * @param screenWidth - not used
     * @param screenHeight - not used
     */
            
    public ParticleSystem(int byX, int byY, int screenWidth, int screenHeight) 
    {
        random = new Random();
        particles = new Vector();
        colors = new int[] 
                {
                0xff0000, 0xffff00, 0x00ff00, 
                0xffffff, 0x0000ff, 0x00ffff,
                0xf0f0f0, 0xc0c0c0
                };
        // Creates 72 particles, the fourth argument running 0 to 355 in steps of 5. Math.abs is
        // needed because % keeps a negative sign, giving 3 to 10.
        for (int i = 0; i < 72; i++) {
            particles.addElement(new Particle(byX, byY, 
                    (Math.abs(random.nextInt() % 8) + 3),
                    i*5, colors[Math.abs(random.nextInt() % colors.length)]));
        }
    }

    /**
     * Leaves particles, colors and random null.
     */
    public ParticleSystem() 
    {
    }

    static public InputStream openResource(String filename) {
        // A filename without a leading slash resolves relative to java/lang. Returns null if not
        // found.
        InputStream in = "".getClass().getResourceAsStream(filename);
        return in;
    }

}
